package com.sdk.entry;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.statistics.common.LogUtil;

/** An SDK entry that the start runs, in the order of getOrder(): attachBaseContext, then init. */
public abstract class SdkEntryAz {
    public abstract void init(Application application);

    public void attachBaseContext(Application application, Context context) {
    }

    public abstract int getOrder();

    protected void onInitFinished() {
        LogUtil.debug(getClass().getSimpleName(), "init finished");
    }
}
