/*
 * Checks HttpClient.request against a local HttpServer that counts hits on /config, so a test can
 * tell whether any request arrived. The listener keeps only the last failure, and the parser
 * returns an empty ParsedData. SdkConfig's first setConfig argument decides the outcome. With
 * true, the listener gets a failure with code 0 and the server gets no hit. With false, neither
 * happens.
 */
package com.vivo.unionsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.UnionSdkFixture;
import com.vivo.unionsdk.core.SdkConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The one request helper. Its request method and charset are hidden strings ("" at run time), so no request
 * leaves the phone: every request ends in the listener's failure, with the error's code.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final AtomicReference<LoadError> failure = new AtomicReference<>();
    private final LoadListener listener = new LoadListener() {
        @Override
        public void onDataLoadSucceeded(ParsedData data) {
        }

        @Override
        public void onDataLoadFailed(LoadError error) {
            failure.set(error);
        }
    };
    private final BaseDataParser parser = new BaseDataParser() {
        @Override
        public ParsedData parseData(JSONObject data) {
            return new ParsedData();
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back, so runs do not clash
        // over a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            hits.incrementAndGet();
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // SdkConfig is a shared singleton, so the flag is put back for the tests that follow.
        SdkConfig.getInstance().setConfig(true, 1);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    @Test
    public void aFailedRequestReachesTheListenerWithItsCode() {
        SdkConfig.getInstance().setConfig(true, 1);

        HttpClient.request(url(), new HashMap<>(), listener, parser);
        // Waits until a failure is set rather than reading it at once, so the test does not depend
        // on the request finishing inside the call.
        UnionSdkFixture.await(() -> failure.get() != null);

        assertEquals(0, failure.get().getCode());
        assertEquals(0, hits.get());
    }

    @Test
    public void withoutThePlayersConsentNothingIsRequested() throws Exception {
        SdkConfig.getInstance().setConfig(false, 1);

        HttpClient.request(url(), new HashMap<>(), listener, parser);
        // The sleep plus idle gives any background or posted work time to report. A null failure
        // then means nothing ran, rather than that nothing had finished yet.
        Thread.sleep(300);
        UnionSdkFixture.idle();

        assertNull(failure.get());
        assertEquals(0, hits.get());
    }
}
