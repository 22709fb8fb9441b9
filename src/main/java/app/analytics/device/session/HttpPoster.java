/*
 * Posts a byte body over HTTP through one shared OkHttp client with 30-second connect and read
 * timeouts. Each call blocks its calling thread until the response or a failure arrives.
 */
package app.analytics.device.session;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Posts a report body and waits for the answer. */
public class HttpPoster {
    public static HttpPoster instance;
    public OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized HttpPoster getInstance() {
        if (instance == null) {
            instance = new HttpPoster();
        }
        return instance;
    }

    public Response post(String url, byte[] body) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(body, (MediaType) null))
                .build();
        // execute() is synchronous and throws IOException on failure. The caller owns the returned
        // Response and must close it.
        return client.newCall(request).execute();
    }
}
