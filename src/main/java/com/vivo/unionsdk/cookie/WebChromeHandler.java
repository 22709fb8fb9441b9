package com.vivo.unionsdk.cookie;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页加载进度
 */
public class WebChromeHandler extends WebChromeClient {
    public final WebPageView page;

    public WebChromeHandler(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebPageView.getProgressBar(page).setProgress(newProgress);
    }
}
