/*
 * Shows a web page whose address comes in as an intent extra, and reports a yes/no outcome to
 * ResultNotifier. onCreate inflates the layout, finds the WebView and reads the extra into url.
 * setupWebView then configures the view, registers a JsBridge, loads the page (or shows a toast
 * and finishes when there is no address) and installs a client. The page's script calls
 * showDescription, which sets descriptionShown and dispatches true or false. onPause dispatches
 * false whenever descriptionShown is unset, so one visit can dispatch more than one result.
 */
package com.braratra;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.zf.woly.vivo.R;

import app.sdk.bridge.ResultNotifier;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Used only as the tag for the debug log written in showDescription.
     */
    public String logTag = XorDecoder.decode(new byte[]{}, 167);
    public WebView webView;
    /**
     * Written by the bridge, read in onPause; onCreate resets it to false after setup.
     */
    public boolean descriptionShown = false;
    public String url;

    public final void initWebView() {
        // Must run before setupWebView, which dereferences webView at once.
        this.webView = (WebView) findViewById(R.id.ko6);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings settings = this.webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // The view may open file URLs, but scripts in a file page can't read other file URLs.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl so the bridge object is present for the first page's scripts.
        this.webView.addJavascriptInterface(new JsBridge(), Base64Decryptor.decryptString(new byte[]{}, 130));
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.requestFocus();
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }
        // url is null when the intent lacks the extra; the else branch shows a toast and finishes
        // instead of loading.
        if (this.url != null) {
            this.webView.loadUrl(this.url);
        } else {
            // The locale's language code is compared case-insensitively to pick one of two toast
            // texts.
            String str2 = getResources().getConfiguration().locale.getLanguage();
            if (str2.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 178))) {
                Toast.makeText(this, XorDecoder.decode(new byte[]{}, 160), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, Base64Decryptor.decryptString(new byte[]{}, 158), Toast.LENGTH_SHORT).show();
            }
            // finish does not return early, so the client below is still installed.
            finish();
        }
        this.webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // only the given page's own site loads beside the JS bridge; other sites open in the browser
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewActivity.this.url).getHost())) {
                    webView.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no browser: the link stays unopened
                    }
                }
                return true;
            }

            // This and the remaining overrides only defer to the base class.
            @Override // android.webkit.WebViewClient
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override // android.webkit.WebViewClient
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, loading a string from XorDecoder into the same
                // view before the base handler.
                view.loadUrl(XorDecoder.decode(new byte[]{}, 255));
                super.onPageFinished(view, url);
            }

            @Override // android.webkit.WebViewClient
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override // android.webkit.WebViewClient
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c30);
        initWebView();
        // Read before setupWebView, whose load-or-finish choice depends on this value.
        this.url = getIntent().getStringExtra(Base64Decryptor.decryptString(new byte[]{}, 47));
        setupWebView();
        this.descriptionShown = false;
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        // Leaving the screen before the bridge reports a match counts as a failed result.
        if (!this.descriptionShown) {
            ResultNotifier.getInstance().dispatchResult(false);
        }
    }

    public final class JsBridge {
        /**
         * Invoked by page JavaScript on a WebView thread, not the main thread.
         */
        @JavascriptInterface
        public void showDescription(String content) {
            LogUtil.debug(WebViewActivity.this.logTag, Base64Decryptor.decryptString(new byte[]{}, 249) + WebViewActivity.this.url + XorDecoder.decode(new byte[]{}, 108) + content);
            // A null content throws NullPointerException here; any string other than the expected
            // one reports false.
            if (content.equals(Base64Decryptor.decryptString(new byte[]{}, 68))) {
                WebViewActivity.this.descriptionShown = true;
                ResultNotifier.getInstance().dispatchResult(true);
            } else {
                WebViewActivity.this.descriptionShown = false;
                ResultNotifier.getInstance().dispatchResult(false);
            }
        }
    }
}
