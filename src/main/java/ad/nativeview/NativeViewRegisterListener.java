/*
 * Registers the express view into the container handed over by the native ad data, and updates the
 * shared controller's last shown ad id so the same ad is not registered twice in a row.
 */
package ad.nativeview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.ads.core.nativead.NativeAdData;

import java.util.List;

    public class NativeViewRegisterListener implements NativeAdData.ContainerRegisterListener {
        public final VivoNativeExpressAdListener listener;
        public final VivoNativeExpressView view;

        public NativeViewRegisterListener(final VivoNativeExpressAdListener expressAdListener, final VivoNativeExpressView view) {
            listener = expressAdListener;
            this.view = view;
        }

        @Override
        public void onRegister(final ViewGroup nativeAdContainer, final List<View> detailViewList, final FrameLayout.LayoutParams layoutParams) {
            // Unlike the bind listener, no root binder is stored here; the container passed in is
            // used directly.
            if (listener.controller.showAdId != listener.adInfo.getAdId()) {
                listener.controller.showAdId = listener.adInfo.getAdId();
                listener.controller.register(view, nativeAdContainer, listener.adInfo);
            }
        }
    }
