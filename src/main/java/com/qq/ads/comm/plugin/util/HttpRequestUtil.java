/*
 * Sends GET requests through NetClient. Every overload funnels into the four-argument version,
 * filling in the defaults: high priority, no headers and no callback. When no callback is given,
 * an anonymous callback only logs the response status code or the exception message for the URL.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.qq.e.comm.plugin.net.NetCallback;
import com.qq.e.comm.plugin.net.NetClient;
import com.qq.e.comm.plugin.net.NetTask;
import com.qq.e.comm.plugin.net.request.BasicRequest;
import com.qq.e.comm.plugin.net.request.Request;
import com.qq.e.comm.plugin.net.request.Response;

import java.util.Map;

/**
 * HTTP 请求工具类
 */
public class HttpRequestUtil {
    public static void sendGetRequest(final String url) {
        sendGetRequest(url, true, (NetCallback) null);
    }

    public static void sendGetRequest(final String url, NetCallback callback) {
        sendGetRequest(url, true, callback);
    }

    public static void sendGetRequest(final String url, final boolean isHighPriority) {
        sendGetRequest(url, isHighPriority, null);
    }

    public static void sendGetRequest(final String url, final boolean isHighPriority, NetCallback callback) {
        sendGetRequest(url, isHighPriority, null, callback);
    }

    public static void sendGetRequest(final String url, final boolean isHighPriority, Map<String, String> headers, NetCallback callback) {
        // A null or empty URL is logged and dropped before any request is built, and the caller's
        // callback is never invoked.
        if (TextUtils.isEmpty(url)) {
            Logger.log(XorDecoder.decode(new byte[]{}, 209), new Object[0]);
            return;
        }
        Logger.log(Base64Decryptor.decryptString(new byte[]{}, 38) + url, new Object[0]);
        Request request = new BasicRequest(url, Request.Method.GET, null);
        if (headers != null) {
            // Headers are copied one by one onto the request. A null map adds nothing.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Logger.log(Base64Decryptor.decryptString(new byte[]{}, 90), Logger.describe(request));
        // The boolean picks NetTask.Priority.High or Low. A null callback is replaced by the
        // logging callback below, so NetClient always receives a non-null callback.
        NetClient.getInstance().submit(request, isHighPriority ? NetTask.Priority.High : NetTask.Priority.Low, callback == null ? new NetCallback() {
            @Override
            public void onResponse(Request req, Response response) {
                Logger.log(XorDecoder.decode(new byte[]{}, 24) + url + XorDecoder.decode(new byte[]{}, 111) + response.getStatusCode(), new Object[0]);
            }

            @Override
            public void onException(Exception e) {
                Logger.log(XorDecoder.decode(new byte[]{}, 224) + url + XorDecoder.decode(new byte[]{}, 103) + e.getMessage());
            }
        } : callback);
    }
}
