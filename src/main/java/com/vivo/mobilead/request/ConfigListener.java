/*
 * Callback for a config request: the AdConfig on success, or an error code and message.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdConfig;

public interface ConfigListener {
    void onSuccess(AdConfig config);

    void onFailure(int errorCode, String errorMsg);
}
