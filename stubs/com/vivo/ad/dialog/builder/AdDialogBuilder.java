// Stands in for the vivo ad SDK's ad info dialog builder (com.vivo.ad.dialog.builder.AdDialogBuilder): shows the
// ad's feedback dialog at the given gravity.
package com.vivo.ad.dialog.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdDialog;

public class AdDialogBuilder {
    private final Context context;
    private AdItem ad;
    private String sourceAppend;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    public AdDialogBuilder(Context context) {
        this.context = context;
    }

    public AdDialogBuilder setAd(AdItem ad) {
        this.ad = ad;
        return this;
    }

    public AdDialogBuilder setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdDialogBuilder setShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
        return this;
    }

    public AdDialogBuilder setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public AdDialog show(int gravity, float heightRatio) {
        AdDialog dialog = new AdDialog(context, ad, sourceAppend);
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        dialog.show();
        return dialog;
    }
}
