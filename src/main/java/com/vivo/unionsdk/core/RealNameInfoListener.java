/*
 * Receives the result of a real-name lookup for a RealNameController and turns it into a status on
 * the controller's manager: 3 on failure, 0 when the user is real-named, and 4 when not real-named
 * and the PluginBinder reports shouldSkipRealNameJump. Otherwise, with a PluginBinder connected,
 * it sends a jump command with code 53 from the controller's activity.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connection.BaseBinder;
import com.vivo.unionsdk.connection.PluginBinder;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class RealNameInfoListener implements VivoRealNameInfoCallback {

        public final RealNameController parent;

        public RealNameInfoListener(RealNameController parent) {
            this.parent = parent;
        }

        @Override
        public void onGetRealNameInfoFailed() {
            UnionSdkCore.notifyRealNameStatus(parent.manager, 3);
        }

        @Override
        public void onGetRealNameInfoSucc(boolean isRealName, int age_grade) {
            if (isRealName) {
                UnionSdkCore.notifyRealNameStatus(parent.manager, 0);
            } else {
                BaseBinder binder = UnionSdkCore.getConnectionManager(parent.manager).getBinder();
                // When the binder is not a PluginBinder, a result that is not real-named neither
                // notifies a status nor sends a command.
                if (binder instanceof PluginBinder) {
                    if (((PluginBinder) binder).shouldSkipRealNameJump()) {
                        UnionSdkCore.notifyRealNameStatus(parent.manager, 4);
                    } else {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(Base64Decryptor.decryptString(new byte[] {}, 75), XorDecoder.decode(new byte[] {43}, 28));
                        JumpCommand command = new JumpCommand(parent.activity, 53, params);
                        CommandClient.getInstance().sendCommandToServer(parent.activity.getPackageName(), command);
                    }
                }
            }
        }
    }
