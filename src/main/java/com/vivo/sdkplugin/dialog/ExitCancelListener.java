/*
 * When the dialog is cancelled, for example by the back key, closes the owning exit page through
 * its close method.
 */
package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

/**
 * 退出弹窗取消后关闭退出页面
 */
public class ExitCancelListener implements DialogInterface.OnCancelListener {

    public final ExitDialog owner;

    public ExitCancelListener(ExitDialog page) {
        owner = page;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.close();
    }
}
