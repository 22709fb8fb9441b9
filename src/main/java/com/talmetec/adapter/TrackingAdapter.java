package com.talmetec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velraria.DeviceIdentity;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.MMKVUtils;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;
import ads.bootstrap.SdkBootstrap;
import app.crypto.ManifestReader;
import app.remote.config.SplashConfig;
import app.modules.StatsAdapter;
import app.modules.StatsManager;
import app.report.sync.ReportScheduler;
import app.usage.track.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class TrackingAdapter extends StatsAdapter {

    public static final String MMKV_ADEVENT_REYU_ARPU = null;

    public static final String TAG = null;

    private boolean initialized = false;
    private boolean started = false;


    private void reportPayment() {
        long A = System.currentTimeMillis() + 455L;
        long cents = MMKVUtils.getLong(XorDecoder.decode(new byte[]{}, 90), 0L);
        float amount = cents > 0 ? cents / 200000f : 1.0f;
        String info = Base64Decryptor.decryptString(new byte[]{}, 42) + cents
                + Base64Decryptor.decryptString(new byte[]{}, 209)
                + XorDecoder.decode(new byte[]{}, 87) + amount;
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 236), info);
        Tracking.setPayment(String.valueOf(A), XorDecoder.decode(new byte[]{}, 145),
                Base64Decryptor.decryptString(new byte[]{}, 48), amount);
    }


    public void initSdk() {
        if (initialized)
            return;
        initialized = true;
        String appKey = ManifestReader.readMetaData(SdkBootstrap.obtain().getContext(),
                Base64Decryptor.decryptString(new byte[]{}, 180));
        Tracking.initWithKeyAndChannelId(SdkBootstrap.obtain().getApplication(), appKey, DeviceIdentity.getDeviceIdentity());
        if (appKey.length() > 3) {
            DeviceIdentity.scheduleDelayedCheck();
            String cid = DeviceIdentity.getCachedKeyA();
            if (TextUtils.isEmpty(cid)
                    || TextUtils.equals(cid, Base64Decryptor.decryptString(new byte[]{}, 172))) {
                ReportScheduler manager = new ReportScheduler();
                manager.fetchLoop();
            }
        }
    }


    public void recordEvent(String value, Map<String, String> d) {
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 194),
                XorDecoder.decode(new byte[]{}, 41)
                        + value
                        + Base64Decryptor.decryptString(new byte[]{}, 94)
                        + (d != null ? d.toString() : XorDecoder.decode(new byte[]{}, 96)));
        initSdk();
        if (value.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 22)))
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        else if (value.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 154))) {
            reportPayment();
        } else if (!value.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 87)))
            Tracking.setEvent(value, d);
    }

    @Override
    public boolean init(Context ctx) {
        if (started)
            return true;
        started = true;
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 98), XorDecoder.decode(new byte[]{}, 29));
        Tracking.setDebugMode(true);

        DeviceIdentity.putExtra(XorDecoder.decode(new byte[]{}, 180), Base64Decryptor.decryptString(new byte[]{}, 62));
        String logblock = XorDecoder.decode(new byte[]{}, 32) + DeviceIdentity.getConfigValueA()
                + XorDecoder.decode(new byte[]{}, 43) + DeviceIdentity.getStoredCodeE()
                + Base64Decryptor.decryptString(new byte[]{}, 21) + DeviceIdentity.getStoredStringE()
                + Base64Decryptor.decryptString(new byte[]{}, 8) + DeviceIdentity.getStoredCodeB();
        LogUtil.debug(XorDecoder.decode(new byte[]{}, 252), logblock);
        StatsManager.getManager().addListener(new StringCallback() {
            @Override
            public void onEvent(String vale) {
                TrackingAdapter.this.recordEvent(vale, null);
            }
        });
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int import_int, int trustManager_error, Intent import_data) {
    }

    @Override
    public void pay(double n, double cbk, int k) {
    }

    @Override
    public void pay(double D, String xName, int intv, double ee, int errcode) {
    }


    @Override
    public void onCreate(Activity activity) {
        long now = System.currentTimeMillis();
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        String logdetil = XorDecoder.decode(new byte[]{}, 121)
                + activity.getLocalClassName();
        LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 9), logdetil);
        if (activity != null && TextUtils.equals(activity.getLocalClassName(),
                SplashConfig.getInstance().getLinkUrl())) {
            Tracking.exitSdk();
        }
    }

    @Override
    public void trackEvent(Context mContext, String eventName, HashMap<String, String> map) {
    }

    @Override
    public void event(Context mContext, String infoMessage) {
    }

    @Override
    public void event(Context mContext, String infoMessage, String eventName) {
    }

    @Override
    public void event(Context mContext, String eventName, HashMap<String, String> map) {
    }

}
