/*
 * Holds process-wide SDK switches and sends the start report. The switches are an enabled flag, an
 * app type and a deferred connection state. reportStart marks the SDK enabled and chooses one of
 * two report payloads based on SdkInitializer's backend flag. It then hands off to
 * SdkInitializer.init, which starts a config load.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

public class SdkConfig {

    /**
     * Starts true, so setDeferredConnectionState has no effect until setConfig disables the SDK.
     */
    private boolean enabled = true;
    private int deferredConnectionState = 1;
    private int appType = 1;

    public static SdkConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The state is stored only while the SDK is disabled. After reportStart sets enabled, later
     * calls are ignored.
     */
    public void setDeferredConnectionState(int state) {
        if (enabled) {
            // Already enabled, ignore
            return;
        }
        deferredConnectionState = state;
    }

    public void reportStart(Context context) {
        // Enabled is set first, which freezes deferredConnectionState for the report below.
        enabled = true;
        Context appContext = context.getApplicationContext();

        // The domestic branch sends a timestamped payload with a fixed type of 1. The other branch
        // sends the current appType and deferredConnectionState, then forwards that state to
        // UnionSdkCore.
        if (SdkInitializer.getInstance().usesDomesticBackend()) {
            HashMap params = new HashMap();
            String timestamp = String.valueOf(System.currentTimeMillis());
            params.put(XorDecoder.decode(new byte[]{}, 208), timestamp);
            params.put(XorDecoder.decode(new byte[]{}, 144), Base64Decryptor.decryptString(new byte[]{}, 22));
            params.put(XorDecoder.decode(new byte[]{}, 221), Base64Decryptor.decryptString(new byte[]{}, 74));
            ReportUtils.report(params, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap params = new HashMap();
            params.put(Base64Decryptor.decryptString(new byte[]{}, 225), XorDecoder.decode(new byte[]{}, 43));
            params.put(XorDecoder.decode(new byte[]{}, 49), String.valueOf(deferredConnectionState));
            ReportUtils.report(params, context, appType, context.getPackageName(), null);

            UnionSdkCore.getInstance().onDeferredConnectionState(deferredConnectionState);
        }

        Logger.info(
                Base64Decryptor.decryptString(new byte[]{}, 7),
                Base64Decryptor.decryptString(new byte[]{}, 97));

        // Delegate to SdkInitializer
        SdkInitializer.getInstance().init(context);
    }

    /**
     * An appTypeValue of -1 keeps the current appType. For example, setConfig(false, -1) disables
     * the SDK but leaves appType at its default of 1.
     */
    public void setConfig(boolean enabledFlag, int appTypeValue) {
        this.enabled = enabledFlag;
        if (appTypeValue != -1) {
            this.appType = appTypeValue;
        }
    }

    public static class InstanceHolder {
        public static final SdkConfig INSTANCE = new SdkConfig();
    }
}
