package com.zf.woly.vivo;

import android.app.Application;
import android.content.Context;

import ads.bootstrap.SdkBootstrap;

/**
 * The start: sets up the bootstrap first, then runs each part through attach, onCreate and init, in that order.
 */
public class GameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkBootstrap.obtain().setup(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkBootstrap.obtain().markReady();
    }
}
