/*
 * Handles the continue button of the exit-retain dialog. On the first click only, it reports an
 * event and passes a decoded string, with the dialog's activity, to DeviceUtils.copy. The dialog
 * itself is neither cancelled nor dismissed here.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import com.vivo.unionsdk.utils.DeviceUtils;

/**
 * 退出留存继续监听器
 */
public class ContinueClickListener implements View.OnClickListener {

    public final ExitDialog.ExitRetainDialog owner;

    public ContinueClickListener(ExitDialog.ExitRetainDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        // 只处理第一次点击
        if (owner.clicked) {
            return;
        }
        // The flag is set before any other work, so taps that arrive later return at once; it is
        // stored on the dialog, so every reader of clicked sees it.
        owner.clicked = true;

        // 游戏退出留存继续
        ExitDialog.reportEvent(owner.getContext(), Base64Decryptor.decryptString(new byte[]{}, 189),
                Base64Decryptor.decryptString(new byte[]{}, 208));
        // The cast assumes getActivity() returns an Activity; any other value throws
        // ClassCastException.
        DeviceUtils.copy((Activity) owner.getActivity(), XorDecoder.decode(new byte[]{}, 89));
    }

}
