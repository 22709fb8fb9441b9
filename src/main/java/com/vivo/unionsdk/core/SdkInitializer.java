/*
 * Singleton that drives SDK startup and chooses the backend. start checks the thread, the config
 * and the current process, then runs library initialisers in a fixed order. initPrivacy then sets
 * useAltBackend, and getBackend builds UnionSdkImpl or OverseasBackend from that flag. It also
 * offers two time-window repeat checks, and init, which only triggers a config load.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.vivo.unionsdk.Bootstrap;
import com.vivo.unionsdk.PreferenceStore;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.impl.Backend;
import com.vivo.unionsdk.impl.OverseasBackend;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.ProcessInitializer;

public class SdkInitializer {

    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static SdkInitializer instance;
    /**
     * Times of the last accepted calls to isRepeatedCall and isRapidCall. A start value of 0 lets
     * the first call of each through.
     */
    private long lastRequestTime = 0L;
    private long lastClickTime = 0L;
    /**
     * Set by initPrivacy. It selects the backend in getBackend and is reported by
     * usesDomesticBackend.
     */
    private boolean useAltBackend;
    private Backend backend;
    /**
     * Set by start when it runs in a process other than the configured one.
     */
    private boolean wrongProcess;

    private SdkInitializer() {
    }

    public static synchronized SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    /**
     * On a vivo ROM the flag copies a stored boolean; elsewhere it is the inverse of a different
     * stored boolean. An app type of 2 then forces it false, and SdkConfigManager.resolveEnabled
     * gives the final value. For example, on another ROM a stored false gives true, and app type 2
     * turns that back to false before resolveEnabled.
     */
    private void initPrivacy(Context context, VivoConfigInfo config) {
        String configKey;
        if (DeviceUtils.isVivoRom()) {
            boolean loadResult = PreferenceStore.getInstance(context)
                    .getBoolean(Base64Decryptor.decryptString(new byte[]{}, 226));
            useAltBackend = loadResult;
            configKey = Base64Decryptor.decryptString(new byte[]{}, 183);
        } else {
            boolean loadResult = PreferenceStore.getInstance(context)
                    .getBoolean(Base64Decryptor.decryptString(new byte[]{}, 140));
            useAltBackend = !loadResult;
            configKey = XorDecoder.decode(new byte[]{}, 156);
        }

        // The flag above comes from values already in PreferenceStore. The ConsentCallback
        // registered here writes its own result there when the load finishes.
        fetchConfig(context, configKey);

        String privacyMsg = XorDecoder.decode(new byte[]{}, 236) + DeviceUtils.isVivoRom()
                + XorDecoder.decode(new byte[]{}, 158) + useAltBackend;
        Logger.info(Base64Decryptor.decryptString(new byte[]{}, 199), privacyMsg);

        if (config.getAppType() == 2) {
            useAltBackend = false;
        }

        useAltBackend = SdkConfigManager.getInstance().resolveEnabled(useAltBackend);
    }

    /**
     * A null context skips the load. The load is keyed by package name, while the callback stores
     * its result under configKey.
     */
    private void fetchConfig(Context context, String configKey) {
        if (context == null) {
            return;
        }
        ConfigManager.getInstance().load(
                context.getPackageName(),
                new ConsentCallback(this, configKey, context));
    }

    /**
     * The backend is built once and cached, so later changes to useAltBackend do not swap it; only
     * resetBackend replaces it. Calling this before initPrivacy fixes the choice using the field's
     * default of false.
     */
    public Backend getBackend() {
        if (backend == null) {
            if (useAltBackend) {
                backend = new UnionSdkImpl();
            } else {
                backend = new OverseasBackend();
            }
        }
        return backend;
    }

    // True when called again within one second of the last accepted call.
    public boolean isRapidCall() {
        long now = System.currentTimeMillis();
        // The now > last check means a clock that moved backwards is treated as accepted and
        // resets the stamp. For example, with last at 10000, a call at 10500 returns true and
        // keeps 10000. A call at 11000 differs by 1000, which is not under 1000, so it is accepted
        // and stored.
        if (now > lastClickTime && now - lastClickTime < 1000L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    // True when called again within two seconds of the last accepted call.
    public boolean isRepeatedCall() {
        long now = System.currentTimeMillis();
        // Same scheme with a 2000 ms window. With last at 10000, a call at 11999 is rejected, and
        // a call at 12000 is accepted and stored.
        if (now > lastRequestTime && now - lastRequestTime < 2000L) {
            return true;
        }
        lastRequestTime = now;
        return false;
    }

    public boolean usesDomesticBackend() {
        return useAltBackend;
    }

    /**
     * Always installs a new UnionSdkImpl, whatever useAltBackend holds.
     */
    public Backend resetBackend() {
        backend = new UnionSdkImpl();
        return backend;
    }

    public boolean isWrongProcess() {
        return wrongProcess;
    }

    /**
     * Only starts a config load, using a key chosen by ROM type, and logs. A null context is
     * logged and nothing else happens.
     */
    public void init(Context context) {
        if (context == null) {
            Logger.error(
                    XorDecoder.decode(new byte[]{}, 62),
                    XorDecoder.decode(new byte[]{}, 36));
            return;
        }

        String configKey;
        if (DeviceUtils.isVivoRom()) {
            configKey = XorDecoder.decode(new byte[]{}, 26);
        } else {
            configKey = XorDecoder.decode(new byte[]{}, 150);
        }
        fetchConfig(context, configKey);

        String initMsg = XorDecoder.decode(new byte[]{}, 143) + DeviceUtils.isVivoRom();
        Logger.info(Base64Decryptor.decryptString(new byte[]{}, 135), initMsg);
    }

    public void start(Context context, String appId, boolean isDebug, VivoConfigInfo config) {
        // start must run on the main thread; any other thread gets an IllegalArgumentException.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(
                    XorDecoder.decode(new byte[]{}, 39));
        }

        if (config == null) {
            throw new IllegalArgumentException(
                    Base64Decryptor.decryptString(new byte[]{}, 57));
        }

        // SdkConfig receives the raw app type before the -1 default below is applied. SdkConfig
        // ignores -1 and keeps its own value.
        SdkConfig.getInstance().setConfig(config.isPassPrivacy(), config.getAppType());

        String processName = config.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }

        if (config.getAppType() == -1) {
            // An unset app type of -1 becomes 1, so initPrivacy and the backend see a concrete
            // type.
            config.setAppType(1);
        }

        // In the wrong process, start only sets wrongProcess and returns without throwing. appId
        // is not checked and no library, config or backend is initialised.
        if (!processName.equals(DeviceUtils.getProcessName(context))) {
            String processMsg = XorDecoder.decode(new byte[]{}, 181) + processName
                    + XorDecoder.decode(new byte[]{}, 175) + DeviceUtils.getProcessName(context);
            Logger.info(XorDecoder.decode(new byte[]{}, 28), processMsg);
            wrongProcess = true;
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(
                    Base64Decryptor.decryptString(new byte[]{}, 49));
        }

        if (context == null) {
            throw new IllegalArgumentException(
                    XorDecoder.decode(new byte[]{}, 24));
        }

        Wave.init();

        MiitHelper.initMiitLibrary();

        // A failure here is only logged, and startup continues with the remaining initialisers.
        try {
            ProcessInitializer.init(context);
        } catch (Exception e) {
            Logger.warn(
                    XorDecoder.decode(new byte[]{}, 18),
                    Base64Decryptor.decryptString(new byte[]{}, 146));
        }

        Bootstrap.init(context);
        ChannelInfoManager.getInstance().init(context);

        // This runs before initPrivacy, whose fetchConfig calls load on this manager.
        ConfigManager.getInstance().init(context);
        initPrivacy(context, config);

        // The backend is requested after initPrivacy so the flag is settled. A backend created
        // earlier is reused as cached.
        Backend backendImpl = getBackend();
        backendImpl.init(context, appId, isDebug, config);
    }
}
