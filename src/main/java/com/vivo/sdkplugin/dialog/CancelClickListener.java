/*
 * Handles the second button of the exit-confirm dialog: it reports an event, cancels the owning
 * dialog, and then sends auth failure code 106 to the shared AuthenticHelper.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import app.util.codec.Base64Decryptor;
import com.vivo.unionsdk.core.AuthenticHelper;

/**
 * 退出取消监听器
 */
public class CancelClickListener implements View.OnClickListener {

    public final ExitDialog.ExitConfirmDialog owner;

    public CancelClickListener(ExitDialog.ExitConfirmDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        ExitDialog.reportEvent(owner.getContext(), Base64Decryptor.decryptString(new byte[]{}, 162),
                Base64Decryptor.decryptString(new byte[]{}, 59));

        owner.cancel();
        AuthenticHelper.getInstance().onAuthFailed(106);
    }

}
