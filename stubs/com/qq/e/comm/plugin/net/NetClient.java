// Stand-in for the ad network SDK's net client (com.qq.e.comm.plugin.net.NetClient): sends each request over HTTP
// (HttpURLConnection) on its own threads, high-priority ones side by side and low-priority ones one after another,
// and hands the answer or the failure to the callback on that thread.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.request.Request;
import com.qq.e.comm.plugin.net.request.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NetClient {
    private static final ThreadFactory DAEMONS = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "NetClient");
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final NetClient INSTANCE = new NetClient();
    private final ExecutorService high = Executors.newCachedThreadPool(DAEMONS);
    private final ExecutorService low = Executors.newSingleThreadExecutor(DAEMONS);

    public static NetClient getInstance() {
        return INSTANCE;
    }

    public void submit(final Request request, NetTask.Priority priority, final NetCallback callback) {
        (priority == NetTask.Priority.High ? high : low).execute(new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = send(request);
                } catch (Exception e) {
                    callback.onException(e);
                    return;
                }
                callback.onResponse(request, response);
            }
        });
    }

    private static Response send(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getBody() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody());
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = new byte[0];
            if (in != null) {
                try (InputStream stream = in) {
                    body = stream.readAllBytes();
                }
            }
            return new Response(code, body);
        } finally {
            connection.disconnect();
        }
    }
}
