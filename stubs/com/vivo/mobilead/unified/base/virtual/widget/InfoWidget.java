// Stands in for the vivo ad SDK's template info widget (com.vivo.mobilead.unified.base.virtual.widget.InfoWidget):
// shows the ad's name.
package com.vivo.mobilead.unified.base.virtual.widget;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class InfoWidget extends ViewBase {
    public InfoWidget(Context context, String name) {
        super(name, new TextView(context));
    }

    public void bindAd(AdItem ad) {
        ((TextView) getNativeView()).setText(ad == null ? null : ad.getName());
    }
}
