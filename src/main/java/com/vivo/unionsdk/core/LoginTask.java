/*
 * Starts login: if connected, it clears any pending action, and when the pay controller's login
 * check passes it builds a parameter map, reports an event and sends a jump command with code 2.
 * If not connected, it records pending action 0 and the activity on the manager and shows a
 * progress dialog, saving that state instead of sending anything.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.DeviceInfoHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class LoginTask implements Runnable {
    public final UnionSdkCore manager;
    public final Activity activity;

    public LoginTask(UnionSdkCore manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkCore.isConnectedWithPrompt(manager)) {
            // Set to -1 before the login check, so a pending action saved by an earlier
            // unconnected call is cleared even if the check then fails.
            UnionSdkCore.setPendingAction(manager, -1);
            if (UnionSdkCore.isDebug(manager)) {
                Toast.makeText(UnionSdkCore.getContext(manager),
                        com.vivo.unionsdk.SdkConstants.getString(XorDecoder.decode(new byte[] {}, 29)), Toast.LENGTH_LONG).show();
            }

            if (UnionSdkCore.getPayController(manager).checkLogin(activity, UnionSdkCore.getAppType(manager))) {
                Map<String, String> params = new HashMap<String, String>();

                params.put(Base64Decryptor.decryptString(new byte[] {}, 12), String.valueOf(false));
                String deviceID = DeviceInfoHelper.getInstance(UnionSdkCore.getContext(manager)).getDeviceId();
                params.put(XorDecoder.decode(new byte[] {}, 236), deviceID);
                ChannelPrefs channelPrefs = ChannelPrefs.getInstance(activity);
                String pkg = activity.getPackageName();
                // The extra flag is added only when ChannelPrefs holds true under this package
                // name; a missing entry defaults to false and that key is left out of the map.
                if (channelPrefs.getBoolean(pkg, false)) {
                    Logger.d(XorDecoder.decode(new byte[] {}, 142), XorDecoder.decode(new byte[] {}, 208));
                    params.put(XorDecoder.decode(new byte[] {}, 193), String.valueOf(true));
                }
                ReportUtils.reportEvent(UnionSdkCore.getContext(manager),
                        Base64Decryptor.decryptString(new byte[] {}, 51),
                        new String[] {XorDecoder.decode(new byte[] {}, 173)});
                JumpCommand command = new JumpCommand(activity, 2, params);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            }
        } else {
            // Action 0 is the value this task stores while waiting; PayTask stores 1 in the same
            // situation.
            UnionSdkCore.setPendingAction(manager, 0);
            UnionSdkCore.setPendingActivity(manager, activity);
            UnionSdkCore.showProgressDialog(manager, activity);
            Logger.d(
                    XorDecoder.decode(new byte[] {}, 173),
                    XorDecoder.decode(new byte[] {}, 131));
        }
    }
}
