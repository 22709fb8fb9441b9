/*
 * Runnable that starts a payment when UnionSdkCore reports a connection. Otherwise it stores the
 * request in the manager's pending fields under pending action 2 and shows a progress dialog. On
 * the connected path it clears the pending action and lets the pay controller gate and start the
 * payment. It then records the callback under the pay info's callback key and builds a
 * JumpCommand. The command type depends on whether an external uid or access openid is set and on
 * the version code of a fixed package. The command is sent through CommandClient and the payment
 * is reported.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connection.BaseBinder;
import com.vivo.unionsdk.connection.PluginBinder;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.StringDecryptor;

import java.util.Map;

/**
 * 支付任务（处理登录提示与差异路径）
 */
public class PayTask2 implements Runnable {
    public final UnionSdkCore manager;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;
    public final int requestCode;

    public PayTask2(UnionSdkCore manager, VivoPayInfo payInfo, Activity activity,
             VivoPayCallback callback, int requestCode) {
        this.manager = manager;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        if (UnionSdkCore.isConnectedWithPrompt(manager)) {
            UnionSdkCore.setPendingAction(manager, -1);
            if (UnionSdkCore.isDebug(manager)) {
                Toast.makeText(UnionSdkCore.getContext(manager),
                        SdkConstants.getMessage(StringDecryptor.decryptString(new byte[]{}, 173)), Toast.LENGTH_LONG).show();
            }

            boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());

            // A pay info with a second number must also pass checkCanPay; if it fails, the task
            // returns without storing the callback or sending anything.
            if (payInfo.hasSecondNum() && !UnionSdkCore.getPayController(manager).checkCanPay(activity)) {
                return;
            }

            // If startPay returns false, the task ends here and nothing else happens; the callback
            // map and the command are touched only after a successful start.
            if (UnionSdkCore.getPayController(manager).startPay(activity, payInfo, callback,
                    requestCode, UnionSdkCore.getAppType(manager), hasExtUid)) {
                UnionSdkCore.sendCustomCommand(manager);
                UnionSdkCore.getPayCallbacks(manager).put(payInfo.getCallbackKey(), callback);

                JumpCommand command = null;
                // Both identifiers empty: the version code picks the command. For example, 1499
                // runs unitConvert and uses type 27, but only behind a PluginBinder. 1500 or
                // higher uses type 39 without unitConvert.
                if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    int versionCode = DeviceUtils.getAppVersionCode(UnionSdkCore.getContext(manager),
                            Base64Decryptor.decryptString(new byte[]{}, 6));
                    if (versionCode < 1500) {
                        payInfo.unitConvert();
                        Map<String, Object> params = payInfo.toMapParams();
                        params.put(StringDecryptor.decryptString(new byte[]{}, 152),
                                String.valueOf(requestCode));
                        BaseBinder binder = UnionSdkCore.getConnectionManager(manager).getBinder();
                        if (binder instanceof PluginBinder) {
                            ((PluginBinder) binder).registerClient(0);
                            command = new JumpCommand(activity, 27, params);
                        }
                    } else {
                        Map<String, Object> params = payInfo.toMapParams();
                        params.put(StringDecryptor.decryptString(new byte[]{}, 66),
                                String.valueOf(requestCode));
                        command = new JumpCommand(activity, 39, params);
                    }
                } else {
                    // When either identifier is present, parameters come from buildPayParams
                    // instead of toMapParams, and type 40 is used, again only behind a
                    // PluginBinder.
                    BaseBinder binder = UnionSdkCore.getConnectionManager(manager).getBinder();
                    Map<String, Object> params = UnionSdkCore.buildPayParams(manager, payInfo);
                    params.put(StringDecryptor.decryptString(new byte[]{},
                            219), String.valueOf(requestCode));
                    if (binder instanceof PluginBinder) {
                        command = new JumpCommand(activity, 40, params);
                    }
                }

                // Logging, sending and reporting run on every successful start, whichever command
                // branch was taken.
                UnionSdkCore.logPayInfo(manager, payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                ReportUtils.reportPayment(activity, payInfo);
            }
        } else {
            // Not connected: the whole request is stored on the manager with pending action 2,
            // alongside the request mode. Recharge uses 3 and sign uses 5 for the same purpose.
            UnionSdkCore.setPendingAction(manager, 2);
            UnionSdkCore.setPendingActivity(manager, activity);
            UnionSdkCore.setPendingPayInfo(manager, payInfo);
            UnionSdkCore.setPendingPayCallback(manager, callback);
            UnionSdkCore.setPendingPayMode(manager, requestCode);
            UnionSdkCore.showProgressDialog(manager, activity);
        }
    }
}
