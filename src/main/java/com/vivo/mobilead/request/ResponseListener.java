/*
 * Callback that receives a parsed response as an untyped Object.
 */
package com.vivo.mobilead.request;

public interface ResponseListener {
    void onSuccess(Object response);
}
