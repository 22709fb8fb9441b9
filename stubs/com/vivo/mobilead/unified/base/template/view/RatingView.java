// Stands in for the vivo ad SDK's end card rating (com.vivo.mobilead.unified.base.template.view.RatingView).
package com.vivo.mobilead.unified.base.template.view;

import android.content.Context;
import android.widget.RatingBar;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class RatingView extends ViewBase {
    public RatingView(Context context, String name) {
        super(name, new RatingBar(context));
    }

    public void setRating(float rating) {
        ((RatingBar) getNativeView()).setRating(rating);
    }
}
