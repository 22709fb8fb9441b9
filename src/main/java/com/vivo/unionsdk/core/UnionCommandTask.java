/*
 * Runnable that, when connected, stores the callback under the key and sends a VivoUnionCommand
 * carrying the key and value. If a fixed package's version code is 640 or lower, it answers the
 * callback at once with a fixed result string and an empty third argument. Nothing happens when
 * not connected.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.DeviceUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.StringDecryptor;

/**
 * 联合命令任务
 */
public class UnionCommandTask implements Runnable {
    public final UnionSdkCore manager;
    public final Context context;
    public final VivoCallback callback;
    public final String key;
    public final String value;

    public UnionCommandTask(UnionSdkCore manager, Context context, VivoCallback callback,
                     String key, String value) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (UnionSdkCore.isConnectedWithPrompt(manager)) {
            int versionCode = DeviceUtils.getAppVersionCode(context,
                    StringDecryptor.decryptString(new byte[]{}, 85));
            // This bound is inclusive (<= 640), unlike RealNameTask's < 640, and a code of 0 or
            // below also takes this immediate path.
            if (versionCode <= 0x280) {
                callback.onCallbackResult(key, Base64Decryptor.decryptString(new byte[]{}, 172), "");
            } else {
                UnionSdkCore.getCallbacks(manager).put(key, callback);
                VivoUnionCommand command = new VivoUnionCommand();
                command.setCommandParams(key, value);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        }
    }
}
