/*
 * Tests how ReportCache's resend uploads a gzipped batch to a local report server, and how it puts
 * the batch back when the upload fails. setUp starts an HttpServer on a free loopback port whose
 * /report handler records each request body and answers with the status held in answer. It points
 * the stored report URL at that server and builds a cache whose insertRecord only records the data
 * it is given. Each test sets uploading to 1 before resend and expects it back at 0 afterwards,
 * whatever the outcome.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.statistics.common.MMKVUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.analytics.device.session.StatsConfig;

@RunWith(RobolectricTestRunner.class)
public class ReportCacheTest {
    private HttpServer server;
    /**
     * CopyOnWriteArrayList because the handler adds bodies from the server's thread while the test
     * reads them on its own thread.
     */
    private final List<byte[]> bodies = new CopyOnWriteArrayList<>();
    /**
     * volatile so a status set by a test is seen by the handler thread; it stays 200 unless a test
     * changes it.
     */
    private volatile int answer = 200;
    private final List<String> putBack = new ArrayList<>();
    private ReportCache cache;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress when the URL
        // is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(in.readAllBytes());
            }
            // A length of -1 means no response body; the status is whatever answer holds when the
            // request arrives.
            exchange.sendResponseHeaders(answer, -1);
            exchange.close();
        });
        server.start();
        // The report URL: StatsConfig.getAppKey reads it from MMKV under the code's own (hidden) key, "" at run time.
        MMKVUtils.putString("", "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        // The store's SQL is hidden (reads as ""), so the rows put back are taken here.
        cache = new ReportCache() {
            @Override
            public void insertRecord(String key, String data) {
                putBack.add(data);
            }
        };
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static JSONArray batch() throws Exception {
        return new JSONArray()
                .put(new JSONObject().put("level", 3))
                .put(new JSONObject().put("coins", 40));
    }

    @Test
    public void theBatchReachesTheReportServerGzipped() throws Exception {
        JSONArray batch = batch();
        // Set before resend to stand for an upload in progress; the last assertions check that
        // resend clears it.
        cache.uploading = 1;

        cache.resend(StatsConfig.getInstance().gzip(batch.toString()), batch);

        // The assertions run straight after resend, so they rely on resend finishing its request
        // before it returns.
        assertEquals(1, bodies.size());
        assertEquals(batch.toString(), new String(StatsConfig.gunzip(bodies.get(0)), StandardCharsets.UTF_8));
        assertEquals(0, cache.uploading);
        assertTrue(putBack.isEmpty());
    }

    @Test
    public void aFailedUploadPutsTheBatchBack() throws Exception {
        answer = 500;
        JSONArray batch = batch();
        cache.uploading = 1;

        cache.resend(StatsConfig.getInstance().gzip(batch.toString()), batch);

        assertEquals(1, bodies.size());
        // A 500 still delivers the body, yet each of the batch's two objects is put back on its
        // own, in order, as its JSON text.
        assertEquals(2, putBack.size());
        assertEquals(batch.getJSONObject(0).toString(), putBack.get(0));
        assertEquals(batch.getJSONObject(1).toString(), putBack.get(1));
        assertEquals(0, cache.uploading);
    }

    @Test
    public void anUploadThatCannotConnectPutsTheBatchBack() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port that nothing listens on, so
        // the upload cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MMKVUtils.putString("", "http://127.0.0.1:" + closedPort + "/report");
        JSONArray batch = batch();
        cache.uploading = 1;

        cache.resend(StatsConfig.getInstance().gzip(batch.toString()), batch);

        // No server received anything here, so only the put-back rows and the reset counter are
        // checked.
        assertEquals(2, putBack.size());
        assertEquals(0, cache.uploading);
    }
}
