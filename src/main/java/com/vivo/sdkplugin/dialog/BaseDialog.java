/*
 * A title-less Dialog whose whole content is one DIALOG-style PopupLayout on a transparent window.
 * Title, message and button calls pass straight to that layout. It also keeps its creation context
 * and a public clicked flag that initData clears.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * SDK 弹窗：标题、正文与按钮放在 PopupLayout 里
 */
public class BaseDialog extends Dialog {
    protected Context context;
    protected PopupLayout popupLayout;
    public boolean clicked;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Must run before setContentView in buildContent; Android rejects window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs from the constructor, so an override runs before a subclass's own fields are
        // assigned.
        buildContent();
    }

    public void buildContent() {
        // A transparent window background lets the layout's rounded white shape show without the
        // default frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PopupLayout layout = new PopupLayout(context, PopupLayout.LayoutStyle.DIALOG);
        setContentView(layout, layout.buildLayoutParams());
        popupLayout = layout;
    }

    /**
     * Takes a String, so String arguments reach the layout instead of
     * Dialog.setTitle(CharSequence).
     */
    public void setTitle(String title) {
        popupLayout.setTitle(title);
    }

    public void setMessage(String message) {
        popupLayout.setMessage(message);
    }

    public View findButton(String text) {
        return popupLayout.findButton(text);
    }

    public View findSecondButton(String text) {
        return popupLayout.findSecondButton(text);
    }

    public View getMessageView() {
        return popupLayout.getMessageView();
    }

    public void initData() {
        clicked = false;
    }

    // the activity the dialog is shown over
    public Context getActivity() {
        return context;
    }
}
