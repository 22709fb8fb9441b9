/*
 * Builds a text-only native ad: a card with a title, a description and an action button from the
 * base class's helpers, with no media area.
 */
package app.promo.view;

import android.content.Context;
import android.widget.LinearLayout;

import ads.view.banner.NativeAdViewBase;
import app.ads.core.nativead.AdRequest;

/** The text ad: title, description and action button. */
public class NativeAdTextView extends NativeAdViewBase {

    public NativeAdTextView(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    public void initViews() {
        // The order of the add calls is the top-to-bottom order inside the card.
        LinearLayout card = newCard();
        addTitle(card);
        addDescription(card);
        addButtonRow(card);
    }
}
