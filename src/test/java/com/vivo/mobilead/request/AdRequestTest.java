/*
 * Tests the ad request path against a local HttpServer that counts hits and gives every path the
 * same small JSON answer. setUp points ApiUrls.AD_LIST_URL at that server, and tearDown resets the
 * URLs to "" and stops the server. Each test therefore starts with the same static URLs. The
 * request tests check that the reward video facade, ConfigTask and UrlChecker fail, with 40216 or
 * false, without the server ever being hit. The parser tests check the codes that AdListParser and
 * EncryptedJsonRequest raise: a code other than 1 passes through, while code 1 without a list, or
 * a body that cannot be decoded, gives 402121. FileSizeRequest and PreloadTask are checked for the
 * size header and for a preload served from DiskCache.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.AdTestFixture;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    private HttpServer server;
    /**
     * Counts the requests that reach the server; the tests assert 0 to show that nothing was sent.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String base;

    @Before
    public void setUp() throws Exception {
        AdTestFixture.initSdk();
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // An ad list answer: the code and the list are read through hidden keys, "" here.
            byte[] body = "{\"\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The content length is the exact body size, and close ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // From here on, ad list requests go to this server.
        ApiUrls.AD_LIST_URL = base + "/ads";
    }

    @After
    public void tearDown() {
        // Resets the static URLs so that later tests do not call a stopped server.
        ApiUrls.AD_LIST_URL = "";
        ApiUrls.CONFIG_URL = "";
        server.stop(0);
    }

    @Test
    public void theFacadesLoadRequestsTheListAndReportsTheRequestsFailure() {
        AdTestFixture.Events events = new AdTestFixture.Events();
        new UnifiedVivoRewardVideoAd(AdTestFixture.initSdk(), new AdParams.Builder("pos-1").build(), events).loadAd();

        // The load is asynchronous, so this waits until the listener records anything.
        AdTestFixture.await(() -> !events.list.isEmpty());

        // The POST's method name is a hidden string (""), so the connection refuses it before anything is sent.
        assertEquals(Collections.singletonList("fail 40216"), events.list);
        assertEquals(0, hits.get());
    }

    @Test
    public void theConfigRequestAndTheUrlCheckStopBeforeTheServerToo() throws Exception {
        // Only this test points the config URL at the server; tearDown clears it.
        ApiUrls.CONFIG_URL = base + "/config";
        final List<String> results = new ArrayList<>();

        // call returns null for this failed request, and the listener records the failure.
        assertNull(new ConfigTask("pos-1", new ConfigListener() {
            @Override
            public void onSuccess(AdConfig config) {
                results.add("ok");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                results.add("fail " + errorCode);
            }
        }).call());
        assertFalse(new UrlChecker().isReachable(base + "/ads"));

        // ConfigTask reports 40216, the same code as the facade's load.
        assertEquals(Collections.singletonList("fail 40216"), results);
        assertEquals(0, hits.get());
    }

    @Test
    public void anAnswerWithAnotherCodeThanOneFailsWithThatCode() throws Exception {
        try {
            // With a code of 40219, parse must throw a RequestException carrying that same code.
            new AdListParser(9, 0).parse(new JSONObject().put("", 40219));
            fail();
        } catch (RequestException e) {
            assertEquals(40219, e.getErrorCode());
        }
    }

    @Test
    public void codeOneWithoutAnAdListFails() throws Exception {
        try {
            // Code 1 is accepted, but with no list present parse throws 402121.
            new AdListParser(9, 0).parse(new JSONObject().put("", 1));
            fail();
        } catch (RequestException e) {
            assertEquals(402121, e.getErrorCode());
        }
    }

    @Test
    public void theAnswerIsReadInTheCharsetOfItsContentTypeOrFails() throws Exception {
        // Only parseResponse is used, so the request is built but never sent.
        EncryptedJsonRequest request = new EncryptedJsonRequest(2, base + "/ads", new HashMap<String, String>(), null,
                new AdListParser(9, 0));
        HashMap<String, String> headers = new HashMap<>();
        // The lower-case header names utf-8, so the body decodes and the parser's code 40219 comes
        // through.
        headers.put("content-type", "application/json; charset=utf-8");
        try {
            request.parseResponse(new Response2(json("{\"\":40219}"), headers));
            fail();
        } catch (RequestException e) {
            assertEquals(40219, e.getErrorCode());
        }
        try {
            // Without a charset the default one is the hidden "", which no decoder knows.
            request.parseResponse(new Response2(json("{\"\":40219}"), new HashMap<String, String>()));
            fail();
        } catch (RequestException e) {
            // A decoding failure becomes 402121, not the body's 40219.
            assertEquals(402121, e.getErrorCode());
        }
    }

    @Test
    public void aFileSizeIsTheSizeHeaderEvenWhenPartOfTheFileIsBuffered() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("", "2048");   // the size header's name is hidden
        // With no body, the size comes from the header alone.
        assertEquals(2048, new FileSizeRequest(base + "/f.zip", null).parseResponse(new Response2(null, headers)).size);
        InputStream firstBytes = new ByteArrayInputStream(new byte[100]);
        // Buffering 100 bytes of the file does not change the result: it is still the header's
        // 2048.
        assertEquals(2048, new FileSizeRequest(base + "/g.zip", null).parseResponse(new Response2(firstBytes, headers)).size);
    }

    @Test
    public void aPreloadSucceedsForACachedImageAndFailsWithoutAUrl() throws Exception {
        DiskCache.getInstance().initCaches(AdTestFixture.initSdk());
        String url = base + "/cover.png";
        // The image is cached under the URL first, so the preload can be answered from the cache.
        DiskCache.getInstance().putImageStream(url, new ByteArrayInputStream(new byte[]{7, 7}));
        final List<String> results = new ArrayList<>();
        PreloadListener listener = new PreloadListener() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailure(AdError error) {
                results.add("fail " + error.getErrorCode());
            }
        };

        // call returns 0 on success and 1 on failure; the listener gets "ok" and then "fail
        // 402122".
        assertEquals(0, (int) new PreloadTask(null, url, listener).call());
        assertEquals(1, (int) new PreloadTask(null, null, listener).call());

        assertEquals(java.util.Arrays.asList("ok", "fail 402122"), results);
        // Neither preload reached the server, and the cached bytes are still there afterwards.
        assertEquals(0, hits.get());
        assertArrayEquals(new byte[]{7, 7}, DiskCache.getInstance().getBytes(url));
    }

    /**
     * Encodes the text as UTF-8, the charset that the headers name.
     */
    private static InputStream json(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
