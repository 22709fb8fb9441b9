// Stands in for the vivo ad SDK's end page player (com.vivo.mobilead.unified.base.template.view.VideoPlayerView): the
// end page of a reward video, a web view that loads the ad's web page and tells the web callback when it finished
// loading.
package com.vivo.mobilead.unified.base.template.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.web.WebCallback;

public class VideoPlayerView extends ViewBase {
    private WebCallback callback;

    public VideoPlayerView(Context context, String name) {
        super(name, new WebView(context));
        web().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    callback.onPageFinished(url);
                }
            }
        });
    }

    private WebView web() {
        return (WebView) getNativeView();
    }

    public void bindAd(AdItem ad, String sourceAppend, BackUrlInfo backUrlInfo, int openType, int adStyle) {
        if (ad != null && ad.getWebUrl() != null) {
            web().loadUrl(ad.getWebUrl());
        }
    }

    public void setWebCallback(WebCallback callback) {
        this.callback = callback;
    }

    public void start() {
        web().onResume();
    }

    public void resume() {
        start();
    }

    public void pause() {
        web().onPause();
    }

    public void setPaused(boolean paused) {
        if (paused) {
            pause();
        } else {
            start();
        }
    }

    public void seekTo(int position) {
    }

    public void setMuted(boolean muted) {
    }

    public void setLoop(boolean loop) {
    }

    public void destroy() {
        web().destroy();
    }
}
