/*
 * Abstract FrameLayout base for reward-video views, which also implements RewardView. Subclasses
 * supply the media and reward listener wiring, pausing and resuming the video, and bindData.
 * bindData takes the ad, its BackUrlInfo, a source string, an open type and an ad style.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.dynamic.RewardView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * 激励视频视图基类
 */
public abstract class BaseRewardView extends FrameLayout implements RewardView {

    public BaseRewardView(Context context) {
        super(context);
    }

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void pauseVideo();

    public abstract void resumeVideo();

    public abstract void bindData(AdItem adData, BackUrlInfo urlInfo, String appendSource, int openType, int adStyle);
}
