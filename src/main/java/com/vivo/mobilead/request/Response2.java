/*
 * The constructor sets inputStream and content to the same stream, so reading one advances the
 * other. headers has the form getCharset takes.
 */
package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/**
 * 响应：内容流与响应头
 */
public class Response2 {
    public InputStream inputStream;
    public InputStream content;
    public Map<String, String> headers;

    public Response2(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.content = inputStream;
        this.headers = headers;
    }
}
