/*
 * Tears down a shown native express ad when the ad request callback asks for dismissal. It
 * destroys and forgets the view kept per ad id on the shared controller, and clears the
 * controller's showing view. It then resets the size of the named ad container if the ad info asks
 * for a layout adjustment.
 */
package ad.nativeview;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.ads.controller.AdController;
import app.ads.controller.AdInfo;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

    public class NativeViewDismissListener implements AdInfo.AdRequestCallback {
        public final VivoNativeExpressAdListener listener;

        public NativeViewDismissListener( final VivoNativeExpressAdListener expressAdListener) {
            listener = expressAdListener;
        }

        @Override
        public void dismissView() {
            final VivoNativeExpressView localVivoNativeExpressView = listener.controller.mNativeViews.get(listener.adInfo.getAdId());
            if (localVivoNativeExpressView != null) {
                localVivoNativeExpressView.destroy();
            }
            // Removal runs even when no view was stored, so a missing entry does no harm.
            listener.controller.mNativeViews.remove(listener.adInfo.getAdId());
            listener.controller.showingView = null;
            LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 5), Base64Decryptor.decryptString(new byte[]{}, 96));
            final FrameLayout localFrameLayout = AdController.getDefaultInstance().getAdContainer(listener.adInfo.getContainerName());
            // The null check covers a name with no container; this block only logs.
            if (localFrameLayout != null) {
                LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 162), Base64Decryptor.decryptString(new byte[]{}, 0) + listener.adInfo.getContainerName());
            }
            // Resizing needs both the adjustment flag and a container, and the cast assumes the
            // container's params are FrameLayout params.
            if (listener.adInfo.shouldAdjustLayout() && localFrameLayout != null) {
                final FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) localFrameLayout.getLayoutParams();
                // Two named containers only wrap their height; all others fill the parent
                if (listener.adInfo.getContainerName().equals(Base64Decryptor.decryptString(new byte[]{}, 27)) || listener.adInfo.getContainerName().equals(XorDecoder.decode(new byte[]{}, 78))) {
                    localLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // Width is reset only in this branch; for the two wrap-content containers the
                    // width stays as it was.
                    localLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                localFrameLayout.setLayoutParams(localLayoutParams);
            }
        }

    }
