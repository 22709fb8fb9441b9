/*
 * Closes the manager's progress dialog for the activity, then shows a short toast when a
 * connection manager exists and its state is not 0.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.widget.Toast;

import app.util.codec.Base64Decryptor;

public class ShowNoticeTask implements Runnable {
    public final UnionSdkCore manager;
    public final Activity activity;

    public ShowNoticeTask(UnionSdkCore manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Dismissal runs first and unconditionally; the null check on the connection manager
        // guards only the toast.
        UnionSdkCore.dismissProgressDialog(manager, activity);
        if (UnionSdkCore.getConnectionManager(manager) != null && UnionSdkCore.getConnectionManager(manager).getState() != 0) {
            Toast.makeText(UnionSdkCore.getContext(manager),
                    com.vivo.unionsdk.SdkConstants.getString(Base64Decryptor.decryptString(new byte[] {}, 128)), Toast.LENGTH_SHORT).show();
        }
    }
}
