// Stands in for the vivo ad SDK's core manager (com.vivo.mobilead.manager.AdManager): holds the app context and the
// media id that VivoAdManager.init hands it. The ad service itself is not rebuilt.
package com.vivo.mobilead.manager;

import android.content.Context;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private volatile Context context;
    private volatile String appId;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
