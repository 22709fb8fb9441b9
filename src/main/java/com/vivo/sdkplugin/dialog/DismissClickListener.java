/*
 * On click, dismisses the owning tip dialog, then finishes the page beneath it when its context is
 * an Activity; otherwise only the dialog closes.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

/**
 * 提示消息的确定：关掉提示与它所在的页面
 */
public class DismissClickListener implements View.OnClickListener {

    public final TipDialog.TipMessageDialog owner;

    public DismissClickListener(TipDialog.TipMessageDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (owner.getActivity() instanceof Activity) {
            ((Activity) owner.getActivity()).finish();
        }
    }
}
