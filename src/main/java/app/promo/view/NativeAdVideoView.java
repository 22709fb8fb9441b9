/*
 * Builds the video native ad: a 16:9 media area, a title and an action button, then registers
 * itself with the ad request for video events. Playback events are only logged. An error reports
 * the code and message to AdConfig and closes the ad.
 */
package app.promo.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.umeng.commonsdk.statistics.common.LogUtil;

import ads.view.banner.NativeAdViewBase;
import app.ads.core.nativead.AdRequest;

/** The video ad (style 5): the SDK's video view (16:9), title, action button; a video that fails closes the ad. */
public class NativeAdVideoView extends NativeAdViewBase implements AdRequest.VideoListener {
    private static final String TAG = "NativeAdVideoView";

    public NativeAdVideoView(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    public void initViews() {
        LinearLayout card = newCard();
        addMedia(card, 16f / 9);
        addTitle(card);
        addButtonRow(card);
        // From here on the request holds this view as its video listener; a playback error reaches
        // onVideoAdError only through this link.
        request.setVideoListener(this);
    }

    @Override
    public void onVideoLoad() {
        LogUtil.debug(TAG, "video loaded");
    }

    @Override
    public void onVideoAdStartPlay() {
        LogUtil.debug(TAG, "video started");
    }

    @Override
    public void onVideoAdContinuePlay() {
        LogUtil.debug(TAG, "video resumed");
    }

    @Override
    public void onVideoAdPaused() {
        LogUtil.debug(TAG, "video paused");
    }

    @Override
    public void onVideoAdComplete() {
        LogUtil.debug(TAG, "video complete");
    }

    @Override
    public void onVideoAdError(int code, String message) {
        // The numeric code is passed on as text, so 1003 becomes "1003", before the ad is
        // dismissed.
        AdConfig.onVideoError(String.valueOf(code), message);
        dismiss();
    }
}
