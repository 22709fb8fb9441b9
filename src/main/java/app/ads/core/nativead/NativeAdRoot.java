package app.ads.core.nativead;

import android.view.View;

/**
 * The view that a native ad is drawn in, as handed to NativeAdData.ViewRegisterListener.
 */
public interface NativeAdRoot {
    View getRootView();
}
