/*
 * Broadcast receiver that reacts to package broadcasts for one fixed package name and ignores all
 * others. It takes the name from the intent's data URI and logs the action and the name before
 * filtering. For two specific actions it re-arms the manager's delayed task on the main handler.
 */
package com.vivo.unionsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.codec.Base64Decryptor;
import app.util.codec.StringDecryptor;

import com.vivo.unionsdk.utils.Logger;

/**
 * 包变化监听器
 */
public class PackageReceiver extends BroadcastReceiver {
    public final UnionSdkCore manager;

    public PackageReceiver(UnionSdkCore manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri uri = intent.getData();
        // Package broadcasts carry the name as the URI's scheme-specific part; a missing URI gives
        // null, which fails the equality check below.
        String packageName = uri != null ? uri.getSchemeSpecificPart() : null;

        String log = Base64Decryptor.decryptString(new byte[]{}, 167) + action +
                Base64Decryptor.decryptString(new byte[]{}, 238) + packageName;
        Logger.logInfo(Base64Decryptor.decryptString(new byte[]{}, 99), log);

        if (!StringDecryptor.decryptString(new byte[]{}, 12).equals(packageName)) {
            return;
        }

        if (Base64Decryptor.decryptString(new byte[]{}, 107).equals(action) ||
                Base64Decryptor.decryptString(new byte[]{}, 177).equals(action)) {
            // The pending copy is removed before posting again, so several matching broadcasts
            // less than 500 ms apart lead to a single run, 500 ms after the last one.
            UnionSdkCore.getMainHandler(manager).
                    removeCallbacks(UnionSdkCore.getDelayedTask(manager));
            UnionSdkCore.getMainHandler(manager).
                    postDelayed(UnionSdkCore.getDelayedTask(manager), 500);
        }
    }
}
