/*
 * Handles the first button of the exit-confirm dialog. It reports an event, dismisses the dialog,
 * and sends a payment request to UnionSdkCore built from AuthenticHelper's current params and the
 * app's package name. PayResultHandler receives the result.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import app.util.codec.XorDecoder;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.core.AuthenticHelper;
import com.vivo.unionsdk.core.UnionSdkCore;

/**
 * 退出充值监听器
 */
public class PayClickListener implements View.OnClickListener {

    public final ExitDialog.ExitConfirmDialog owner;

    public PayClickListener(ExitDialog.ExitConfirmDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        // 游戏退出确定
        ExitDialog.reportEvent(owner.getContext(), XorDecoder.decode(new byte[]{}, 75),
                XorDecoder.decode(new byte[]{}, 34));
        // dismiss() rather than cancel(), so the cancel listener attached by ExitDialog is not
        // triggered; the dialog stays reachable as owner for PayResultHandler.
        owner.dismiss();

        PayRequest request = new PayRequest();
        request.setParams(AuthenticHelper.getInstance().getParams());
        UnionSdkCore.getInstance().sendPayCommand(request,
                new PayResultHandler(this), owner.getContext().getPackageName());
    }

}
