// Stands in for the vivo ad SDK's web view client (com.vivo.mobilead.web.AdWebViewClient): keeps the ad's pages in
// the web view.
package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;

public class AdWebViewClient extends WebViewClient {
    public AdWebViewClient(Context context, WebView webView, WebView host, boolean landing, boolean interact,
            AdItem adItem) {
    }
}
