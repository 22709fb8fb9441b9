// Stands in for the vivo ad SDK's portrait leave page (com.vivo.mobilead.unified.base.view.DefaultPageView).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.page.PageManager;

public class DefaultPageView extends PageManager<AdItem> {
    public DefaultPageView(Context context) {
        super(context);
    }
}
