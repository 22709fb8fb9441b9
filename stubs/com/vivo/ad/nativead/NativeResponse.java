// Stands in for the vivo ad SDK's public API (com.vivo.ad.nativead.NativeResponse): one loaded self-rendered native
// ad. The placeholder is a video ad (material mode 4) whose "video" is the solid NativeVideoView placeholder, with
// the title "Ad", no images and no app. registerView reports show once the container is on screen (and starts the
// video view), and click when the click view is clicked. The ad service itself is not rebuilt.
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    /** Material mode of a video ad. */
    public static final int MATERIAL_VIDEO = 4;

    private final NativeAdListener listener;
    private boolean shown;

    public NativeResponse(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getAdMarkUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Placeholder ad";
    }

    /** -1: the ad is not for an app. */
    public int getAPPStatus() {
        return -1;
    }

    public int getMaterialMode() {
        return MATERIAL_VIDEO;
    }

    public List<String> getImgUrl() {
        return new ArrayList<>();
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(final VivoNativeAdContainer container, View clickView, final NativeVideoView videoView) {
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(NativeResponse.this);
                }
            });
        }
        if (container.isAttachedToWindow()) {
            show(videoView);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    container.removeOnAttachStateChangeListener(this);
                    show(videoView);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void show(NativeVideoView videoView) {
        if (shown) {
            return;
        }
        shown = true;
        listener.onAdShow(this);
        if (videoView != null) {
            videoView.start();
        }
    }
}
