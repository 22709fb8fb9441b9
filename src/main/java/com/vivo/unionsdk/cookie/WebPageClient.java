/*
 * Drives navigation for the page shown by WebPageView. Network links load inside the WebView only
 * when UrlChecker accepts them, and they carry a header built from the current page's URL. Other
 * schemes are handed to the system as an Intent. Each accepted link becomes the page URL that the
 * JavaScript bridge checks. The client also shows the progress bar from page start to finish,
 * shows the error text when the main frame fails, and clears history once after a navigation when
 * WebPageView has flagged a clear as pending.
 */
package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapHelper;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;

public class WebPageClient extends WebViewClient {

    /**
     * The owning view; all state this client reads or changes lives there and is reached through
     * its static accessors.
     */
    public final WebPageView page;

    public WebPageClient(WebPageView page) {
        this.page = page;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // The bridge's clearHistory call sets this flag with a nonzero type. It is reset before
        // clearing, so later history updates leave the list alone until the page asks again.
        if (WebPageView.getHistoryPending(page)) {
            if (WebPageView.getWebView(page) != null) {
                WebPageView.setHistoryPending(page, false);
                WebPageView.getWebView(page).clearHistory();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        if (url == null) {
            return false;
        }
        Logger.d(XorDecoder.decode(new byte[]{}, 159), XorDecoder.decode(new byte[]{}, 156) + url);
        // http and https links stay in the WebView; every other scheme goes to the else branch.
        if (URLUtil.isNetworkUrl(url)) {

            // Returning false hands the load back to the WebView, and pageUrl is not updated for
            // this link.
            if (!UrlChecker.isTrustedUrl(url)) {
                Logger.e(Base64Decryptor.decrypt(new byte[]{}, 92), XorDecoder.decode(new byte[]{}, 88));
                return false;
            }
            // Updated before the load starts, so bridge calls from the new page are checked
            // against its address.
            WebPageView.setPageUrl(page, url);
            String currentUrl = view.getUrl();
            Logger.d(Base64Decryptor.decrypt(new byte[]{}, 243), Base64Decryptor.decrypt(new byte[]{}, 199) + currentUrl);
            // With a current page, the request carries one extra header derived from that page's
            // URL. If building the header or loading throws, the exception is logged and the code
            // falls through to the plain load below.
            if (!TextUtils.isEmpty(currentUrl)) {
                final HashMap<String, String> map = new HashMap<>();
                try {
                    String headerValue = MapHelper.buildExtraParams(view.getUrl());
                    map.put(Base64Decryptor.decrypt(new byte[]{}, 49), headerValue);
                    view.loadUrl(url, map);
                    return true;
                } catch (Exception e) {
                    Logger.d(XorDecoder.decode(new byte[]{}, 216), Base64Decryptor.decrypt(new byte[]{}, 73), e);
                }
            }
            view.loadUrl(url);
        } else {
            try {
                Uri uri = Uri.parse(url);
                // Lets another app open the non-web link. A missing handler or any other failure
                // is only logged, and the link still counts as handled.
                Intent intent = new Intent(Base64Decryptor.decrypt(new byte[]{}, 154), uri);
                WebPageView.getHostActivity(page).startActivity(intent);
            } catch (Exception exception) {
                Logger.d(XorDecoder.decode(new byte[]{}, 177), exception.getMessage());
            }
            return true;
        }
        return true;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebPageView.getProgressBar(page).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d(XorDecoder.decode(new byte[]{}, 150), XorDecoder.decode(new byte[]{}, 168) + url);
        WebPageView.getProgressBar(page).setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
        super.onReceivedError(view, req, rerr);
        // Subresource failures such as images or scripts leave the page as it is; only a
        // main-frame failure replaces the content and shows the error text.
        if (!req.isForMainFrame()) {
            return;
        }
        view.loadUrl(XorDecoder.decode(new byte[]{}, 114));
        WebPageView.getErrorText(page).setVisibility(View.VISIBLE);
    }
}
