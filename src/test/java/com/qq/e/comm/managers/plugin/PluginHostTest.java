/*
 * Runs PluginHost end to end against a LocalServer: init points it at an /ads route whose answer
 * lists one ad, and loadAd must fetch that list, show the ad's PNG in an ImageView and call its
 * request_url once. QqFixture.await idles the main looper while it waits, so callbacks posted
 * there are delivered.
 */
package com.qq.e.comm.managers.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.QqFixture;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The host's example as the start runs it, against an ad server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {
    private QqFixture.LocalServer server;

    @Before
    public void start() throws Exception {
        // /img returns a 5x5 PNG and /request an empty 200 body; the ad JSON then names both by
        // their full local URLs.
        server = new QqFixture.LocalServer().serve("/img", 200, QqFixture.png(5, 5)).serve("/request", 200, new byte[0]);
        JSONObject ad = new JSONObject().put("img", server.url("/img")).put("request_url", server.url("/request"));
        // The ad array sits under "pos" and hidden keys, the same position name passed to loadAd.
        JSONObject answer = new JSONObject().put("", new JSONObject().put("pos", new JSONObject().put("", new JSONArray().put(ad))));
        server.serve("/ads", 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        PluginHost.init(RuntimeEnvironment.getApplication(), new JSONObject().put(PluginHost.AD_SERVER_URL, server.url("/ads")));
    }

    @After
    public void stop() {
        // Each test starts its own server on a free port, so it is stopped after every test.
        server.stop();
    }

    @Test
    public void anAdIsLoadedFromTheServerItsRequestUrlCalledAndItsImageShown() throws Exception {
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        PluginHost.loadAd("pos", view);
        assertTrue(QqFixture.await(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap() != null, 5000));
        assertTrue(QqFixture.await(() -> server.hits("/request") == 1, 5000));
        // The ad list is fetched once, even after the image and request URL have been loaded.
        assertEquals(1, server.hits("/ads"));
    }
}
