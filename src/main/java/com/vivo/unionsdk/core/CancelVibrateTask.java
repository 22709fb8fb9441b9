/*
 * Cancels vibration through the connected service: if the manager reports a connection and the pay
 * controller reports vibration support, a CancelVibrateCommand is sent under the app's package
 * name; without support only a warning is logged.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;

public class CancelVibrateTask implements Runnable {
    public final UnionSdkCore manager;

    public CancelVibrateTask(UnionSdkCore manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // When not connected the request is dropped without logging anything.
        if (UnionSdkCore.isConnectedWithPrompt(manager)) {
            if (!UnionSdkCore.getPayController(manager).isVibrateSupported()) {
                Logger.w(
                        Base64Decryptor.decryptString(new byte[] {}, 6),
                        Base64Decryptor.decryptString(new byte[] {}, 219)
                );
                return;
            }
            
            CancelVibrateCommand command = new CancelVibrateCommand();
            CommandClient.getInstance().sendCommandToServer(UnionSdkCore.getContext(manager).getPackageName(), command);
        }
    }
}
