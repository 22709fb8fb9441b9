/*
 * Receives the outcome of CallbackRegistry.register, which calls only onFailure.
 */
package com.vivo.mobilead.diagnostic;

public interface IdCallback {
    void onSuccess(String value);

    void onFailure(Exception e);
}
