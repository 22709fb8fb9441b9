/*
 * Broadcast receiver that, the first time it sees a non-zero network state from AppConfig, flushes
 * ExceptionManager's pending work and then initialises it.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.ExceptionManager;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.LogUtil2;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Set once and never cleared, so after the first run every later broadcast to this instance
     * only logs an error and returns.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil2.info(Base64Decryptor.decryptString(new byte[]{}, 21), Base64Decryptor.decryptString(new byte[]{}, 167));
        if (handled) {
            LogUtil2.error(Base64Decryptor.decryptString(new byte[]{}, 237), XorDecoder.decode(new byte[]{}, 5));
            return;
        }
        // Runs the pending work only once, on the first non-zero state
        int state = AppConfig.getInstance().getNetworkState();
        if (state != 0) {
            LogUtil2.info(Base64Decryptor.decryptString(new byte[]{}, 150), Base64Decryptor.decryptString(new byte[]{}, 246));
            handled = true;
            // flushPending runs before init. handled is already set, so an exception from either
            // call will not lead to a retry on a later broadcast.
            ExceptionManager.getInstance().flushPending();
            ExceptionManager.getInstance().init();
        }
    }
}
