/*
 * Keeps the application context, app key and config from init for start, which marks the SDK
 * started, restarts the backend through SdkInitializer and stores basic report parameters. init
 * must come first, because start uses the context. resolveEnabled combines a local setting with
 * the started flag.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

/**
 * SDK配置管理
 */
public class SdkConfigManager {
    private Context context;
    private String appKey;

    private boolean started = false;

    private VivoConfigInfo config;

    private SdkConfigManager() {}

    public static SdkConfigManager getInstance() {
        return ConfigHolder.instance;
    }

    public void init(Context context, String appkey, VivoConfigInfo configInfo) {
        // Keeping the application context avoids holding on to a caller's activity.
        this.context = context.getApplicationContext();
        this.appKey = appkey;
        config = configInfo;
    }

    public void start() {
        started = true;
        Logger.i(Base64Decryptor.decryptString(new byte[]{}, 189), XorDecoder.decode(new byte[]{}, 57));
        // The backend is replaced before it starts, and false is passed as the debug argument.
        SdkInitializer.getInstance().resetBackend().start(context, appKey, false, config);

        HashMap<String, String> basicParams = new HashMap();
        basicParams.put(Base64Decryptor.decryptString(new byte[]{}, 236), Base64Decryptor.decryptString(new byte[]{}, 198));
        ReportUtils.putReportBasic(basicParams, context, 1, context.getPackageName(), null);
    }

    /**
     * On an overseas device, or with a local value of true, the local value is returned. Otherwise
     * the result is whether start has run: on a domestic device with local false it is false
     * before start and true after it.
     */
    public boolean resolveEnabled(boolean localEnabledSettings) {
        boolean enabled = localEnabledSettings;
        if (!DeviceUtils.isOverseas() && !localEnabledSettings) {
            enabled = this.started;
        }
        return enabled;
    }

    /**
     * Class initialisation of the holder gives a lazy, thread-safe singleton.
     */
    public static class ConfigHolder {
        public static SdkConfigManager instance = new SdkConfigManager();
    }
}
