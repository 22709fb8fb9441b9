/*
 * Checks the fire-and-forget URL helpers and HttpRequestUtil's callbacks against a
 * QqFixture.LocalServer that is started before each test and stopped after it. The requests
 * complete asynchronously, so results are polled with QqFixture.await for up to 5000 ms.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.net.NetCallback;
import com.qq.e.comm.plugin.net.request.Request;
import com.qq.e.comm.plugin.net.request.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {
    private QqFixture.LocalServer server;

    @Before
    public void start() throws Exception {
        QqFixture.start(new JSONObject());
        // Four paths: three answer 200 with empty bodies, and /gone answers 404 to test status
        // reporting.
        server = new QqFixture.LocalServer().serve("/ad", 200, new byte[0]).serve("/json", 200, new byte[0])
                .serve("/track", 200, new byte[0]).serve("/gone", 404, new byte[0]);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void adUrlsAreCalledAndForgotten() throws Exception {
        // Each helper takes its URL from a different place: the ad's request_url, the JSON under
        // "", and a plain string.
        UrlDispatcher.dispatchAdInfo(new BaseAdInfo(new JSONObject().put("request_url", server.url("/ad"))));
        UrlDispatcher.dispatchFromJson(new AdRequest("pos", AdType.NATIVE, 0), new JSONObject().put("", server.url("/json")));
        AdReportHelper.reportTrackingUrl(server.url("/track"));

        // The condition uses == 1 rather than >= 1, so a duplicate request would fail it while it
        // is being checked.
        assertTrue(QqFixture.await(() -> server.hits("/ad") == 1 && server.hits("/json") == 1
                && server.hits("/track") == 1, 5000));
    }

    @Test
    public void aCallbackHearsTheStatusOrTheFailure() throws Exception {
        final AtomicReference<Object> heard = new AtomicReference<>();
        NetCallback callback = new NetCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                heard.set(response.getStatusCode());
            }

            @Override
            public void onException(Exception e) {
                heard.set(e);
            }
        };
        HttpRequestUtil.sendGetRequest(server.url("/gone"), callback);
        assertTrue(QqFixture.await(() -> heard.get() != null, 5000));
        // A 404 still reaches onResponse with its status code rather than onException; getAndSet
        // clears the slot for the next check.
        assertEquals(404, heard.getAndSet(null));

        // With the server stopped the connection fails, and that failure must arrive through
        // onException.
        server.stop();
        HttpRequestUtil.sendGetRequest(server.url("/gone"), false, callback);
        assertTrue(QqFixture.await(() -> heard.get() instanceof Exception, 5000));
    }
}
