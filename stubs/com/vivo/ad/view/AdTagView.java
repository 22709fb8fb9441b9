// Stands in for the vivo ad SDK's ad tag (com.vivo.ad.view.AdTagView): the small "ad" mark with the advertiser's
// icon, brand and text.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdTagView extends LinearLayout {
    private final ImageView icon;
    private final TextView text;

    public AdTagView(Context context) {
        super(context);
        icon = new ImageView(context);
        text = new TextView(context);
        addView(icon);
        addView(text);
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setTextSizeAndColor(int sizeDp, int color) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        text.setTextColor(color);
    }

    public void setData(Bitmap bitmap, String brand, String desc, boolean showIcon) {
        icon.setImageBitmap(bitmap);
        text.setText(brand == null ? desc : desc == null ? brand : brand + " " + desc);
    }
}
