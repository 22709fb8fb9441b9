package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.Logger;

/**
 * 网页里的下载交给浏览器
 */
public class DownloadHandler implements DownloadListener {
    public final WebPageView page;

    public DownloadHandler(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            WebPageView.getHostActivity(page).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.e("DownloadHandler", url, e);
        }
    }
}
