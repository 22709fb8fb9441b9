/*
 * Thin facade over the shared HttpManager singleton: each method fetches that instance and
 * delegates to it, so every request goes through one OkHttpClient. GET calls go through
 * getWithParams, which turns any exception into a default HttpResult. POST calls go through
 * postRequest, which logs the URL and body and then calls postForString.
 */
package app.http.client;

import android.util.Log;

import java.util.Map;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpApi {

    public HttpApi() {
        new HttpConfig();
        initClient();
    }

    public final void initClient() {
        // Called only for its side effect: getInstance creates the manager and its client on first
        // use.
        HttpManager.getInstance();
    }

    public HttpResult get(String url) {
        return getWithParams(url, null);
    }

    public HttpResult getWithParams(String url, Map<String, String> params) {
        try {
            return HttpManager.getInstance().getSync(url, params);
        } catch (Exception e) {
            // On failure callers get a fresh HttpResult with its defaults (code 500, empty
            // content) instead of an exception.
            return new HttpResult();
        }
    }

    public final HttpResult postRequest(String urL, RequestBody body) {
        Log.i(XorDecoder.decode(new byte[]{}, 213), Base64Decryptor.decryptString(new byte[]{}, 237) + urL + XorDecoder.decode(new byte[]{}, 134) + body.toString());
        return HttpManager.getInstance().postForString(urL, body);
    }

    public HttpResult postText(String urL, String body) {
        // Wraps the string in a RequestBody with a decoded media type, then takes the same logged
        // POST path.
        return postRequest(urL, RequestBody.create(MediaType.parse(Base64Decryptor.decryptString(new byte[]{}, 144)), body));
    }

    public interface ResultCallback {
        void onResult(HttpResult result);
    }
}
