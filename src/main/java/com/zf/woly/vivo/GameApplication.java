package com.zf.woly.vivo;

import android.app.Application;
import android.content.Context;

import ads.bootstrap.SdkBootstrap;

import com.umeng.commonsdk.statistics.common.MMKVUtils;
import com.umeng.commonsdk.statistics.common.SPUtil;

/**
 * The start: sets up the bootstrap first, then runs each part through attach, onCreate and init, in that order.
 */
public class GameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkBootstrap.obtain().setup(this);
        MMKVUtils.init(this);
        SPUtil.ii1i1iI(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkBootstrap.obtain().markReady();
    }
}
