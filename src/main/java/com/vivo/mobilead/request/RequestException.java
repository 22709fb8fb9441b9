/*
 * A checked exception that carries a numeric code. The message also goes to Exception, so
 * getMessage and getErrorMsg return the same text.
 */
package com.vivo.mobilead.request;

/**
 * 请求失败：错误码与描述
 */
public class RequestException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public RequestException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
