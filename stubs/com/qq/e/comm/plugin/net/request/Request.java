// Stand-in for the ad network SDK's request (com.qq.e.comm.plugin.net.request.Request): URL, method, headers, body.
package com.qq.e.comm.plugin.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request {
    public enum Method {
        GET, POST
    }

    private final String url;
    private final Method method;
    private final byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url, Method method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return method + " " + url + " " + headers;
    }
}
