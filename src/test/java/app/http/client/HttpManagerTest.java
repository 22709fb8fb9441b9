/*
 * Tests HttpManager's GET and byte POST against a local /echo server that answers with the request
 * method and body. startServer binds a free loopback port before each test and stopServer stops it
 * after; one test stops it early to see how the manager reports an unreachable host.
 */
package app.http.client;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // A GET has an empty body, so the echo is "got GET " with a trailing space; posting
            // "ping" gives "got POST ping".
            byte[] answer = ("got " + exchange.getRequestMethod() + " " + new String(body, StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getsAndPostsThroughOkHttp() {
        HttpResult got = HttpManager.getInstance().get(url);
        assertEquals(200, got.getCode());
        assertEquals("got GET ", got.getContent());

        // postBytesForString sends the raw bytes as the body; the echo shows that both the method
        // and the body arrived.
        HttpResult posted = HttpManager.getInstance().postBytesForString(url, "ping".getBytes(StandardCharsets.UTF_8));
        assertEquals("got POST ping", posted.getContent());
    }

    @Test
    public void anUnreachableServerGivesAnErrorResult() {
        // Stopping here frees the port, so the request below finds no server.
        server.stop(0);
        HttpResult result = HttpManager.getInstance().get(url);
        // The manager turns the failed connection into a result with code 500 instead of throwing.
        assertEquals(500, result.getCode());
    }
}
