/*
 * Shows one of two exit dialogs, chosen by a value in the params map, and reports each outcome to
 * the shared AuthenticHelper as a failure code. buildContent reads the type, reports an event,
 * creates an ExitRetainDialog or an ExitConfirmDialog, attaches an ExitCancelListener and shows
 * it. An unrecognised type takes the fallback with code 107. setupViews re-initialises the chosen
 * dialog once it exists and takes the fallback with code 102 when a params entry matches. The
 * nested dialogs wire their buttons to the listener classes, and reportEvent is the shared
 * reporting helper.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import com.vivo.unionsdk.core.AuthenticHelper;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.ui.BaseView;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

/**
 * 游戏退出通道
 */
public class ExitDialog extends BaseView {

    /**
     * Stays null until buildContent recognises the exit type, and stays null on the fallback path,
     * so every use checks it first.
     */
    private BaseDialog confirmDialog;

    public ExitDialog(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void setupViews() {
        super.setupViews();

        Logger.log(XorDecoder.decode(new byte[]{}, 159), XorDecoder.decode(new byte[]{}, 86));
        if (confirmDialog != null) {
            confirmDialog.initData();
        }
        // The params value is cast to CharSequence, so a non-string value throws
        // ClassCastException; a missing key yields null, which TextUtils.equals accepts without
        // throwing.
        if (TextUtils.equals((CharSequence) params.get(Base64Decryptor.decryptString(new byte[]{}, 20)),
                XorDecoder.decode(new byte[]{}, 0))) {
            handleFallback();
            AuthenticHelper.getInstance().onAuthFailed(102);
        }
    }

    @Override
    public int getStyle() {
        return 1;
    }

    @Override
    public boolean isCancelable() {
        Logger.log(XorDecoder.decode(new byte[]{}, 102), Base64Decryptor.decryptString(new byte[]{}, 98));
        return super.isCancelable();
    }

    @Override
    public void buildContent() {
        super.buildContent();

        // The raw value may be null; String.valueOf then gives the text "null", so exitType is
        // never null and the equals calls below cannot throw.
        String typeObject = (String) params.get(XorDecoder.decode(new byte[]{}, 164));
        String type = Base64Decryptor.decryptString(new byte[]{}, 29) + typeObject;
        Logger.log(XorDecoder.decode(new byte[]{}, 116), type);
        String exitType = String.valueOf(typeObject);
        if (exitType.equals(Base64Decryptor.decryptString(new byte[]{}, 63))) {
            ReportUtils.reportEvent(activity, Base64Decryptor.decryptString(new byte[]{}, 239), new String[0]);
            confirmDialog = new ExitRetainDialog(activity);
        } else if (exitType.equals(XorDecoder.decode(new byte[]{}, 100))) {
            ReportUtils.reportEvent(activity, Base64Decryptor.decryptString(new byte[]{}, 157), new String[0]);
            confirmDialog = new ExitConfirmDialog(activity);
        } else {
            // Neither type matched, so no dialog is created, the block below is skipped, and the
            // failure goes out as code 107.
            handleFallback();
            AuthenticHelper.getInstance().onAuthFailed(107);
        }
        if (confirmDialog != null) {
            // The listener is attached before show(), so cancel() calls from the button listeners
            // reach it.
            confirmDialog.setOnCancelListener(new ExitCancelListener(this));
            confirmDialog.show();
        }
    }

    /**
     * 游戏退出留存
     */
    public static class ExitRetainDialog extends BaseDialog {

        /**
         * The views are built in the constructor, so the title, message and both buttons are in
         * place before buildContent calls show().
         */
        public ExitRetainDialog(Context context) {
            super(context);
            setupViews();
        }

        @Override
        public void onBackPressed() {
            // super runs first; then an event and code 101 are reported, the same code
            // ExitClickListener sends.
            super.onBackPressed();
            ExitDialog.reportEvent(getContext(), Base64Decryptor.decryptString(new byte[]{}, 89),
                    Base64Decryptor.decryptString(new byte[]{}, 239));
            AuthenticHelper.getInstance().onAuthFailed(101);
        }

        /**
         * The first button continues through ContinueClickListener and the second exits through
         * ExitClickListener; both keep this dialog as owner.
         */
        public void setupViews() {
            setTitle(Base64Decryptor.decryptString(new byte[]{}, 37));
            setMessage(XorDecoder.decode(new byte[]{}, 248));
            findButton(XorDecoder.decode(new byte[]{}, 209)).setOnClickListener(new ContinueClickListener(this));
            findSecondButton(XorDecoder.decode(new byte[]{}, 221)).setOnClickListener(new ExitClickListener(this));

            Logger.log(XorDecoder.decode(new byte[]{}, 225), XorDecoder.decode(new byte[]{}, 243));
        }

    }

    /**
     * 游戏退出确定
     */
    public static class ExitConfirmDialog extends BaseDialog {

        public ExitConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        @Override
        public void onBackPressed() {
            // The back key reports code 106, the same code CancelClickListener sends, so both ways
            // of backing out look alike to AuthenticHelper.
            super.onBackPressed();
            ExitDialog.reportEvent(getContext(), Base64Decryptor.decryptString(new byte[]{}, 133),
                    XorDecoder.decode(new byte[]{}, 208));
            AuthenticHelper.getInstance().onAuthFailed(106);
        }

        public void setupViews() {
            setTitle(Base64Decryptor.decryptString(new byte[]{}, 30));
            setMessage(Base64Decryptor.decryptString(new byte[]{}, 78));
            // The first button starts the payment flow through PayClickListener; the second backs
            // out through CancelClickListener.
            findButton(Base64Decryptor.decryptString(new byte[]{}, 18)).setOnClickListener(new PayClickListener(this));
            findSecondButton(Base64Decryptor.decryptString(new byte[]{}, 198)).setOnClickListener(new CancelClickListener(this));

            Logger.log(Base64Decryptor.decryptString(new byte[]{}, 237), Base64Decryptor.decryptString(new byte[]{}, 111));
        }

    }

    /**
     * 退出统计
     */
    public static void reportEvent(Context context, String key, String value) {
        // Wraps the single value in a one-element array for ReportUtils; the button listeners and
        // back-key handlers all report through here.
        ReportUtils.reportEvent(context, key, new String[]{value});
    }
}
