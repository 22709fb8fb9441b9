package app.promo.view;

import android.content.Context;
import android.widget.LinearLayout;

import ads.view.banner.NativeAdViewBase;
import app.ads.core.nativead.AdRequest;

/** The image ad (styles 16 to 18): image or the SDK's view (16:9) and action button. */
public class NativeAdImageView extends NativeAdViewBase {

    public NativeAdImageView(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    public void initViews() {
        LinearLayout card = newCard();
        addMedia(card, 16f / 9);
        addButtonRow(card);
    }
}
