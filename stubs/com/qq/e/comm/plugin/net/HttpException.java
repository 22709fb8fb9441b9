// Stand-in for the ad network SDK's HTTP failure (com.qq.e.comm.plugin.net.HttpException): a code and a message.
package com.qq.e.comm.plugin.net;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
