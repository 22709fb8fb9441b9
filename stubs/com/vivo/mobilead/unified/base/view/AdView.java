// Stands in for the vivo ad SDK's download button (com.vivo.mobilead.unified.base.view.AdView): shows the state
// text of an app ad's download.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.AdButtonUtil;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }

    public void setText(AdItem ad) {
        setText(ad == null ? "" : AdButtonUtil.getButtonText(getContext(), ad));
    }
}
