/*
 * Lazily created singleton that owns one OkHttpClient, built from a default HttpConfig, and runs
 * GET and POST requests on it. The synchronous methods getSync, postForString and postForBytes
 * build a Request and execute it on the calling thread. They copy the status code, message and
 * either the body text or the raw bytes into a new HttpResult. The remaining wrappers only choose
 * a media type or null params and delegate. getAsync instead enqueues the call and reports through
 * HttpApi.ResultCallback, and both GET paths share buildUrl to append query parameters.
 */
package app.http.client;

import com.umeng.commonsdk.statistics.common.LogUtil;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager {

    /**
     * Built once in the constructor; stays null if building throws, because that exception is
     * swallowed.
     */
    public OkHttpClient client;

    public HttpConfig config;

    /**
     * Created by the first getInstance call and returned by every later call.
     */
    public static HttpManager instance;

    public static ReentrantLock instanceLock = new ReentrantLock();

    public static String TAG = "HttpClientManager";

    /**
     * Code put in the result when an async GET fails without any response.
     */
    public static int ERROR_CODE = -1;

    public HttpManager() {
        try {
            this.config = new HttpConfig();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // Each timeout comes from the config, 60 by default, and is interpreted as seconds.
            builder.connectTimeout(this.config.connectTimeout, TimeUnit.SECONDS);
            builder.readTimeout(this.config.readTimeout, TimeUnit.SECONDS);
            builder.writeTimeout(this.config.writeTimeout, TimeUnit.SECONDS);
            // Forces direct connections, so any system proxy setting is ignored.
            builder.proxy(Proxy.NO_PROXY);

            this.client = builder.build();
        } catch (Exception e) {

        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 单例
     */
    public static HttpManager getInstance() {
        // The unlocked check serves the common case. The second check under the lock stops two
        // threads that both passed the first check from each creating a manager.
        if (instance == null) {
            instanceLock.lock();
            if (instance == null) {
                instance = new HttpManager();
            }
            instanceLock.unlock();
        }
        return instance;
    }

    /**
     * 构建URL
     */
    public final String buildUrl(String url, Map<String, String> params) {
        // Null params return the URL unchanged; an empty map also does, since the loop never runs.
        if (params == null) {
            return url;
        } else {
            StringBuilder sb = new StringBuilder(url);
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Only the first entry, and only when the URL lacks a decoded marker, gets the
                // decoded leading separator. Every other entry gets the joining separator,
                // including the first one when the marker is present. Keys and values are appended
                // without encoding. E.g. {a=1, b=2} gives url + lead + a + sep + 1 + join + b +
                // sep + 2.
                if (first && !url.contains(XorDecoder.decode(new byte[]{}, 212))) {
                    sb.append(Base64Decryptor.decryptString(new byte[]{}, 113));
                    sb.append(entry.getKey());
                    sb.append(XorDecoder.decode(new byte[]{}, 206));
                    sb.append(entry.getValue());

                    first = false;
                    continue;
                }

                sb.append(XorDecoder.decode(new byte[]{}, 64));
                sb.append(entry.getKey());
                sb.append(XorDecoder.decode(new byte[]{}, 254));
                sb.append(entry.getValue());
            }

            return sb.toString();
        }
    }

    /**
     * 发送异步的get请求
     *
     * @param url      url
     * @param params   参数
     * @param callback 回调操作
     * @param tag      标记
     */
    public void getAsync(String url, Map<String, String> params, final HttpApi.ResultCallback callback, String tag) {
        try {

            String urlString = buildUrl(url, params);
            final Request request = new Request.Builder()
                    .url(urlString)
                    .tag(tag)
                    .get()
                    .build();
            // A single result object, filled in by whichever callback fires.
            final HttpResult result = new HttpResult();
            // enqueue returns at once; the callbacks run later on an OkHttp worker thread, not the
            // caller's thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.debug(getTag(), XorDecoder.decode(new byte[]{}, 79) + e.toString());
                    // Without a callback the failure is only logged.
                    if (callback != null) {
                        result.setCode(ERROR_CODE);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.debug(getTag(), Base64Decryptor.decryptString(new byte[]{}, 188) + response.toString());

                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // Reads the whole body as text; an IOException here propagates out of
                        // onResponse and the callback is not reached.
                        result.setContent(response.body().string());
                        callback.onResult(result);
                    }
                }
            });

        } catch (Exception e) {

            // Only errors while building or enqueuing the request land here, such as an invalid
            // URL; the callback is not invoked for them.
            e.printStackTrace();
        }
    }


    /**
     * 发送post请求
     *
     * @param url  url
     * @param body 消息体
     * @return 返回结果
     */
    public HttpResult postForBytes(String url, RequestBody body) {
        LogUtil.debug(TAG, Base64Decryptor.decryptString(new byte[]{}, 126) + url + XorDecoder.decode(new byte[]{}, 169) + body.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        HttpResult result = new HttpResult();
        Response response = null;

        try {
            // Blocks the calling thread until a response arrives or a timeout fires.
            response = client.newCall(request).execute();

            result.setCode(response.code());
            result.setMessage(response.message());
            // Raw bytes go to body, so content keeps its empty default.
            result.setBody(response.body().bytes());

        } catch (Exception e) {
            // Any network or read failure is only logged and the partly filled result is returned;
            // if execute threw, code stays 500.
            LogUtil.debugMessage(TAG, e.getMessage());
        }

        return result;
    }

    public HttpResult get(String url) {
        return getSync(url, null);
    }

    public HttpResult postForString(String url, RequestBody body) {
        LogUtil.debug(TAG, Base64Decryptor.decryptString(new byte[]{}, 178) + url + XorDecoder.decode(new byte[]{}, 211) + body.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        HttpResult result = new HttpResult();
        Response response = null;

        try {
            response = client.newCall(request).execute();

            result.setCode(response.code());
            result.setMessage(response.message());
            // Text goes to content, so body stays null.
            result.setContent(response.body().string());

        } catch (Exception e) {
            LogUtil.debugMessage(TAG, e.getMessage());
        }

        return result;
    }

    public HttpResult postBytesForString(String url, byte[] body) {
        // Wraps the byte array in a RequestBody with a decoded media type.
        return postForString(url, RequestBody.create(MediaType.parse(Base64Decryptor.decryptString(new byte[]{}, 15)), body));
    }

    public HttpResult getSync(String url, Map<String, String> params) {
        String urlString = buildUrl(url, params);
        Request request = new Request.Builder()
                .url(urlString)
                .get()
                .build();

        HttpResult result = new HttpResult();

        try {
            // Same blocking pattern as postForString but with GET; failures are only printed,
            // leaving code 500 in the returned result.
            Response response = client.newCall(request).execute();

            result.setCode(response.code());
            result.setMessage(response.message());
            result.setContent(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public HttpResult postBytesForBytes(String url, byte[] body) {
        // Byte-in, byte-out variant: the decoded media type is paired with postForBytes.
        return postForBytes(url, RequestBody.create(MediaType.parse(XorDecoder.decode(new byte[]{}, 165)), body));
    }

    public HttpResult postText(String url, String body) {
        return postForString(url, RequestBody.create(MediaType.parse(Base64Decryptor.decryptString(new byte[]{}, 9)), body));
    }
}
