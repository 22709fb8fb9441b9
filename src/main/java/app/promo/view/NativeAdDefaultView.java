package app.promo.view;

import android.content.Context;
import android.widget.LinearLayout;

import ads.view.banner.NativeAdViewBase;
import app.ads.core.nativead.AdRequest;

/** The native ad of no particular style: image or the SDK's view (16:9), title, action button. */
public class NativeAdDefaultView extends NativeAdViewBase {

    public NativeAdDefaultView(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    public void initViews() {
        LinearLayout card = newCard();
        addMedia(card, 16f / 9);
        addTitle(card);
        addButtonRow(card);
    }
}
