// Stands in for the VirtualView engine's text node (com.vivo.advv.vaf.virtualview.view.text.NativeText), drawn by a
// TextView.
package com.vivo.advv.vaf.virtualview.view.text;

import android.content.Context;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeText extends ViewBase {
    public NativeText(Context context, String name) {
        super(name, new TextView(context));
    }

    public String getText() {
        return ((TextView) getNativeView()).getText().toString();
    }

    public void setText(String text) {
        ((TextView) getNativeView()).setText(text);
    }
}
