/*
 * Holds a numeric failure code from DataLoadTask and, only for code 0, a message; every other code
 * leaves the message null.
 */
package com.vivo.unionsdk.net;

import app.util.codec.XorDecoder;

/**
 * 加载错误类
 */
public class LoadError {

    private String message;

    private boolean enabled = false;

    private int code = -1;

    public LoadError(int code) {
        this.code = code;
        switch (code) {
            case 0:
                this.message = XorDecoder.decode(new byte[]{}, 50);
                break;
            default:
                break;
        }
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
