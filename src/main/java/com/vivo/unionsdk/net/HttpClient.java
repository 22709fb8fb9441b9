/*
 * Single static entry point that starts one DataLoadTask per request.
 */
package com.vivo.unionsdk.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求入口：在后台发出 POST，应答交给解析器与监听
 */
public class HttpClient {

    public static void request(String url, Map params, LoadListener listener, BaseDataParser parser) {
        // Shallow copy, so the caller may change its own map after this returns; a null map stays
        // null.
        HashMap map = params == null ? null : new HashMap(params);
        new DataLoadTask(map, url, listener, parser).execute();
    }
}
