/*
 * Shows a cancelable tip popup whose text comes from the params map. buildContent reads the
 * message and shows a TipMessageDialog. That dialog falls back to a default text when the message
 * is empty, pads its message view, and gives its single button a DismissClickListener. The popup
 * draws a TIP-style PopupLayout on a transparent window and ignores the back key.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import com.vivo.unionsdk.ui.BaseView;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

/**
 * 提示消息
 */
public class TipDialog extends BaseView {

    public TipDialog(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        Logger.log(Base64Decryptor.decryptString(new byte[]{}, 29), Base64Decryptor.decryptString(new byte[]{}, 104));
    }

    @Override
    public int getStyle() {
        return 1;
    }

    @Override
    public boolean isCancelable() {
        Logger.log(Base64Decryptor.decryptString(new byte[]{}, 181), XorDecoder.decode(new byte[]{}, 199));
        // Always true here, whereas ExitDialog defers to the base class.
        return true;
    }

    @Override
    public void buildContent() {
        super.buildContent();

        // The value is cast to String; a missing key yields null, which setupViews then replaces
        // with the default text.
        String message = (String) params.get(Base64Decryptor.decryptString(new byte[]{}, 51));
        new TipMessageDialog(activity, message).show();
    }

    /**
     * Tip 提示消息
     */
    public static class TipMessageDialog extends BaseDialog {

        public String mMessage;

        public TipMessageDialog(Context context, String message) {
            super(context);
            mMessage = message;
            // Runs after mMessage is assigned, because setupViews reads it.
            setupViews();
        }

        public void setupViews() {
            setTitle(XorDecoder.decode(new byte[]{}, 90));
            // Covers both null and "" messages, so the popup never shows an empty body.
            if (TextUtils.isEmpty(mMessage)) {
                mMessage = XorDecoder.decode(new byte[]{}, 147);
            }
            setMessage(mMessage);
            View v = getMessageView();
            if (v instanceof TextView) {
                // Converts 16dp to pixels for the current screen, for example 32 px at density
                // 2.0. Only the left side gets padding; top, right and bottom are set to zero.
                int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        context.getResources().getDisplayMetrics());
                v.setPadding(leftPadding, 0, 0, 0);
            }

            findButton(Base64Decryptor.decryptString(new byte[]{}, 146)).setOnClickListener(new DismissClickListener(this));
        }

        @Override
        public void buildContent() {
            // The window background is made transparent, so only what the PopupLayout draws is
            // visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            PopupLayout pl = new PopupLayout(context, PopupLayout.LayoutStyle.TIP);
            setContentView(pl, pl.buildLayoutParams());
            popupLayout = pl;
        }

        /**
         * Empty override that does not call super, so the back key neither closes nor cancels this
         * popup; here only the button is wired to close it.
         */
        @Override
        public void onBackPressed() {
        }

    }

}
