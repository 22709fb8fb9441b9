// Stands in for the vivo ad SDK's public API (com.vivo.ad.model.AdError): the error of a self-rendered native ad
// load. The ad service itself is not rebuilt.
package com.vivo.ad.model;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The SDK's internals also name the request and the ad the error is about (unused here). */
    public AdError(int errorCode, String errorMsg, String requestId, String adId) {
        this(errorCode, errorMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
