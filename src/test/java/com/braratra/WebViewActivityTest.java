/*
 * Checks WebViewActivity. It loads the URL from its intent and reports through ResultNotifier
 * whether the awaited description was shown. Links on the same host stay inside the WebView,
 * others go to the browser, and mixed content is refused. The listener is a static field, so each
 * test sets it and the @After hook clears it.
 */
package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.gamesdk.UnityGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.download.worker.ServedFiles;
import app.sdk.bridge.ResultNotifier;
import app.share.ShareLauncher;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Collects, in order, every boolean the activity reports.
     */
    private final List<Boolean> results = new ArrayList<>();

    @After
    public void dropListener() {
        ResultNotifier.getInstance().listener = null;
    }

    @Test
    public void shareLauncherOpensThePageAndItsJsCallReportsTheResult() throws Exception {
        ResultNotifier.getInstance().listener = results::add;
        try (ServedFiles server = new ServedFiles("/terms.html", "<html>terms</html>".getBytes())) {
            String url = server.url("/terms.html");
            Activity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
            // title, url and key all go under the hidden key "": the last one put (key) is what the page reads as its url.
            ShareLauncher.getShared().startShareActivity(game, "Terms", url, url);
            Intent started = shadowOf(game).getNextStartedActivity();
            // Builds the page from the very intent ShareLauncher started, so the extras are
            // exactly the ones it wrote.
            ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, started).setup();
            assertEquals(url, shadowOf(page.get().webView).getLastLoadedUrl());

            // The bridge is registered under the name ""; calling its method directly plays the
            // role of the page's script.
            WebViewActivity.JsBridge js = (WebViewActivity.JsBridge) shadowOf(page.get().webView).getJavascriptInterface("");
            // Content other than the awaited one reports false; the awaited content then reports
            // true.
            js.showDescription("no");
            js.showDescription("");   // the awaited content is hidden: ""
            page.pause();             // shown: leaving adds no false
            assertEquals(List.of(false, true), results);
        }
    }

    @Test
    public void leavingBeforeTheDescriptionReportsFalse() {
        ResultNotifier.getInstance().listener = results::add;
        // Nothing is served at this address, so the description never shows and pausing reports a
        // single false.
        Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("", "http://127.0.0.1:9/")).setup().pause();
        assertEquals(List.of(false), results);
    }

    @Test
    public void otherSitesOpenInTheBrowserAndInsecureContentIsRefused() {
        String page = "https://terms.example/terms.html";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("", page)).setup().get();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());

        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A link on the page's own host ends up loaded in the WebView.
        client.shouldOverrideUrlLoading(activity.webView, "https://terms.example/more.html");
        assertEquals("https://terms.example/more.html", shadowOf(activity.webView).getLastLoadedUrl());
        // A link to another host leaves the WebView on its last page and starts an ACTION_VIEW
        // intent instead.
        client.shouldOverrideUrlLoading(activity.webView, "https://elsewhere.example/");
        assertEquals("https://terms.example/more.html", shadowOf(activity.webView).getLastLoadedUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/", browser.getDataString());
    }
}
