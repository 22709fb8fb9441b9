// Stands in for the vivo ad SDK's page dialog (com.vivo.mobilead.unified.base.view.page.PageManager): a dialog that
// asks whether to leave the reward video early: "Close" reports 501, "Continue" 502, then it closes.
package com.vivo.mobilead.unified.base.view.page;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PageManager<T> extends Dialog {
    private PageListener.Callback callback;
    private T ad;

    public PageManager(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(button(context, "Close", 501));
        layout.addView(button(context, "Continue", 502));
        setContentView(layout);
    }

    private Button button(Context context, String text, final int event) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onEvent(event, null);
                }
            }
        });
        return button;
    }

    public void setCallback(PageListener.Callback callback) {
        this.callback = callback;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }

    public void bindAd(T ad) {
        this.ad = ad;
    }
}
