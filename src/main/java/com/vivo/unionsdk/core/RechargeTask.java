/*
 * Runnable that starts a recharge when connected, and otherwise stores it on the manager under
 * pending action 3 and shows a progress dialog. The connected path assigns a fresh transaction
 * number from UnionSdkCore.nextId and registers the pay callback under that number. It then sends
 * a type-13 JumpCommand or, if a fixed package's version code is below 622, completes at once with
 * result -1.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.DeviceUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.StringDecryptor;

import java.util.Map;

/**
 * 充值任务（含登录提示）
 */
public class RechargeTask implements Runnable {
    public final UnionSdkCore manager;
    public final VivoRechargeInfo rechargeInfo;
    public final VivoPayCallback payCallback;
    public final Activity activity;

    public RechargeTask(UnionSdkCore manager, VivoRechargeInfo rechargeInfo,
               VivoPayCallback payCallback, Activity activity) {
        this.manager = manager;
        this.rechargeInfo = rechargeInfo;
        this.payCallback = payCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkCore.isConnectedWithPrompt(manager)) {
            UnionSdkCore.setPendingAction(manager, -1);
            // The number is set first so that the params built next and the callback map key below
            // both see it.
            rechargeInfo.setTransNo(String.valueOf(UnionSdkCore.nextId()));
            Map<String, Object> params = rechargeInfo.toMapParams();
            UnionSdkCore.getPayCallbacks(manager).put(rechargeInfo.getTransNo(), payCallback);
            params.put(StringDecryptor.decryptString(new byte[]{}, 166), String.valueOf(true));

            int versionCode = DeviceUtils.getAppVersionCode(activity,
                    Base64Decryptor.decryptString(new byte[]{}, 44));
            // Below 622, including a code of 0, the callback is read back from the map and
            // notified with -1 and an OrderResultInfo carrying only the transaction number. It is
            // then removed from the map. For example, 621 ends here and 622 sends the command.
            if (versionCode < 0x26e) {
                String transNo = rechargeInfo.getTransNo();
                OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                manager.notifyPayResult(-1, resultInfo, (VivoPayCallback) UnionSdkCore.getPayCallbacks(manager).get(transNo));
                UnionSdkCore.getPayCallbacks(manager).remove(transNo);
                return;
            }

            JumpCommand command = new JumpCommand(activity, 13, params);
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
        } else {
            UnionSdkCore.setPendingAction(manager, 3);
            UnionSdkCore.setPendingActivity(manager, activity);
            UnionSdkCore.setPendingRechargeInfo(manager, rechargeInfo);
            UnionSdkCore.setPendingPayCallback(manager, payCallback);
            UnionSdkCore.showProgressDialog(manager, activity);
        }
    }
}
