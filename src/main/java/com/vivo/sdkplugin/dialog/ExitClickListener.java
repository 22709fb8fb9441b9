/*
 * Handles the exit button of the exit-retain dialog: it reports an event, sends auth failure code
 * 101 through AuthenticHelper, and then cancels the dialog. Code 101 is also what that dialog's
 * back key reports.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import app.util.codec.Base64Decryptor;
import com.vivo.unionsdk.core.AuthenticHelper;

/**
 * 退出游戏监听器
 */
public class ExitClickListener implements View.OnClickListener {

    public final ExitDialog.ExitRetainDialog owner;

    public ExitClickListener(ExitDialog.ExitRetainDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        // 确认退出
        ExitDialog.reportEvent(owner.getContext(), Base64Decryptor.decryptString(new byte[]{}, 64),
                Base64Decryptor.decryptString(new byte[]{}, 134));
        AuthenticHelper.getInstance().onAuthFailed(101);
        owner.cancel();
    }

}
