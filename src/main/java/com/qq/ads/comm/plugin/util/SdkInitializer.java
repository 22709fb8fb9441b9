/*
 * Runs SDK startup as one fixed sequence on the calling thread, starting with the core module and
 * then using GDTADManager's app context. Steps follow one after another: device IDs, activity
 * tracking, consent reports, the rollout switch, services, extensions, monitoring, add-ons and the
 * APK manager. Several steps are gated by integer settings read from getSM() with their own
 * defaults. Some work is handed to ThreadPools or the main thread instead of running inline.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

/**
 * SDK 初始化器
 */
public class SdkInitializer {
    public static void initSdk() {
        System.currentTimeMillis();
        com.qq.e.comm.plugin.core.CoreModule.getInstance().init();
        Context context = GDTADManager.getInstance().getAppContext();
        com.qq.e.comm.plugin.deviceid.DeviceIdType.AAID.init(context);
        registerActivityCallbacks(context);
        ForegroundMonitor.getInstance().register(context);
        ContextInitializer.init(context);
        ConsentReporter.reportDeviceIdConsent();
        ConsentReporter.reportAndroidIdConsent();
        String imei = com.qq.e.comm.plugin.deviceid.DeviceIdType.IMEI.getProvider().get(context);
        // The IMEI value read from the device ID provider is the input to the rollout decision.
        RolloutSwitch.getInstance().applyRollout(imei);
        PluginCache.getInstance().reset();
        com.qq.e.comm.plugin.service.ServiceModule.getInstance().start();
        AdFilterUtils.reportMissingQueryPermission(context);
        PackageInstallTracker.loadInstallTimes(context);
        initAllId(context);
        reservedHook();
        runStartupTasks(context);
        com.qq.e.comm.plugin.extension.ExtensionModule.getInstance().start();
        com.qq.e.comm.plugin.monitor.MonitorModule.init();
        CrashReporter.scheduleCrashReport();
        com.qq.e.comm.plugin.addon.loader.AddonLoader.load(context);
        com.qq.e.comm.plugin.kit.KitModule.init();
        com.qq.e.comm.plugin.apkmanager.ApkManager.getInstance().init();

        // The startup job runs only when this setting equals 1, and it defaults to off. It is
        // posted to the main thread, and any Throwable is swallowed, so a failing job cannot break
        // startup.
        if (GDTADManager.getInstance().getSM().getInteger(XorDecoder.decode(new byte[]{}, 241), 0) == 1) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        (new com.qq.e.comm.plugin.startup.StartupJob(context)).prepare().execute();
                    } catch (Throwable ignored) {
                    }

                }
            });
        }
    }

    private static void runStartupTasks(Context context) {
        // Cache cleaning starts asynchronously and only in the main process.
        if (ProcessInfoUtil.isMainProcess(context)) {
            (new CacheCleaner()).cleanCacheAsync();
        }
    }

    /**
     * Has no body; it is called between initAllId and runStartupTasks.
     */
    private static void reservedHook() {
    }

    private static void initAllId(final Context context) {
        // Needs both privacy consent and a setting that defaults to on. The fetch runs on the
        // cached executor so the startup thread does not wait on it.
        if (GlobalSetting.isAgreePrivacyStrategy() && GDTADManager.getInstance().getSM().getInteger(XorDecoder.decode(new byte[]{}, 3), 1) == 1) {
            ThreadPools.cachedExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    ((com.qq.e.comm.plugin.deviceid.provider.AllIdProvider) com.qq.e.comm.plugin.deviceid.DeviceIdType.ALLID.getProvider()).fetch(context, false);
                }
            });
        }

    }

    private static void registerActivityCallbacks(Context context) {
        // Registers ActivityStateTracker only for a non-null context, when a setting that defaults
        // to 0 is non-zero, and only if the application context is an Application.
        if (context != null && GDTADManager.getInstance().getSM().getInteger(Base64Decryptor.decryptString(new byte[]{}, 66), 0) != 0 && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
        }

    }
}
