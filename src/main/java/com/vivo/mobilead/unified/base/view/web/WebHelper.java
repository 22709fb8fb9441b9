/*
 * init turns on JavaScript, DOM storage, wide viewport and overview mode for the ad page.
 * canDownload decides from the download mode whether the page may start downloads.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.webkit.WebSettings;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;

/**
 * 广告网页的设置与下载开关
 */
public class WebHelper {

    public static void init(AdItem adItem, AdWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 下载模式为 0 时网页不能发起下载
     */
    public static boolean canDownload(int mode, CommonWebView webView) {
        // Mode 1 with a view gives true; mode 0, or a null view, gives false.
        return mode != 0 && webView != null;
    }
}
