/*
 * Runnable that, when connected, registers the real-name callback on the manager and sends a
 * GetRealNameInfoCommand. If a fixed package reports a version code from 1 to 639, the stored
 * callback is told it failed and is cleared instead. When not connected, it does nothing and no
 * callback fires.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.DeviceUtils;

import app.util.codec.Base64Decryptor;

/**
 * 实名信息任务
 */
public class RealNameTask implements Runnable {
    public final UnionSdkCore manager;
    public final VivoRealNameInfoCallback callback;
    public final Activity activity;

    public RealNameTask(UnionSdkCore manager, VivoRealNameInfoCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkCore.isConnectedWithPrompt(manager)) {
            UnionSdkCore.setRealNameInfoCallback(manager, callback);

            int versionCode = DeviceUtils.getAppVersionCode(activity,
                    Base64Decryptor.decryptString(new byte[]{}, 93));
            // Codes of 0 or below are not rejected, so they still send the command; for example,
            // 639 fails, while 640 and 0 both send.
            if (versionCode > 0 && versionCode < 0x280) {
                if (UnionSdkCore.getRealNameInfoCallback(manager) != null) {
                    UnionSdkCore.getRealNameInfoCallback(manager).onGetRealNameInfoFailed();
                    UnionSdkCore.setRealNameInfoCallback(manager, null);
                }
                return;
            }

            GetRealNameInfoCommand command = new GetRealNameInfoCommand();
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
        }
    }
}
