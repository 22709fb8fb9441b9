/*
 * Runnable for a sign request. When connected, it validates the sign info and asks the pay
 * controller whether signing is allowed. It then registers the callback under the CP agreement
 * number and sends a type-49 JumpCommand. When not connected, it stores the request under pending
 * action 5 and shows a progress dialog.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.sdkplugin.config.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.StringDecryptor;

/**
 * 签约任务（含登录提示）
 */
public class SignPayTask implements Runnable {
    public final UnionSdkCore manager;
    public final SignPayInfo signInfo;
    public final SignPayResultCallback callback;
    public final Activity activity;

    public SignPayTask(UnionSdkCore manager, SignPayInfo signInfo,
                SignPayResultCallback callback, Activity activity) {
        this.manager = manager;
        this.signInfo = signInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkCore.isConnectedWithPrompt(manager)) {
            UnionSdkCore.setPendingAction(manager, -1);

            // Invalid info is logged and answered with -3, and a refused canSign below is answered
            // with -1. Neither case registers the callback or sends a command.
            if (!signInfo.check()) {
                Logger.logError(StringDecryptor.decryptString(new byte[]{}, 144), signInfo.toString());
                callback.onSignPayResult(-3, null);
            } else if (UnionSdkCore.getPayController(manager).canSign(activity)) {
                UnionSdkCore.getSignCallbacks(manager).put(signInfo.getCpAgreementNo(), callback);

                // An empty uid is filled from the display name of the plugin registered for the
                // manager's package. If no plugin is found, the uid stays empty and the command is
                // still sent.
                if (TextUtils.isEmpty(signInfo.getUid())) {
                    PluginDetail detail = PluginRegistry.getInstance().
                            findPluginByPackage(UnionSdkCore.getPackageOf(manager));
                    if (detail != null) {
                        signInfo.setUid(detail.getDisplayName());
                    }
                }

                JumpCommand command = new JumpCommand(activity, 49, signInfo.toMapParams());
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            } else {
                callback.onSignPayResult(-1, null);
            }
        } else {
            UnionSdkCore.setPendingAction(manager, 5);
            UnionSdkCore.setPendingActivity(manager, activity);
            UnionSdkCore.setPendingSignInfo(manager, signInfo);
            UnionSdkCore.setPendingSignCallback(manager, callback);
            UnionSdkCore.showProgressDialog(manager, activity);
        }
    }
}
