package com.ads.adapter;

import android.app.Activity;

import com.umeng.commonsdk.statistics.common.LogUtil;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;
import app.ads.controller.AdInfo;
import app.ads.controller.ActivityHost;
import app.ads.controller.ConfigData;
import app.ads.controller.AdSource;
import ad.nativeview.VivoAdManager2;

public class AdSourceAdapter extends AdSource {

    public static boolean isAcBackOpen;

    public static final String adapterName = Base64Decryptor.decryptString(new byte[]{}, 75);

    public static final String TAG = XorDecoder.decode(new byte[]{}, 191);

    public boolean hasInit = false;

    @Override
    public void loadAD(AdInfo adInfo) {
        VivoAdManager2.getInstance().loadAD(adInfo);
    }

    @Override
    public void checkAD(AdInfo adInfo) {
    }

    @Override
    public void closeAD(AdInfo adInfo) {
        VivoAdManager2.getInstance().closeAD(adInfo);
    }

    @Override
    public void openAD(AdInfo adInfo, ActivityHost activity) {
        VivoAdManager2.getInstance().openAD(adInfo, activity);
    }

    @Override
    public void clearTimeOutAd(AdInfo adInfo) {
        VivoAdManager2.getInstance().clearTimeOutAd(adInfo);
    }

    @Override
    public boolean onBackPressed() {
        return VivoAdManager2.getInstance().onBackPressed();
    }

    @Override
    public String getName() {
        return Base64Decryptor.decryptString(new byte[]{}, 222);
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        if (!hasInit) {
            VivoAdManager2.getInstance().init();
            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 207),
                    XorDecoder.decode(new byte[]{}, 93));
            hasInit = true;
        }
        return true;
    }

    @Override
    public void loadAdSource(ConfigData config) {
        LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 18),
                XorDecoder.decode(new byte[]{}, 163));
        VivoAdManager2.getInstance().initSDK(config);
    }

    @Override
    public void openSplash(String channel, String pid, String content, String title) {
        VivoAdManager2.getInstance().openSplash(channel, pid, content, title);
    }

    public void openSplash(AdInfo adInfo, String bizId) {
        VivoAdManager2.getInstance().openSplash(adInfo, bizId);
    }
}
