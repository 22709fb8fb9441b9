/*
 * Checked exception that carries a numeric error code beside its message, read back with
 * getErrorCode.
 */
package com.vivo.secboxsdk;

/**
 * 参数编解码错误
 */
public class SecBoxCipherException extends Exception {
    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
