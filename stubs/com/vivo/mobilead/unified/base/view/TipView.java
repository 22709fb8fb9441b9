// Stands in for the vivo ad SDK's tip (com.vivo.mobilead.unified.base.view.TipView): a short toast-like text.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

public class TipView {
    private final Context context;
    private Toast toast;

    public TipView(Context context) {
        this.context = context;
    }

    public void show(String text) {
        hide();
        if (text != null && !text.isEmpty()) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
