// Stand-in for the ad network SDK's response (com.qq.e.comm.plugin.net.request.Response): status code and body.
package com.qq.e.comm.plugin.net.request;

import java.nio.charset.StandardCharsets;

public class Response {
    private final int statusCode;
    private final byte[] body;

    public Response(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStringContent() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
