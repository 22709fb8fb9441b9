/*
 * Every hook is empty, so a subclass overrides only the events it needs, and the events it leaves
 * alone are ignored.
 */
package com.vivo.mobilead.unified.base.view.web;

/**
 * 广告网页与尾帧页的回调，按需覆写
 */
public abstract class WebCallback {

    public void onTimer() {
    }

    public void onPageFinished(String url) {
    }

    public void onError() {
    }

    public void onPageError() {
    }

    public void onDownloadClick(int result, boolean appInstalled) {
    }

    public void onEndCardClicked() {
    }

    public void onAdClicked(int type, boolean fromWeb) {
    }
}
