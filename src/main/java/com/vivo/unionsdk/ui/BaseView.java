package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * SDK 的一个页面，显示在 PageActivity 里
 */
public class BaseView {
    protected final Activity activity;
    protected final Map params;

    public BaseView(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
        lockPortrait();
        initData();
        buildContent();
        setupViews();
    }

    public void onDestroy() {
    }

    // true when the page handled the key itself
    public boolean onBackPressed() {
        return !isCancelable();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void lockPortrait() {
    }

    public void initData() {
    }

    public void buildContent() {
    }

    public void setupViews() {
    }

    // 0: a full page, 1: a dialog over a transparent page
    public int getStyle() {
        return 0;
    }

    public boolean isCancelable() {
        return true;
    }

    public void close() {
        activity.finish();
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    // the page cannot be shown: it closes
    public void handleFallback() {
        close();
    }
}
