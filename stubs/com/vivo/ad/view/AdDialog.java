// Stands in for the vivo ad SDK's feedback dialog (com.vivo.ad.view.AdDialog): a dialog about the ad (its name and
// a close button) that tells its listener when it shows and when it is dismissed. Callback is the same listener
// under the name the interstitial uses.
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

public class AdDialog extends Dialog {
    public interface DialogListener {
        void onShow();

        void dismiss();
    }

    public interface Callback extends DialogListener {
    }

    private DialogListener listener;

    public AdDialog(Context context, AdItem ad, String sourceAppend) {
        super(context);
        TextView text = new TextView(context);
        text.setText(ad == null ? "" : ad.getName());
        setContentView(text);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public void showDialog(boolean primary) {
        show();
    }
}
