// Stands in for the vivo ad SDK's template widget callback (com.vivo.mobilead.unified.base.virtual.AdViewCallback).
package com.vivo.mobilead.unified.base.virtual;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public interface AdViewCallback {
    void onInteraction();

    void onWidgetEvent();

    void onTipRequested();

    void onClick(ViewBase view, boolean isAutoDL, String actionParam, int rawX, int rawY, int x, int y);

    void onClickWithLocation(ViewBase view, boolean isAutoDL, String actionParam, int type, double value, int rawX,
            int rawY, int x, int y);

    void onInfoClick(ViewBase view, AdInfo info, boolean isAutoDL);
}
