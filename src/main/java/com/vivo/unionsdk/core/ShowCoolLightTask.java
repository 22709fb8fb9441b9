/*
 * Shows a cool-light effect through the connected service: when connected and the pay controller
 * reports support, it sends a ShowCoolLightCommand carrying the level given at construction under
 * the app's package name.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.XorDecoder;

public class ShowCoolLightTask implements Runnable {
    public final UnionSdkCore manager;
    public final int level;

    public ShowCoolLightTask(UnionSdkCore manager, int level) {
        this.manager = manager;
        this.level = level;
    }

    @Override
    public void run() {
        if (UnionSdkCore.isConnectedWithPrompt(manager)) {
            // An unsupported device only gets a warning log; when not connected the task returns
            // without logging or sending.
            if (!UnionSdkCore.getPayController(manager).isCoolLightSupported()) {
                Logger.w(
                        XorDecoder.decode(new byte[] {}, 138),
                        XorDecoder.decode(new byte[] {}, 66)
                );
                return;
            }
            
            ShowCoolLightCommand command = new ShowCoolLightCommand();
            command.setLevel(level);
            CommandClient.getInstance().sendCommandToServer(UnionSdkCore.getContext(manager).getPackageName(), command);
        }
    }
}
