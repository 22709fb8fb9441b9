// Stands in for the vivo ad SDK's end card (com.vivo.mobilead.unified.base.template.view.EndCardView): shows the
// ad's name and description.
package com.vivo.mobilead.unified.base.template.view;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class EndCardView extends ViewBase {
    public EndCardView(Context context, String name) {
        super(name, new TextView(context));
    }

    public void setAd(AdItem ad) {
        ((TextView) getNativeView()).setText(ad == null ? null : ad.getName() + "\n" + ad.getDesc());
    }
}
