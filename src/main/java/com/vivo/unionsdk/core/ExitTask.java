/*
 * Runs the exit flow: it stores the caller's exit callback on the manager, then either confirms
 * exit at once or asks the service to show its exit page. Exit is confirmed directly when the
 * binder is not a PluginBinder or when the PluginBinder's shouldConfirmExitDirectly returns true;
 * otherwise a jump command with code 31 is sent and the callback stays stored on the manager.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connection.BaseBinder;
import com.vivo.unionsdk.connection.PluginBinder;
import com.vivo.unionsdk.open.VivoExitCallback;

import app.util.codec.XorDecoder;

public class ExitTask implements Runnable {
    public final UnionSdkCore manager;
    public final VivoExitCallback callback;
    public final Activity activity;

    public ExitTask(UnionSdkCore manager, VivoExitCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkCore.isDebug(manager)) {
            Toast.makeText(UnionSdkCore.getContext(manager),
                    com.vivo.unionsdk.SdkConstants.getString(XorDecoder.decode(new byte[] {}, 14)), Toast.LENGTH_LONG).show();
        }
        // Stored before branching because both direct paths read the callback back through
        // getExitCallback rather than using the field.
        UnionSdkCore.setExitCallback(manager, this.callback);
        BaseBinder binder = UnionSdkCore.getConnectionManager(manager).getBinder();
        if (binder instanceof PluginBinder) {
            PluginBinder payBinder = (PluginBinder) binder;
            if (payBinder.shouldConfirmExitDirectly()) {
                UnionSdkCore.getExitCallback(manager).onExitConfirm();
                UnionSdkCore.setExitCallback(manager, null);
            } else {
                JumpCommand command = new JumpCommand(activity, 31, null);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            }
        } else {
            UnionSdkCore.getExitCallback(manager).onExitConfirm();
            UnionSdkCore.setExitCallback(manager, null);
        }
    }
}
