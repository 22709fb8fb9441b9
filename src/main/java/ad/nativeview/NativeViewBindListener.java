/*
 * Receives the native ad root once the ad data binds its views, stores it on the shared
 * controller, and registers the express view into that root's root view, but only when this ad's
 * id differs from the controller's last shown id.
 */
package ad.nativeview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.ads.core.nativead.NativeAdData;
import app.ads.core.nativead.NativeAdRoot;

import java.util.List;

    public class NativeViewBindListener implements NativeAdData.ViewRegisterListener {
        public final VivoNativeExpressAdListener listener;
        public final VivoNativeExpressView view;

        public NativeViewBindListener(final VivoNativeExpressAdListener expressAdListener, final VivoNativeExpressView view) {
            listener = expressAdListener;
            this.view = view;
        }

        @Override
        public void onBind(final NativeAdRoot viewBinder, final List<View> detailViewList, final FrameLayout.LayoutParams layoutParams) {
            // The binder is stored even when registration below is skipped, so the controller
            // keeps the latest root it was given.
            listener.controller.mViewBinder = viewBinder;
            if (listener.controller.showAdId != listener.adInfo.getAdId()) {
                listener.controller.showAdId = listener.adInfo.getAdId();
                listener.controller.register(view, (ViewGroup) viewBinder.getRootView(), listener.adInfo);
            }
        }
    }
