package app.ads.sdk.nativead.view;

import android.content.Context;
import android.widget.LinearLayout;

import ads.view.banner.NativeAdViewBase;
import app.ads.core.nativead.AdRequest;

/** The feed ad: title, description, image or the SDK's view (16:9), action button. */
public class NativeFeedView extends NativeAdViewBase {

    public NativeFeedView(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    public void initViews() {
        LinearLayout card = newCard();
        addTitle(card);
        addDescription(card);
        addMedia(card, 16f / 9);
        addButtonRow(card);
    }
}
