/*
 * Plays a vibration effect through the connected service: once connected and vibration is
 * supported, it builds a GameVibrateCommand carrying the effect id given at construction and sends
 * it under the app's package name.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class GameVibrateTask implements Runnable {
    public final UnionSdkCore manager;
    public final int effectId;

    public GameVibrateTask(UnionSdkCore manager, int effectId) {
        this.manager = manager;
        this.effectId = effectId;
    }

    @Override
    public void run() {
        if (UnionSdkCore.isConnectedWithPrompt(manager)) {
            // The support check runs before the command is built, so an unsupported device gets
            // only a warning log and no command.
            if (!UnionSdkCore.getPayController(manager).isVibrateSupported()) {
                Logger.w(
                        XorDecoder.decode(new byte[] {}, 109),
                        Base64Decryptor.decryptString(new byte[] {}, 70)
                );
                return;
            }
            
            GameVibrateCommand command = new GameVibrateCommand();
            command.setEffectID(effectId);
            CommandClient.getInstance().sendCommandToServer(UnionSdkCore.getContext(manager).getPackageName(), command);
        }
    }
}
