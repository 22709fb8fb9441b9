package com.vivo.mobilead.unified.base.view.web;

import android.webkit.JavascriptInterface;

/**
 * 预加载页读取的标记：0 预加载，1 正式加载
 */
public class PreloadBridge {
    /**
     * Volatile because setFlag runs on the app's side while JavaScript calls getFlag on the
     * WebView's own bridge thread.
     */
    private volatile int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JavascriptInterface
    public int getFlag() {
        return flag;
    }
}
