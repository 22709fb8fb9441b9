// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.nativead.VivoNativeExpressView): the ready
// view of a native express ad. Here it holds the placeholder ("Ad" on a solid colour, with a close control) and
// reports show when first on screen, click, and close. destroy takes it off the screen and ends its reports. The ad
// service itself is not rebuilt.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

public class VivoNativeExpressView extends FrameLayout {
    private boolean destroyed;

    VivoNativeExpressView(Context context, final UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        addView(new PlaceholderAdView(context, "\u00d7", new PlaceholderAdView.Events() {
            @Override
            public void onShow() {
                if (!destroyed) {
                    listener.onAdShow(VivoNativeExpressView.this);
                }
            }

            @Override
            public void onClick() {
                if (!destroyed) {
                    listener.onAdClick(VivoNativeExpressView.this);
                }
            }

            @Override
            public void onClose() {
                if (!destroyed) {
                    listener.onAdClose(VivoNativeExpressView.this);
                }
            }
        }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The placeholder has no video, so the media listener is never told anything. */
    public void setMediaListener(MediaListener listener) {
    }

    public void destroy() {
        destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
