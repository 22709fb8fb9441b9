// Stands in for the vivo ad SDK's template star rating
// (com.vivo.mobilead.unified.base.virtual.widget.StarRatingWidget).
package com.vivo.mobilead.unified.base.virtual.widget;

import android.content.Context;
import android.widget.RatingBar;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class StarRatingWidget extends ViewBase {
    public StarRatingWidget(Context context, String name) {
        super(name, new RatingBar(context));
    }

    public void setRating(float rating) {
        ((RatingBar) getNativeView()).setRating(rating);
    }
}
