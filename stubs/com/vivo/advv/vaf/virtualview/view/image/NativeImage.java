// Stands in for the VirtualView engine's image node (com.vivo.advv.vaf.virtualview.view.image.NativeImage), drawn by
// an ImageView.
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeImage extends ViewBase {
    private String src;

    public NativeImage(Context context, String name, String src) {
        super(name, new ImageView(context));
        this.src = src;
    }

    public String getSrc() {
        return src;
    }

    public void setImageDrawable(Drawable drawable, boolean fromSrc) {
        ((ImageView) getNativeView()).setImageDrawable(drawable);
    }

    public void setBitmap(Bitmap bitmap) {
        ((ImageView) getNativeView()).setImageBitmap(bitmap);
    }
}
