// Stands in for the vivo ad SDK's template sound button (com.vivo.mobilead.unified.base.virtual.widget.RatingWidget):
// shows the mute or the sound image.
package com.vivo.mobilead.unified.base.virtual.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class RatingWidget extends ViewBase {
    private Bitmap[] images;

    public RatingWidget(Context context, String name) {
        super(name, new ImageView(context));
    }

    public String getMuteImageUrl() {
        return null;
    }

    public String getUnmuteImageUrl() {
        return null;
    }

    public void setImages(Bitmap[] images) {
        this.images = images;
    }

    public void showMute() {
        show(0);
    }

    public void showUnmute() {
        show(1);
    }

    private void show(int index) {
        if (images != null && images.length > index) {
            ((ImageView) getNativeView()).setImageBitmap(images[index]);
        }
    }
}
