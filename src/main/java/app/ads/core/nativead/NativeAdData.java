package app.ads.core.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ads.controller.AdInfo;

/**
 * A loaded native ad, kept for the ad it belongs to until a view shows it.
 */
public class NativeAdData {

    /** Told which views of a shown ad take clicks. Implement either name: onRegisterViews() hands over to onBind(). */
    public interface ViewRegisterListener {
        default void onRegisterViews(NativeAdRoot root, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
            onBind(root, clickableViews, layoutParams);
        }

        default void onBind(NativeAdRoot root, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
        }
    }

    /** Told the container that a shown ad was placed in and the views that take clicks. */
    public interface ContainerRegisterListener {
        void onRegister(ViewGroup container, List<View> clickableViews, FrameLayout.LayoutParams layoutParams);
    }

    private final AdInfo adInfo;

    public NativeAdData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
