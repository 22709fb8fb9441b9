// Stands in for the vivo ad SDK's landscape leave page (com.vivo.mobilead.unified.base.view.LandscapePageView).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.page.PageManager;

public class LandscapePageView extends PageManager<AdItem> {
    public LandscapePageView(Context context) {
        super(context);
    }
}
