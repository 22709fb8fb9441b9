/*
 * Holds getCharset, which reads the charset parameter from a Content-Type header.
 */
package com.vivo.mobilead.request;

import java.util.Map;

/**
 * 网络请求基类
 */
public class BaseHttp {

    /**
     * 取响应头 Content-Type 中的 charset，没有时返回默认值
     */
    public static String getCharset(Map<String, String> headers, String defaultCharset) {
        // Header names are compared ignoring case. The value is split at ';' and each part at '=',
        // so "text/html; charset=UTF-8" gives "UTF-8".
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (!"Content-Type".equalsIgnoreCase(header.getKey()) || header.getValue() == null) {
                    continue;
                }
                for (String param : header.getValue().split(";")) {
                    String[] pair = param.trim().split("=");
                    // A part with a second '=' splits into three pieces and is skipped; a quoted
                    // charset keeps its quotes.
                    if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                        return pair[1];
                    }
                }
            }
        }
        // Null headers, no Content-Type header or no charset parameter all give the default.
        return defaultCharset;
    }
}
