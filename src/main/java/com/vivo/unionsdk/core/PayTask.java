/*
 * Starts a payment: when connected, it runs the second-number and pay checks, registers the
 * callback under the pay info's key, picks a jump command from the payment kind and the installed
 * platform version, sends it, and reports the payment. When not connected, it saves pending action
 * 1 with the activity, pay info and callback on the manager and shows a progress dialog instead.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connection.BaseBinder;
import com.vivo.unionsdk.connection.PluginBinder;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceUtils;

import app.util.codec.XorDecoder;

import java.util.Map;

public class PayTask implements Runnable {
    public final UnionSdkCore manager;
    public final VivoPayInfo info;
    public final Activity activity;
    public final VivoPayCallback callback;

    public PayTask(UnionSdkCore manager, VivoPayInfo info, Activity activity, VivoPayCallback callback) {
        this.manager = manager;
        this.info = info;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (UnionSdkCore.isConnectedWithPrompt(manager)) {
            UnionSdkCore.setPendingAction(manager, -1);
            if (UnionSdkCore.isDebug(manager)) {
                Toast.makeText(UnionSdkCore.getContext(manager),
                        com.vivo.unionsdk.SdkConstants.getString(XorDecoder.decode(new byte[] {}, 50)), Toast.LENGTH_LONG).show();
            }
            // A failed second-number check ends the task before checkPay, so no callback is
            // registered and nothing is sent.
            if (info.hasSecondNum()) {
                if (!UnionSdkCore.getPayController(manager).checkSecondNum(activity)) {
                    return;
                }
            }

            if (UnionSdkCore.getPayController(manager).checkPay(activity, info, callback, UnionSdkCore.getAppType(manager))) {
                UnionSdkCore.sendCustomCommand(manager);
                UnionSdkCore.getPayCallbacks(manager).put(info.getCallbackKey(), callback);
                JumpCommand command = null;
                // platformVer is compared with 1500 below: versions under it take the older
                // command codes and the binder app-type setup.
                int platformVer = DeviceUtils.getVersionCode(UnionSdkCore.getContext(manager), XorDecoder.decode(new byte[] {}, 1));
                // Withhold payments use code 45 with buildPayParams regardless of platform version
                // or user ids.
                if (info.isWithHoldPay()) {
                    Map<String, String> payParams = UnionSdkCore.buildPayParams(manager, info);
                    command = new JumpCommand(activity, 45, payParams);
                } else {
                    // TextUtils.isEmpty is true for null and empty strings, so this branch runs
                    // only when neither an ext uid nor an access openid is given.
                    if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                        if (platformVer < 1500) {
                            // unitConvert changes info itself before toMapParams reads it, and the
                            // same changed object is later passed to logPayInfo and reportPayment.
                            info.unitConvert();
                            BaseBinder binder = UnionSdkCore.getConnectionManager(manager).getBinder();
                            if (binder instanceof PluginBinder) {
                                ((PluginBinder) binder).setAppType(0);
                                command = new JumpCommand(activity, 27, info.toMapParams());
                            }
                        } else {
                            command = new JumpCommand(activity, 39, info.toMapParams());
                        }
                    } else {
                        if (platformVer < 1500) {
                            // Falls back to 1 when the manager's app type is -1; for example app
                            // type -1 gives 1, while app type 2 gives 2.
                            int apptype = 1;
                            if (UnionSdkCore.getAppType(manager) != -1) {
                                apptype = UnionSdkCore.getAppType(manager);
                            }

                            BaseBinder binder = UnionSdkCore.getConnectionManager(manager).getBinder();
                            if (binder instanceof PluginBinder) {
                                ((PluginBinder) binder).setAppType(apptype);
                            }
                        }

                        Map<String, String> payParams = UnionSdkCore.buildPayParams(manager, info);
                        command = new JumpCommand(activity, 3, payParams);
                    }
                }

                UnionSdkCore.logPayInfo(manager, info);
                // Reached from every branch, after logPayInfo; the payment is then reported with
                // the activity and info.
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                ReportUtils.reportPayment(activity, info);
            }
        } else {
            UnionSdkCore.setPendingAction(manager, 1);
            UnionSdkCore.setPendingActivity(manager, activity);
            UnionSdkCore.setPendingPayInfo(manager, info);
            UnionSdkCore.setPendingPayCallback(manager, callback);
            UnionSdkCore.showProgressDialog(manager, activity);
        }
    }
}
