// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.base.view.VivoNativeAdContainer): the
// container a self-rendered native ad is registered in. The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
