package com.selnobex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import app.download.worker.ServedFiles;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final byte[] PAGE = "<html><a href=\"/file.zip\">get</a></html>".getBytes();

    // url, showClose and title are all read through the hidden key "".
    private WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("", url);
        // setup() runs create, start and resume, so the WebView exists and has been given its URL
        // when this returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlAndTheJsCallsSetTheResult() throws Exception {
        try (ServedFiles server = new ServedFiles("/page.html", PAGE)) {
            WebViewActivity page = open(server.url("/page.html"));
            ShadowWebView web = shadowOf(page.webView);
            assertEquals(server.url("/page.html"), web.getLastLoadedUrl());

            // The bridge is registered under the hidden name; giveReward must set result 2 with
            // the amount as an extra, jumpTo result 3, and goback finishes the activity.
            WebViewActivity.JsBridge js = (WebViewActivity.JsBridge) web.getJavascriptInterface("");
            js.giveReward("10");
            assertEquals(2, shadowOf(page).getResultCode());
            assertEquals("10", shadowOf(page).getResultIntent().getStringExtra(""));
            js.jumpTo("shop");
            assertEquals(3, shadowOf(page).getResultCode());
            js.goback();
            assertEquals(true, page.isFinishing());
        }
    }

    @Test
    public void anErrorShowsTheErrorPageAndRetryReloads() {
        WebViewActivity page = open("http://127.0.0.1:9/none.html");
        // The proxy answers every WebResourceRequest method with false, so isForMainFrame reports
        // a subresource and the error page must stay hidden.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);   // not the main frame
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, image, null);
        assertEquals(View.GONE, page.errorLayout.getVisibility());

        // The four-argument callback, here with WebViewClient.ERROR_HOST_LOOKUP (-2) for the
        // page's own URL, must show the error layout.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "down", "http://127.0.0.1:9/none.html");
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());

        // Retry must hide the error layout and load the same URL again.
        page.retryButton.performClick();
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals("http://127.0.0.1:9/none.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void theFileChooserHandsThePickedFileToThePage() {
        WebViewActivity page = open("http://127.0.0.1:9/form.html");
        Uri[][] picked = new Uri[1][];
        // The lambda serves as the ValueCallback and keeps the array the page would receive; the
        // chooser params are null.
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, uris -> picked[0] = uris, null);
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        // Answering the chooser intent with RESULT_OK and a data URI must forward that URI to the
        // stored callback.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        assertEquals(Uri.parse("content://files/1"), picked[0][0]);
    }

    @Test
    public void aConfirmedDownloadIsSavedThroughDownloadManager2() throws Exception {
        // 20,000 bytes with only the first set, enough for a byte-by-byte comparison of the saved
        // file.
        byte[] zip = new byte[20_000];
        zip[0] = 'P';
        try (ServedFiles server = new ServedFiles("/file.zip", zip)) {
            WebViewActivity page = open(server.url("/page.html"));
            // The download listener shows a confirm dialog; clicking its positive button starts
            // the download.
            shadowOf(page.webView).getDownloadListener().onDownloadStart(server.url("/file.zip"), "", "", "application/zip", zip.length);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The file is expected in downloads under the app's files dir, named after the URL's
            // last path segment.
            File saved = new File(page.getFilesDir(), "downloads/file.zip");
            // The download finishes asynchronously, so the test waits until the saved length
            // matches.
            ServedFiles.await(() -> saved.length() == zip.length);
            assertArrayEquals(zip, Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void aDownloadPromptLeftWithBackPromptsAgainForTheNextDownload() {
        WebViewActivity page = open("http://127.0.0.1:9/page.html");
        shadowOf(page.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:9/a.zip", "", "", "application/zip", 1);
        ShadowAlertDialog.getLatestDialog().cancel();   // the back key cancels the dialog
        // Idling delivers the cancel before the next download starts, so the second prompt is
        // judged with the first one closed.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(page.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:9/b.zip", "", "", "application/zip", 1);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() {
        WebViewActivity page = open("http://127.0.0.1:9/page.html");
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // A link on the same host stays in the WebView (false); a link to another host is taken
        // over (true) and started as an activity with the link as its data.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "http://127.0.0.1:9/next.html"));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://elsewhere.example/"));
        assertEquals("https://elsewhere.example/", shadowOf(page).getNextStartedActivity().getDataString());
        // Mixed content, HTTP resources on HTTPS pages, must be set to be blocked.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
    }
}
