/*
 * Runs a rewarded-video ad screen built from a virtual view tree. bindData stores the ad, picks
 * the dialog page and reads thresholds from the video info. It then wires the card controller, and
 * bindAdParams finds the named widgets, registers this object for events, adds the root view and
 * starts playback. The callbacks in videoEventListener track position, grant the reward once
 * enough seconds have played, reveal the countdown and skip views, detect stalls and send the end
 * of play through handleVideoEnd. Clicks from the virtual views, the dialog pages and the card
 * controller all reach ClickHelper and the reporters, and videoPlayCallback decides whether a
 * click opens the end page or a landing. One-shot flags keep the reward callback and several
 * tracking events to one firing per instance.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.dialog.builder.AdDialogBuilder;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdSegment;
import com.vivo.ad.model.AdTextInfo;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.view.AdDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.AdView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.TrackConstants;
import com.vivo.mobilead.parser.config.ParserConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ErrorMapper;
import com.vivo.mobilead.unified.base.view.DefaultPageView;
import com.vivo.mobilead.unified.base.view.LandscapePageView;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.page.PageEvent;
import com.vivo.mobilead.unified.base.view.page.PageListener;
import com.vivo.mobilead.unified.base.view.page.PageManager;
import com.vivo.mobilead.unified.base.view.web.AdCardController;
import com.vivo.mobilead.unified.base.view.web.WebCallback;
import com.vivo.mobilead.unified.base.virtual.AdViewCallback;
import com.vivo.mobilead.unified.base.i.d.VafHelper;
import com.vivo.mobilead.unified.base.virtual.widget.InfoWidget;
import com.vivo.mobilead.unified.base.virtual.widget.ProgressWidget;
import com.vivo.mobilead.unified.base.virtual.widget.RatingWidget;
import com.vivo.mobilead.unified.base.virtual.widget.StarRatingWidget;
import com.vivo.mobilead.unified.base.virtual.widget.VideoWidget;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.ClickHelper;
import com.vivo.mobilead.util.EventReporter;
import com.vivo.mobilead.util.JumpUtils;
import com.vivo.mobilead.util.LogUtil2;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.StringChecker;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoPlaybackListener;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 激励视频广告视图
 */
public class RewardVideoView extends BaseRewardView implements IEventProcessor, AdViewCallback {
    /**
     * Default for rewardTimeSeconds. bindData replaces it with the video info's reward seconds
     * whenever the ad carries video info.
     */
    private static final int MAX_REWARD_SECONDS = 30;

    /**
     * Created anew by startProgressTimer on each video start. It polls every 100 ms until the
     * position is positive, then shuts itself down. stopPlayback also shuts it down, and may find
     * it still null before the first start.
     */
    private ScheduledExecutorService progressScheduler;

    /**
     * 当前进度
     */
    public long currentPosition;

    /**
     * 视频总时长
     */
    public long videoDuration;

    /**
     * Set by videoPlayCallback when an install-ad click is routed to reportSkip.
     */
    private boolean isRewardGranted  = false;

    /**
     * Keeps the COMPLETE event to one report. reportSkip and finishWithResult also read it to pick
     * the reason string they send.
     */
    public boolean isCompleteReported  = false;

    //曝光已上报标志
    private boolean isShowReported = false;
    /**
     * Both listeners may stay null; every call site checks before invoking them.
     */
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    public MediaListener mediaListener;

    /**
     * True from onDialogShow until onDialogDismiss. resumeVideo does nothing while it is set, so a
     * dialog keeps the video paused.
     */
    public boolean isDialogShowing  = false;

    //视频播放出错标志
    private boolean isVideoError  = false;

    /**
     * Set from AdUtils.isVideoAd in bindData. For video ads, the end of play and intercepted
     * clicks open the end page through updateVideoPlayback instead of closing or jumping.
     */
    private boolean isVideoAd  = false;

    //视频静音标志
    public boolean isMuted  = false;

    /**
     * Set by handleVideoEnd. Once set, showAdEndState shows no more tips.
     */
    private boolean isAdEnded  = false;

    /**
     * Set when the end web page finishes loading in portrait mode. Together with isEndPageClicked
     * it decides whether updateVideoPlayback shows the close button before the delay has run out.
     */
    private boolean isEndPageLoaded  = false;

    private boolean isEndPageClicked  = false;

    //已到达结尾提示进度标志
    private boolean isEndCardRequested  = false;

    public boolean isEndCardClicked  = false;

    //奖励已发放标志
    public volatile boolean isRewardVerified  = false;

    /**
     * Limits the CLICK play-track event to the first click in this instance, on top of the stored
     * config flag checked by the two report methods.
     */
    private boolean isClickReported;

    //等待恢复播放标志
    private boolean isPendingResume;

    //恢复播放时的位置
    private long seekPosition;

    //尾帧关闭按钮延迟（秒）
    private long endCardDelay  = 0;

    //结尾提示的进度百分比
    private int muteThreshold = 80;

    //卡顿检测间隔（进度回调次数）
    private int checkInterval = 5;

    //获得奖励所需的播放秒数
    private int rewardTimeSeconds = MAX_REWARD_SECONDS;

    //上次检测时的播放位置
    private long videoProgress  = 0;

    //进度回调次数
    private int playedSeconds  = 0;

    /**
     * 主线程Handler
     */
    private Handler mainHandler  = new Handler(Looper.getMainLooper());

    /**
     * Countdown total in seconds, the smaller of the video length and rewardTimeSeconds. It is
     * computed when the video is prepared.
     */
    private int remainingSeconds  = 0;

    /**
     * Set by updateVideoPlayback: true when the end page follows the end of play, false when a
     * click interception opened it over a paused video. onAdCloseClick closes the ad only in the
     * first case.
     */
    private boolean isSuspended  = false;

    private boolean isPlayTimeReported  = false;

    /**
     * The widgets below are looked up by name in the bound template and stay null when the
     * template lacks them. releaseVideoView sets videoView back to null.
     */
    public VideoWidget videoView;
    public ViewBase endCardView;
    public InfoWidget adInfoView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeLine dividerLine;
    private NativeText skipView;
    private NativeText countdownText;
    private NativeImage logoImage;
    public ProgressWidget interactiveView;

    /**
     * Taken from the interactive widget when bound, and passed to the show and click reports.
     */
    private String interactiveParam;

    public AdCardController cardController;

    /**
     * Replaced by a new dialog on each showEndPageOrDialog call.
     */
    private AdDialog adDialog;
    public RatingWidget muteButton;

    public BackUrlInfo backUrlInfo;
    public String sourceAppend;
    public String requestId;
    public int sourceType;

    /**
     * Raw screen coordinates of the last touch, recorded in dispatchTouchEvent. The click paths
     * pass them to reportPlayEvent.
     */
    private int lastTouchX;
    private int lastTouchY;

    private boolean hasWindowFocus;
    public AdItem adData;
    /**
     * Starts as a DefaultPageView. bindData swaps in a LandscapePageView for video type 1 with end
     * card type other than 1.
     */
    private PageManager<AdItem> dialogView;
    /**
     * While false, process accepts every event and acts on none. It is cleared at bind time and
     * near the end of the video, and set on prepare, on error and 500 ms after the near-end point.
     */
    private boolean isTouchReportable  = false;
    /**
     * Gates the mute-toggle action in process. stopPlayback sets it to true.
     */
    private boolean isInteractionEnabled  = true;
    /**
     * Keeps the VIDEO_START event in onVideoStart to a single report.
     */
    private boolean isVideoCompleteFlag  = false;
    /**
     * Result of the last ClickHelper.handleClick call in clickAd, forwarded to the click and
     * play-detail reports.
     */
    public int clickResult;
    private int adStyle;
    /**
     * True when the constructor received adStyle 45. It is forwarded to the card controller and
     * changes how the web callbacks behave.
     */
    private boolean isLandscapeAd;

    private Context context;
    private TipView loadingView;
    /**
     * Supplies the root view and the VafContext that bindAdParams uses to register events and
     * start playback.
     */
    private AdView adModel;

    public RewardVideoView(Context context, AdView adModel, int adStyle) {
        // The context kept here is used again by bindData to build the landscape or default dialog
        // page.
        super(context);
        this.context = context;
        this.adModel = adModel;
        this.adStyle = adStyle;
        this.isLandscapeAd = adStyle == 45;
        loadingView = new TipView(context);
        dialogView = new DefaultPageView(context);
        cardController = new AdCardController(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children handle the event first. The raw coordinates are stored whatever the result, so
        // the next click report has the touch position.
        boolean resultFlag = super.dispatchTouchEvent(ev);
        lastTouchX = (int) ev.getRawX();
        lastTouchY = (int) ev.getRawY();
        return resultFlag;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // onBufferChange reads this flag to choose between reloading now and deferring the reload.
        this.hasWindowFocus = hasFocus;
        // A reload deferred by a buffer change or an offline error runs once the window regains
        // focus.
        if (hasFocus && isPendingResume && videoView != null) {
            videoView.reload();
            isPendingResume = false;
        }
    }

    @Override
    public boolean process(EventData eventData) {
        // Returns false only for an empty event, a missing view base or a missing container. Every
        // other path returns true, marking the event as handled.
        if (eventData == null) {
            return false;
        }

        ViewBase vb = eventData.mVB;
        if (vb == null) {
            return false;
        }

        if (eventData.mContainer == null) {
            return false;
        }

        // Taps are swallowed without action until the video is prepared or has failed, and again
        // near its end.
        if (!isTouchReportable) {
            return true;
        }

        String action = vb.getAction();
        int eventRawX = eventData.rawX;
        int eventRawY = eventData.rawY;
        int x = eventData.x;
        int y = eventData.y;
        // Builds a debug log line from the action and the view's two visibility values.
        String currentVb = TextDecoder.decode(new byte[]{}, 123) + action + StringDecoder.decode(new byte[]{}, 68) + eventData.mView.getVisibility() + TextDecoder.decode(new byte[]{}, 173) + eventData.mVB.decideFinalVisibility();
        VOpenLog.d(TextDecoder.decode(new byte[]{}, 9), currentVb);
        // Only this action goes through clickAd, so the listener's onAdClick, ClickHelper
        // navigation and the click reports all run for it.
        if (StringDecoder.decode(new byte[]{}, 5).equals(action)) {
            boolean isDownload = eventData.mVB.isAutoDL();
            String actionParaValue = "";
            // A parse failure is logged and leaves actionParaValue empty, so the click still goes
            // ahead with an empty parameter.
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                String actionParam = eventData.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                    try {
                        JSONObject actionParamJson = new JSONObject(actionParam);
                        byte[] encoded = new byte[9];
                        encoded[0] = 44;
                        encoded[1] = 64;
                        encoded[2] = 41;
                        encoded[3] = 74;
                        encoded[4] = 33;
                        encoded[5] = 96;
                        encoded[6] = 18;
                        encoded[7] = 119;
                        encoded[8] = 22;
                        actionParaValue = JsonParserUtil.getString(StringDecoder.decode(encoded, 79), actionParamJson);
                    } catch (Exception exception) {
                        currentVb = "" + exception.getMessage();
                        LogUtil2.e(TextDecoder.decode(new byte[]{}, 234), currentVb);
                    }
                }
            }
            // No AdInfo is passed here; the touch coordinates come from the event.
            clickAd(isDownload, null, eventRawX, eventRawY, x, y, actionParaValue, interactiveParam, videoPlayCallback);
        } else {
            // Every other non-empty action is only reported as a click, with no navigation. The
            // checks further down still run for the same action.
            if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                String actionParaValue = "";
                boolean isDownload = eventData.mVB.isAutoDL();
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    String actionParam = eventData.mVB.getActionParam();
                    try {
                        JSONObject actionParamJson = new JSONObject(actionParam);
                        byte[] encoded = new byte[9];
                        encoded[0] = -123;
                        encoded[1] = -23;
                        encoded[2] = -128;
                        encoded[3] = -29;
                        encoded[4] = -120;
                        encoded[5] = -55;
                        encoded[6] = -69;
                        encoded[7] = -34;
                        encoded[8] = -65;
                        actionParaValue = JsonParserUtil
                                .getString(StringDecoder.decode(encoded, 230), actionParamJson);
                    } catch (Exception exception) {
                        currentVb = TextDecoder.decode(new byte[]{}, 0);
                        currentVb = currentVb + exception.getMessage();
                        LogUtil2.e(StringDecoder.decode(new byte[]{}, 171), currentVb);
                    }
                }
                // Sends the fields the clickAd path would send, but skips ClickHelper, so
                // clickResult keeps its previous value.
                AdReporter
                        .reportClickEvent(adData, actionParaValue, eventRawX, eventRawY, x, y, clickResult,
                                sourceAppend, requestId, "" + ParserConfig.value,
                                1, "", isDownload, -1, interactiveParam);
            }
        }

        // This action returns true whether or not the dialog opens, so none of the later checks
        // run for it. The dialog opens only while the logo image has visibility 1.
        if (StringDecoder.decode(new byte[]{}, 194).equals(action)) {
            if (logoImage != null && logoImage.getVisibility() == 1) {
                int mDialogPosition = Gravity.CENTER;
                float mDialogHeightRatio = .0f;
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    String actionParam = eventData.mVB.getActionParam();
                    try {
                        JSONObject actionParamJson = new JSONObject(actionParam);
                        int position = JsonParserUtil.getInt(TextDecoder.decode(new byte[]{}, 75), actionParamJson);
                        // Position 2 maps to bottom and 3 to top. Position 1 and any other value
                        // map to center.
                        switch (position) {
                            case 1:
                            default:
                                mDialogPosition = Gravity.CENTER;
                                break;
                            case 2:
                                mDialogPosition = Gravity.BOTTOM;
                                break;
                            case 3:
                                mDialogPosition = Gravity.TOP;
                                break;
                        }
                        // The height ratio stays 0 when the action parameter is empty or parsing
                        // throws.
                        mDialogHeightRatio = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 31), actionParamJson);
                    } catch (Exception exception) {
                        currentVb = TextDecoder.decode(new byte[]{}, 187);
                        currentVb = currentVb + exception.getMessage();
                        LogUtil2.e(StringDecoder.decode(new byte[]{}, 91), currentVb);
                    }
                }

                // The show and dismiss listeners pause and resume playback through onDialogShow
                // and onDialogDismiss.
                new AdDialogBuilder(context).setAd(adData).setSourceAppend(sourceAppend).setShowListener(showListener).setDismissListener(dismissListener).show(mDialogPosition, mDialogHeightRatio);
                return true;
            }
            return true;
        }

        if (TextDecoder.decode(new byte[]{}, 102).equals(action)) {
            // These actions look up a video widget by name in the event's own container rather
            // than using the videoView field.
            ViewBase adCloseVB = eventData.mContainer.getVirtualView();
            if (adCloseVB != null) {
                ViewBase closeVB = adCloseVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 209));
                if (closeVB instanceof VideoWidget) {
                    ((VideoWidget) closeVB).play();
                }
            }
        } else if (TextDecoder.decode(new byte[]{}, 124).equals(action)) {
            ViewBase adCloseVB = eventData.mContainer.getVirtualView();
            if (adCloseVB != null) {
                ViewBase closeVB = adCloseVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 3));
                if (closeVB instanceof VideoWidget) {
                    ((VideoWidget) closeVB).pause();
                }
            }
        }

        if (TextDecoder.decode(new byte[]{}, 157).equals(action)) {
            // While interaction is disabled the mute action is ignored, and the method still
            // returns true.
            if (!isInteractionEnabled) {
                return true;
            }
            ViewBase adCloseVB = eventData.mContainer.getVirtualView();
            if (adCloseVB != null) {
                ViewBase soundVB = adCloseVB.findViewBaseByName(TextDecoder.decode(new byte[]{}, 160));
                if (soundVB instanceof VideoWidget) {
                    // Flips the shared mute state, then applies it to the widget and to the sound
                    // button's icon.
                    isMuted = !isMuted;
                    ((VideoWidget) soundVB).setMuted(isMuted);
                    ViewBase soundButtonVB = adCloseVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 190));
                    if (soundButtonVB instanceof RatingWidget) {
                        if (isMuted) {
                            ((RatingWidget) soundButtonVB).showMute();
                        } else {
                            ((RatingWidget) soundButtonVB).showUnmute();
                        }
                    }
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, 211).equals(action)) {
            // Both actions log an ad action and then open an AdDialog. They differ only in the
            // primary flag passed to showDialog.
            AdReporter.reportAdAction(adData, sourceAppend);
            showEndPageOrDialog(true);
        } else if (TextDecoder.decode(new byte[]{}, 193).equals(action)) {
            AdReporter.reportAdAction(adData, sourceAppend);
            showEndPageOrDialog(false);
        } else if (StringDecoder.decode(new byte[]{}, 168).equals(action)) {
            VOpenLog.w(TextDecoder.decode(new byte[]{}, 180), TextDecoder.decode(new byte[]{}, 64));
            // Goes through handleClose, which may show the retention dialog instead of ending
            // playback.
            onCloseAd();
        } else if (StringDecoder.decode(new byte[]{}, 159).equals(action)) {
            VOpenLog.w(TextDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 203));
            // onAdCloseClick either closes the activity or returns from the end page to the video.
            onAdCloseClick();
        }
        return true;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    public void showTipLoading() {
        if (loadingView == null) {
            return;
        }
        // Called on every onVideoStart, so the fixed tip reappears each time playback starts.
        loadingView.show(StringDecoder.decode(new byte[]{}, 181));
    }

    public void showTip(String text) {
        if (loadingView != null) {
            loadingView.show(text);
        }
    }

    public void hideTip() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * Used before the reward is granted, once the threshold is passed. It gives the countdown,
     * divider and skip views visibility 1, and each check skips a redundant set.
     */
    public void showRewardViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }

        if (dividerLine != null && dividerLine.getVisibility() != 1) {
            dividerLine.setVisibility(1);
        }

        if (skipView != null && skipView.getVisibility() != 1) {
            skipView.setVisibility(1);
        }
    }

    /**
     * Gives the countdown and divider visibility 2 and keeps skip at 1. The reward grants and
     * onVideoError call it.
     */
    public void showRewardedState() {
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }

        if (dividerLine != null && dividerLine.getVisibility() != 2) {
            dividerLine.setVisibility(2);
        }

        if (skipView != null && skipView.getVisibility() != 1) {
            skipView.setVisibility(1);
        }
    }

    private boolean grantRewardOnce() {
        // Returns true only when this call granted the reward and a listener received
        // onRewardVerify. It returns false if the reward was already granted or no listener is
        // set, and in that case the views still switch.
        boolean notified = false;
        if (!isRewardVerified) {
            isRewardVerified = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
                notified = true;
            }
            showRewardedState();
        }
        return notified;
    }

    public void showEndCard() {
        if (endCardView != null) {
            endCardView.setVisibility(1);
        }
    }

    public void hideEndCard() {
        if (endCardView != null) {
            endCardView.setVisibility(2);
        }
    }

    private boolean isSkipVisible() {
        // The skip view counts as visible at visibility 1; otherwise the card controller's main
        // view decides. showAdEndState picks its tip text from the result.
        if (skipView != null && skipView.getVisibility() == 1) {
            return true;
        }
        return cardController.isMainVisible();
    }

    @Override
    public void onInteraction() {
        // Location values default to 0 when no interactive widget is bound. The progress is
        // reported before playback stops and the card controller takes over.
        double lon = interactiveView != null ? interactiveView.getLongitude() : 0;
        double lat = interactiveView != null ? interactiveView.getLatitude() : 0;
        double acc = interactiveView != null ? interactiveView.getAccuracy() : 0;
        AdReporter.reportProgress(adData, sourceAppend, lon, lat, acc);
        stopPlayback();
        cardController.onInteract();
    }

    @Override
    public void onWidgetEvent() {

    }

    @Override
    public void onTipRequested() {
        // Tip requests from the widgets end up in showAdEndState, which ignores them once the ad
        // has ended.
        showAdEndState();
    }

    @Override
    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
        // The card controller pauses as well, so a page it shows is paused together with the
        // video.
        cardController.pause();
    }

    @Override
    public void resumeVideo() {
        // Nothing resumes while a dialog is open or after a playback error.
        if (isDialogShowing || isVideoError) {
            return;
        }
        if (videoView != null && isPendingResume) {
            // A pending resume stops the widget and seeks to the position saved at the error,
            // instead of resuming in place.
            isPendingResume = false;
            videoView.stop();
            videoView.seekTo(seekPosition);
        }
        // While the card controller shows its page, only the page resumes and the video stays
        // paused.
        if (cardController.isShowing()) {
            cardController.resume();
            return;
        }
        if (videoView != null) {
            videoView.resume();
        }
    }

    public void onAdCloseClick() {
        try {
            // The ad closes here when the end page followed the end of play or the ad is not a
            // video. When a click interception opened the page over a paused video, this resumes
            // the video, shows the end card and hides the page.
            if (isSuspended || !isVideoAd) {
                if (interactiveView != null) {
                    interactiveView.stop();
                }
                finishWithResult(true);
                AdReporter.reportDismiss(adData, sourceAppend);
            } else {
                if (interactiveView != null) {
                    interactiveView.resume();
                }
                if (videoView != null) {
                    videoView.resume();
                }
                showEndCard();
                cardController.hidePage();
            }
        } catch (Exception e) {
            // Exceptions from the widgets are logged and swallowed, so a close click never throws.
            String msg = StringDecoder.decode(new byte[]{}, 205) + e.getMessage();
            LogUtil2.e(TextDecoder.decode(new byte[]{}, 24), msg);
        }
    }

    /**
     * 完成当前视频播放操作
     */
    public void onVideoCompleted() {
        // Completion grants the reward whatever the played time, unless it was already granted.
        if (!isRewardVerified) {
            isRewardVerified = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
            showRewardedState();
        }

        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        // Reads the position from the widget, or from the stored fields after the widget has been
        // released, narrowed to int for the report.
        int currentPosition = videoView == null ? (int) this.currentPosition : videoView.getCurrentPosition();
        int videoDuration = videoView == null ? (int) this.videoDuration : videoView.getDuration();
        // reportComplete is sent on every completion, while the COMPLETE event below fires only
        // once.
        AdReporter.reportComplete(adData, currentPosition, videoDuration, 1, sourceAppend, requestId);

        if (!isCompleteReported) {
            isCompleteReported = true;

            EventReporter.reportEvent(adData, TrackConstants.Event.COMPLETE, sourceAppend);
        }

        // Playback stops before handleVideoEnd releases the widget and decides the next screen.
        stopPlayback();
        handleVideoEnd(adData);
    }

    public void onCloseAd() {
        handleClose();
    }

    private void handleClose() {
        // Once the reward is granted, closing ends playback at once.
        if (isRewardVerified) {
            stopPlayback();
            handleVideoEnd(adData);
            return;
        }
        // Before the threshold is passed and without an error, closing also ends playback
        // directly. For example, at 50% of a video with the threshold at 80, no dialog is shown.
        if (!isEndCardRequested && !isVideoError) {
            stopPlayback();
            handleVideoEnd(adData);
            return;
        }
        // Otherwise, meaning the threshold is passed or an error occurred while the reward is
        // still pending, the video pauses and the retention dialog appears.
        if (videoView != null) {
            videoView.pause();
        }
        showDialogView();
    }

    public void onDialogShow() {
        // Both dialog kinds call this through their show listeners. The flag blocks resumeVideo
        // until onDialogDismiss.
        isDialogShowing = true;
        pauseVideo();
    }

    private void reportSkip(boolean jumped) {
        // jumped is true when the end of play leads here and false when a click interception does.
        // isJumpTriggered is true only on the click path after an error or a completion.
        String reason = TextDecoder.decode(new byte[]{}, 7);
        boolean isJumpTriggered = !jumped && (isVideoError || isCompleteReported);

        // The reason switches to the second string only when the video completed without an error.
        if (isCompleteReported && !isVideoError) {
            reason = StringDecoder.decode(new byte[]{}, 152);
        }

        int currentPosition = videoView == null ? (int) this.currentPosition : videoView.getCurrentPosition();
        JumpUtils.openLanding(context, adData, false, false, backUrlInfo, sourceAppend,
                -1, 1, sourceType, isJumpTriggered, reason, currentPosition,
                jumped);
    }

    /**
     * 视频结束后：有 deeplink 时跳转，否则展示尾帧或关闭
     */
    private void handleVideoEnd(AdItem adData) {
        // Marks the ad as ended before branching, so showAdEndState stops showing tips on every
        // path.
        if (interactiveView != null) {
            interactiveView.stop();
        }
        isAdEnded = true;
        // With a deeplink, the widget is released, the landing opens and the activity finishes
        // through closeWithoutReward.
        if (!TextUtils.isEmpty(adData.getDeeplink())) {
            releaseVideoView();
            JumpUtils.openLanding(getContext(), adData, false, false, backUrlInfo, sourceAppend,
                    -1, 1, sourceType, false, "", -1, false);
            closeWithoutReward();
            return;
        }

        // Released before the end page appears; later position reads fall back to the stored
        // fields.
        releaseVideoView();

        // Video ads show the end page with isSuspended true, so the close button closes the ad.
        if (isVideoAd) {
            updateVideoPlayback(true);
            return;
        }
        // Install ads open the landing and finish. Other ads hide the end card, show the card
        // controller's fallback and report the end page.
        if (adData.isInstallAd()) {
            reportSkip(true);
            finishWithResult(true);
            return;
        }

        if (endCardView != null) {
            endCardView.setVisibility(2);
        }
        cardController.showFallback();

        AdReporter
                .reportEndPageEvent(adData, StringDecoder.decode(new byte[]{}, 140), sourceAppend, "");
    }

    private void updateVideoPlayback(boolean originalView) {
        try {
            // The argument is true from handleVideoEnd, where the video is already released, and
            // false from click interception, where the video is paused so closing can return to
            // it.
            isSuspended = originalView;
            if (!isSuspended && videoView != null) {
                videoView.pause();
            }
            if (interactiveView != null) {
                interactiveView.pause();
            }
            if (cardController != null) {
                if (endCardDelay > 0) {
                    // While the delay runs, the close button is shown at once only when the end
                    // page was clicked but has not finished loading; otherwise it is hidden.
                    if (isEndPageLoaded || !isEndPageClicked) {
                        cardController.hideCloseButton();
                    } else {
                        cardController.showCloseButton();
                    }

                    hideEndCard();
                    cardController.showPage();

                    // Reveals the close button after the delay. The posted runnable is not removed
                    // elsewhere in this class.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cardController.showCloseButton();
                        }
                    }, endCardDelay * 1_000);
                } else {
                    hideEndCard();
                    cardController.showPage();
                    cardController.showCloseButton();
                }
            }

        } catch (Exception e) {
            // Failures while switching to the end page are logged and swallowed.
            String msg = StringDecoder.decode(new byte[]{}, 15) + e.getMessage();
            LogUtil2.e(TextDecoder.decode(new byte[]{}, 136), msg);
        }
    }

    /**
     * 停止视频播放
     */
    public void stopPlayback() {
        // Also re-enables the mute action and hides any tip.
        isInteractionEnabled = true;
        hideTip();
        if (videoView != null) {
            videoView.stop();
        }
        try {
            // The scheduler is null until the first onVideoStart, and shutdown exceptions are
            // ignored.
            if (progressScheduler != null) {
                progressScheduler.shutdown();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 释放媒体播放器资源
     */
    public void releaseVideoView() {
        if (videoView != null) {
            // After this, every videoView null check skips the widget, and the position readers
            // use currentPosition and videoDuration.
            videoView.stop();
            videoView.setVisibility(2);
            videoView = null;
        }

    }

    public void showAdEndState() {
        // The text depends on whether a skip control is visible. Nothing is shown after the ad has
        // ended or without a context.
        if (!isAdEnded && getContext() != null) {
            showTip(isSkipVisible() ? StringDecoder.decode(new byte[]{}, 188) : TextDecoder.decode(new byte[]{}, 171));
        }
    }

    public void showDialogView() {
        // The callback is set again on every show. Event 501 closes, 502 resumes, 503 is an
        // end-card click, 504 closes while an ad is bound, and 505 is a video click.
        dialogView.setCallback(new PageListener.Callback() {
            @Override
            public void onEvent(int event, PageEvent.Payload payload) {
                AdItem ad = adData;

                switch (event) {
                    case 501:
                        closeWithoutReward();
                        break;
                    case 502:
                        resumeVideo();
                        break;
                    case 503:
                        if (ad != null && payload != null) {
                            // Passes adData rather than the local copy; both refer to the same ad
                            // at this point.
                            onEndCardClick(payload.getX(), payload.getY(), event, adData);
                        }
                        break;
                    case 504:
                        if (ad != null) {
                            closeWithoutReward();
                        }
                        break;
                    case 505:
                        if (ad != null) {
                            onVideoClick(payload.getX(), payload.getY(), event, ad);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // The show and dismiss listeners pause and resume the video around the page.
        dialogView.setDismissListener(this.dismissListener);
        dialogView.setShowListener(this.showListener);
        dialogView.show();
    }


    public void onVideoClick(int eventRawX, int eventRawY, int event, AdItem adItem) {
        // Event 505 goes through videoPlayCallback, so the click can be intercepted into the end
        // page or a landing, and it grants the reward. Other events use the direct click with
        // action 1.
        boolean canDownload = AdClickUtils.isDownloadOnVideo(adItem);
        if (event == 505) {
            clickWithCallback(canDownload, 4, 1, eventRawX, eventRawY, videoPlayCallback, event);
            grantRewardOnce();
        } else {
            clickSimple(canDownload, 4, 1, eventRawX, eventRawY);
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
    }

    public void onEndCardClick(int eventRawX, int eventRawY, int event, AdItem adItem) {
        // Event 503 gets the same callback click and reward grant as a video click. Other events
        // use the direct click with action 2.
        boolean canDownload = AdClickUtils.isDownloadOnEndCard(adItem);
        if (event == 503) {
            clickWithCallback(canDownload, 4, 1, eventRawX, eventRawY, videoPlayCallback, event);
            grantRewardOnce();
        } else {
            clickSimple(canDownload, 4, 2, eventRawX, eventRawY);
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
    }

    private void clickSimple(boolean isDownload, int previousAction, int action, int eventRawX, int eventRawY) {
        Context context = getContext();
        // Clicks are dropped when the context is not an Activity or the activity is finishing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // Action 2, from onEndCardClick, marks the click as a video action for ClickHelper.
            boolean isVideoAction = (action == 2);
            ClickHelper
                    .handleDirectClick(context, adData, isDownload, isVideoAction,
                            previousAction, action, sourceAppend, requestId, backUrlInfo,
                            1, sourceType);
            // Sends play type -2 with zero coordinates for location and a fixed description.
            reportPlayEvent(lastTouchX, lastTouchY, eventRawX, eventRawY, 0.0, 0.0, previousAction, action,
                    false, StringDecoder.decode(new byte[]{}, 174), isDownload, -2);
        }
    }

    private void clickWithCallback(boolean isDownload, int previousAction, int action, int eventRawX, int eventRawY,  ClickHelper.ClickCallback callback, int videoType) {
        // Zero location and isNotCpc false; the event code becomes the play type that
        // reportPlayEvent receives.
        clickWithLocation(isDownload, previousAction, action, eventRawX, eventRawY, 0.0, 0.0, false, videoType, callback);
    }

    private void clickWithLocation(boolean isDownload, int previousAction, int action, int eventRawX, int eventRawY, double longitude, double latitude, boolean isNotCpc, int videoType, ClickHelper.ClickCallback videoPlayCallback) {
        Context context = getContext();
        // Like clickSimple, but ClickHelper.handleClick receives the intercept callback.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean isVideoAction = (action == 2);
            ClickHelper
                    .handleClick(context, adData, isDownload, isVideoAction,
                            previousAction, action, sourceAppend, requestId, backUrlInfo,
                            1, sourceType, videoPlayCallback);
            reportPlayEvent(lastTouchX, lastTouchY, eventRawX, eventRawY, longitude, latitude, previousAction, action,
                    isNotCpc, "", isDownload, videoType);

        }
    }

    @Override
    public void onClick(ViewBase view, boolean isAutoDL, String actionParam, int eventRawX, int eventRawY, int x, int y) {
        // onClick and onClickWithLocation behave the same; the location type and value are not
        // used.
        clickAd(isAutoDL, null, eventRawX, eventRawY, x, y, actionParam, interactiveParam, videoPlayCallback);
    }

    @Override
    public void onClickWithLocation(ViewBase view, boolean isAutoDL, String actionParam, int type, double value, int eventRawX, int eventRawY, int x, int y) {
        clickAd(isAutoDL, null, eventRawX, eventRawY, x, y, actionParam, interactiveParam, videoPlayCallback);
    }

    @Override
    public void onInfoClick(ViewBase view, AdInfo info, boolean isAutoDL) {
        // The info-click event carries no touch, so every coordinate is passed as -999.
        clickAd(isAutoDL, info, -999, -999, -999, -999,
                VafHelper.getActionParamValue(view), interactiveParam, videoPlayCallback);
    }

    private void clickAd(boolean isAutoDL, AdInfo info, int eventRawX, int eventRawY, int x, int y, String actionParam, String interactiveParam, ClickHelper.ClickCallback callback) {
        // The listener hears onAdClick even when the activity is finishing and ClickHelper is
        // skipped.
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // clickResult keeps this result for the click reports that follow.
            clickResult = ClickHelper
                    .handleClick(context, adData, isAutoDL, false, -1, -1, sourceAppend, requestId,
                            backUrlInfo, 1, sourceType, callback);
            reportAdInfoClick(info, eventRawX, eventRawY, x, y, actionParam, "", isAutoDL, -1, interactiveParam);
        }
    }

    public void reportAdInfoClick(AdInfo info, int eventRawX, int eventRawY, int x, int y, String actionParam, String extra, boolean isAutoDL, int clickType, String interactiveParam) {
        // The CLICK play-track event is sent only on the first click of this instance and only
        // when the stored config flag reads false. The flag is written right after.
        if (!isClickReported && !ConfigManager.getInstance()
                .getBoolean(TextDecoder.decode(new byte[]{}, 182),
                        false)) {
            isClickReported = true;
            EventReporter.reportPlayTrack(adData, TrackConstants.Event.CLICK, eventRawX, eventRawY, x, y, -999, -999, -999, -999,
                    info, sourceAppend);
            ConfigManager.getInstance()
                    .putBoolean(StringDecoder.decode(new byte[]{}, 247), isClickReported);
        }
        // The detailed click report is sent on every call.
        AdReporter
                .reportClickEvent(adData, actionParam, eventRawX, eventRawY, x, y, clickResult, sourceAppend,
                        requestId, "" + ParserConfig.value,
                        1, extra, isAutoDL, clickType, interactiveParam);
    }

    public void reportPlayEvent(int rawX, int rawY, int x, int y, double longitude, double latitude, int previousAction, int action, boolean isNotCpc, String locationDesc, boolean isDownload, int videoType) {
        // Same one-time CLICK guard as reportAdInfoClick, but the AdInfo is built from the ad's
        // data and carries the location.
        if (!isClickReported && !ConfigManager.getInstance()
                .getBoolean(TextDecoder.decode(new byte[]{}, 45), false)) {
            isClickReported = true;
            AdInfo bean = new AdInfo(adData.getAdData());
            bean.setLongitude(longitude);
            bean.setLatitude(latitude);

            EventReporter.reportPlayTrack(adData, TrackConstants.Event.CLICK, rawX, rawY, x, y, -999, -999, -999, -999, bean, sourceAppend);
            ConfigManager.getInstance()
                    .putBoolean(StringDecoder.decode(new byte[]{}, 20), isClickReported);
        }

        AdItem thisPointItem = adData;
        Map<String, String> trackMaps = new HashMap<>();
        if ((videoType == 3
                || videoType == 4
                || videoType == 505
                || videoType == 503)
                && thisPointItem != null
                && thisPointItem.getVideoInfo() != null
                && thisPointItem.getVideoInfo().getVideoType() == 1) {

            List<AdSegment> segmentList = thisPointItem.getVideoInfo().getSegments();
            if (segmentList != null && segmentList.size() > 0) {
                AdSegment adSegment = segmentList.get(0);
                if (adSegment != null) {
                    int clickCount = adSegment.getCount();
                    if (videoType != 505 && videoType != 503) {
                        if (clickCount > 0) {
                            String jumpCount = String.valueOf(clickCount);
                            trackMaps.put(StringDecoder.decode(new byte[]{}, 136), jumpCount);
                        }
                    } else if (clickCount >= 10) {
                        String jumpCount = String.valueOf(10);
                        trackMaps.put(TextDecoder.decode(new byte[]{}, 120), jumpCount);
                    }
                }
            }
        }
        if (videoType == 505) {
            String jumpAd = String.valueOf(0);
            trackMaps.put(TextDecoder.decode(new byte[]{}, 81), jumpAd);
        } else if (videoType == 503) {
            String jumpInfo = String.valueOf(1);
            trackMaps.put(StringDecoder.decode(new byte[]{}, 172), jumpInfo);
        }
        // The play-detail report is sent on every call with the last clickResult.
        AdReporter
                .reportPlayDetail(adData, -1, previousAction, action, rawX, rawY, x, y, clickResult,
                        sourceAppend, requestId, "" + ParserConfig.value,
                        1, isNotCpc, locationDesc, -999, isDownload);
    }

    public VideoPlaybackListener videoEventListener = new VideoPlaybackListener() {
        // Lets the near-end runnable be posted only once per listener.
        public boolean endCardPosted = false;
        // Runs 500 ms after the near-end point and re-enables taps that resetPlayingFlag disabled.
        public Runnable endCardRunnable = new Runnable() {
            @Override
            public void run() {
                enableTouchReport();
            }
        };

        @Override
        public void onVideoError(int what, int extra, String videoLog) {
            // Setting both flags makes handleClose show the retention dialog while the reward is
            // pending. Taps become active and the countdown is hidden.
            isEndCardRequested = true;
            isVideoError = true;
            enableTouchReport();

            showRewardedState();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(ErrorMapper.toAdErrorCode(what), videoLog));
            }

            // Keeps the pause position so resumeVideo can seek back to it.
            if (videoView != null) {
                seekPosition = videoView.getPausePosition();
            }

            // Offline errors defer recovery until focus returns or the video resumes.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                isPendingResume = true;
            }
            AdReporter.reportError(adData, 1, sourceAppend, requestId);
        }

        @Override
        public void onVideoPrepared() {
            // The countdown starts at its full value (elapsed 0) and taps become active.
            updateSkipSeconds();
            updateCountdown(remainingSeconds, 0);
            enableTouchReport();
        }

        @Override
        public void onVideoCompletion() {
            onVideoCompleted();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            // Every start notifies the listeners and sends reportStart; VIDEO_START is the only
            // event limited to once.
            if (videoView != null) {
                videoView.onPlayStart();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdShow();
            }

            // A reward time of 0 grants the reward as soon as playback starts.
            if (!isRewardVerified && rewardTimeSeconds == 0) {
                isRewardVerified = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                showRewardedState();
            }

            AdReporter.reportStart(adData, sourceAppend, requestId, "" + ParserConfig.value);
            if (!isVideoCompleteFlag) {
                isVideoCompleteFlag = true;
                EventReporter.reportEvent(adData, TrackConstants.Event.VIDEO_START, sourceAppend);
            }
            // Each start also shows the loading tip and starts a new show-report poller.
            showTipLoading();

            startProgressTimer();
        }

        @Override
        public void onProgress(long currentPosition, long m_duration) {
            RewardVideoView.this.currentPosition = currentPosition;
            RewardVideoView.this.videoDuration = m_duration;
            // Within 500 ms of the end, taps are disabled, and a one-time runnable posted on this
            // view re-enables them 500 ms later.
            if (m_duration - currentPosition <= 500) {
                resetPlayingFlag();
                if (!endCardPosted) {
                    endCardPosted = true;
                    postDelayed(endCardRunnable, 500);
                }
            }

            // Counts callbacks, not seconds.
            playedSeconds++;

            if (playedSeconds % checkInterval == 0) {
                // Playback counts as stalled if it moved under 1000 ms since the last check. For
                // example, checkInterval 5 with positions 4000 and 4600 on calls 5 and 10 is
                // stalled. On the first check videoProgress is 0, so any position under 1000 also
                // counts.
                if (Math.abs(videoProgress - currentPosition) < 1 * 1000) {
                    //播放位置与上次检测时几乎相同，视为视频卡住
                    stopPlayback();
                    if (mediaListener != null) {
                        // The stall is reported to the media listener with code 40221, then the
                        // widget resets and the end-of-video handling runs.
                        VivoAdError error = new VivoAdError(40221, TextDecoder.decode(new byte[]{}, 148));
                        mediaListener.onVideoError(error);
                    }
                    if (videoView != null) {
                        videoView.reset();
                    }
                    handleVideoEnd(adData);
                    return;
                }
                videoProgress = currentPosition;
            }

            // Whole seconds come from integer division: 29999 ms gives 29, short of 30, and 30000
            // ms grants the reward.
            if (!isRewardVerified && currentPosition / 1000 >= rewardTimeSeconds) {
                isRewardVerified = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                showRewardedState();
            }

            if (!isRewardVerified) {
                // Shows remaining minus elapsed seconds; with 30 remaining at 12400 ms, 30 - 12 =
                // 18.
                updateCountdown(remainingSeconds, currentPosition / 1000);
            }

            // One second is added before comparing. With a 30000 ms video and threshold 80,
            // position 23100 gives 24100/30000 ≈ 0.803 > 0.8, so the flag is set and the matching
            // views appear.
            if (!isEndCardRequested && (float) (currentPosition + 1000) / m_duration > muteThreshold / 100f) {
                isEndCardRequested = true;
                if (isRewardVerified) {
                    showRewardedState();
                } else {
                    showRewardViews();
                }
            }

        }

        @Override
        public void onBufferChange(int state) {
            // A non-zero state reloads at once with focus; without focus the reload waits for
            // onWindowFocusChanged.
            if (videoView != null && state != 0) {
                if (hasWindowFocus) {
                    videoView.reload();
                } else {
                    isPendingResume = true;
                }
            }
        }

        @Override
        public void onPlayTimeReport() {
            if (!isPlayTimeReported) {
                isPlayTimeReported = true;
                // Reports the widget's played time once, or 0 if the widget is already released.
                long time = videoView == null ? 0 : videoView.getPlayedTime();
                AdReporter.reportPlayTime(adData, sourceAppend, requestId, ""
                        + ParserConfig.value, time);
            }
        }
    };

    private void enableTouchReport() {
        isTouchReportable = true;
    }

    private void resetPlayingFlag() {
        isTouchReportable = false;
    }

    @Override
    public void bindData(AdItem adData, BackUrlInfo urlInfo, String appendSource, int openType, int adStyle) {
        // The fields must be set before bindAdParams, because it starts playback and the callbacks
        // read them.
        this.adData = adData;
        this.backUrlInfo = urlInfo;
        this.sourceAppend = appendSource;
        this.requestId = adData.getRequestId();
        this.sourceType = openType;
        this.isVideoAd = AdUtils.isVideoAd(adData);
        if (adData != null) {
            if (adData.getVideoInfo() != null && context != null) {
                // Without video info the default page built in the constructor is kept.
                if (adData.getVideoInfo().getVideoType() == 1 && adData.getVideoInfo().getEndCardType() != 1) {
                    dialogView = new LandscapePageView(context);
                } else {
                    dialogView = new DefaultPageView(context);
                }
            }
            if (dialogView != null) {
                dialogView.bindAd(adData);
            }
        }
        // Taps stay inactive until the video is prepared.
        resetPlayingFlag();
        AdVideoInfo videoInfo = adData.getVideoInfo();
        if (videoInfo != null) {
            // These values override the field defaults only when the ad has video info. prepare()
            // runs before the reward seconds are read.
            muteThreshold = videoInfo.getEndCardPercent();
            checkInterval = videoInfo.getCheckInterval();
            videoInfo.prepare();
            rewardTimeSeconds = videoInfo.getRewardSeconds();
            endCardDelay = videoInfo.getEndCardDelay();
        }

        cardController.bindAd(adData, appendSource, urlInfo, openType, adStyle);
        // This call finds the widgets and starts playback, so the web callback below is set after
        // the video has begun.
        bindAdParams(adData, null, context);

        cardController.setVideoAd(isVideoAd);
        cardController.setLandscape(isLandscapeAd);
        cardController.setWebCallback(new WebCallback() {
            private boolean reported = false;

            @Override
            public void onPageFinished(String url) {
                if (isLandscapeAd) {
                    isEndCardClicked = false;
                    return;
                }
                isEndPageLoaded = true;
                if (!reported) {
                    AdReporter
                            .reportEndPageEvent(RewardVideoView.this.adData,
                                    StringDecoder.decode(new byte[]{}, 245), appendSource, "");
                    reported = true;
                }
            }

            @Override
            public void onPageError() {
            }

            @Override
            public void onEndCardClicked() {
                isEndCardClicked = true;
                isEndPageClicked = true;
            }

            @Override
            public void onAdClicked(int type, boolean fromWeb) {
                // Only landscape web clicks are reported here, with -999 coordinates and actions 6
                // and 1, followed by onAdClick.
                if (isLandscapeAd) {
                    reportPlayEvent(-999, -999, -999, -999, 0.0, 0.0, 6,
                            1, false, "", fromWeb, -1);
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClick();
                    }
                }
            }

        });
        cardController.load();

    }

    private void bindAdParams(AdItem adData, AdParams adParams, Context context) {
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }

        if (adParams != null) {
            adParams.getVideoPolicy();
        }

        // Only an IContainer root gives access to the virtual tree. Any other view binds no
        // widgets, is never added and never plays.
        View v = adModel.getView();
        if (v instanceof IContainer) {
            ViewBase vv = ((IContainer) v).getVirtualView();
            if (vv != null) {
                endCardView = vv.findViewBaseByName(TextDecoder.decode(new byte[]{}, 185));
                if (endCardView != null) {
                    // The end card starts visible; updateVideoPlayback and handleVideoEnd hide it
                    // later.
                    endCardView.setVisibility(1);
                }
                // The card controller binds its own views from the same tree before the widgets
                // here are looked up.
                cardController.bindViews(this, vv);

                ViewBase videoVB = vv
                        .findViewBaseByName(StringDecoder.decode(new byte[]{}, 141));
                if (videoVB instanceof VideoWidget) {
                    VideoWidget videoWidget = (VideoWidget) videoVB;
                    videoView = videoWidget;
                    // The widget is set to auto-play and to loop, with the current mute state.
                    videoWidget.setAutoPlay(true);

                    AdTextInfo textInfo = adData.getTextInfo();
                    if (textInfo != null) {
                        videoWidget.setStartPosition(textInfo.getStartPosition());
                        videoWidget.setEndPosition(textInfo.getEndPosition());
                    }
                    videoWidget.setEndPosition(adData.getCountdownSeconds());
                    videoWidget.setStartPosition(adData.getSkipSeconds());
                    videoWidget.setLooping(true);
                    videoWidget.setMuted(isMuted);
                }
                int materialType = ViewUtils.getAdType(adData);
                // The sound button is kept only for material type 4; for other types it is hidden.
                boolean supportConversion = (materialType == 4);
                ViewBase muteButtonVB = vv
                        .findViewBaseByName(TextDecoder.decode(new byte[]{}, 132));
                if (muteButtonVB instanceof RatingWidget) {
                    muteButton = (RatingWidget) muteButtonVB;
                    if (supportConversion) {
                        String soundMuteImgUrl = muteButton.getMuteImageUrl();
                        String soundUnmuteImgUrl = muteButton.getUnmuteImageUrl();
                        // If either image URL in the template is empty, both are replaced by fixed
                        // URLs.
                        if (com.vivo.advv.TextUtils.isEmpty(soundMuteImgUrl) || com.vivo.advv.TextUtils.isEmpty(soundUnmuteImgUrl)) {

                            soundMuteImgUrl = TextDecoder.decode(new byte[]{}, 45);
                            soundUnmuteImgUrl = TextDecoder.decode(new byte[]{}, 145);
                        }

                        final Bitmap muteBitmap = BitmapLoader.loadBitmap(context, soundMuteImgUrl);
                        final Bitmap unMuteBitmap = BitmapLoader.loadBitmap(context, soundUnmuteImgUrl);

                        // Images are replaced only when both bitmaps load; the icon state is still
                        // set from isMuted either way.
                        if (muteBitmap != null && unMuteBitmap != null) {
                            Bitmap[] bitmapArray = new Bitmap[]{muteBitmap, unMuteBitmap};
                            muteButton.setImages(bitmapArray);
                        }

                        if (isMuted) {
                            muteButton.showMute();
                        } else {
                            muteButton.showUnmute();
                        }
                    } else {
                        muteButtonVB.setVisibility(2);
                    }
                }
                // These fill the cover, skip, info-text and rating views from the ad before the
                // controller refreshes its copy.
                bindCoverViews(vv, adData, context);
                bindSkipViews(vv);
                bindInfoTexts(vv, adData);
                bindRatingViews(vv, adData, context);
                cardController.refreshAdInfo(context);

                ViewBase infoVB = vv.findViewBaseByName(StringDecoder.decode(new byte[]{}, 148));
                if (infoVB instanceof InfoWidget) {
                    adInfoView = (InfoWidget) infoVB;
                    adInfoView.bindAd(adData);
                }
                cardController.notifyShown();

                ViewBase interactiveVB = vv
                        .findViewBaseByName(StringDecoder.decode(new byte[]{}, 83));
                if (interactiveVB instanceof ProgressWidget) {
                    interactiveView = (ProgressWidget) interactiveVB;
                    interactiveParam = interactiveView.getParam();
                    // This object receives the interactive widget's callbacks, such as
                    // onInteraction and onTipRequested.
                    interactiveView.setCallback(this);
                    ViewBase downloadVB = vv
                            .findViewBaseByName(TextDecoder.decode(new byte[]{}, 67));
                    interactiveView.bind(this.adData, downloadVB);
                }

            }
            // 注册事件并添加视图后开始播放
            if (adModel != null) {
                VafContext vafContext = adModel.getVafContext();
                if (vafContext != null) {
                    // Registration for event type 0 routes virtual view events to process. The
                    // view is added before playback starts.
                    vafContext.getEventManager().register(0, this);
                    addView(v);
                    playVideo(adData);
                }
            }

        }
    }

    private void finishWithResult(boolean isEndCardClick) {
        if (rewardVideoAdListener != null) {
            // onAdClose reaches the listener before the close report and before the activity
            // finishes.
            rewardVideoAdListener.onAdClose();
        }
        // A released widget reports position 0.
        int curPosition = videoView == null ? 0 : videoView.getCurrentPosition();
        if (!isEndCardClick) {
            // Closes without the end card send reportAdClose with 7. End-card closes send the
            // detailed report with 16, using the second reason only after a completion without
            // error.
            AdReporter.reportAdClose(adData, sourceAppend, requestId, 1, curPosition, 7);
        } else {
            String reason = StringDecoder.decode(new byte[]{}, 106);
            if (isCompleteReported && !isVideoError) {
                reason = StringDecoder.decode(new byte[]{}, 195);
            }
            AdReporter.reportAdCloseDetail(adData, sourceAppend, requestId, -1, curPosition, 16,
                    reason, -1);
        }

        // Playback stops, then the hosting activity finishes if the context is an Activity.
        stopPlayback();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void bindInfoTexts(ViewBase rootVB, AdItem adData) {
        ViewBase titleVB = rootVB.findViewBaseByName(TextDecoder.decode(new byte[]{}, 19));
        ViewBase versionVB =
                rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 102));
        ViewBase sizeVB =
                rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 245));
        ViewBase permVB =
                rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 77));
        ViewBase privacyVB =
                rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 144));
        ViewBase developerVB =
                rootVB.findViewBaseByName(TextDecoder.decode(new byte[]{}, 108));

        // For an ad that fails AdDataUtils.isValid, all six app-info views are hidden and nothing
        // is filled.
        if (!AdDataUtils.isValid(adData)) {
            if (titleVB != null) {
                titleVB.setVisibility(2);
            }
            if (versionVB != null) {
                versionVB.setVisibility(2);
            }
            if (sizeVB != null) {
                sizeVB.setVisibility(2);
            }
            if (permVB != null) {
                permVB.setVisibility(2);
            }
            if (privacyVB != null) {
                privacyVB.setVisibility(2);
            }
            if (developerVB != null) {
                developerVB.setVisibility(2);
            }
            return;
        }

        AdMaterial materialInfo = adData.getMaterial();
        // Each text is filled only when the template left it empty, so template text wins.
        if (titleVB instanceof NativeText) {
            NativeText textVB = (NativeText) titleVB;
            if (com.vivo.advv.TextUtils.isEmpty(textVB.getText())) {
                textVB.setText(materialInfo.getTitle());
            }
        }
        if (versionVB instanceof NativeText) {
            NativeText textVB = (NativeText) versionVB;
            if (com.vivo.advv.TextUtils.isEmpty(textVB.getText())) {
                textVB.setText(StringDecoder.decode(new byte[]{}, 137) + materialInfo.getVersion());
            }
        }
        if (sizeVB instanceof NativeText) {
            NativeText textVB = (NativeText) sizeVB;
            if (com.vivo.advv.TextUtils.isEmpty(textVB.getText())) {
                // Converts bytes to whole kilobytes: 2,560,000 bytes gives 2500.
                long m_sizeKb = materialInfo.getSize() / 1024L;
                textVB.setText(m_sizeKb + TextDecoder.decode(new byte[]{}, 251));
            }
        }
        if (permVB instanceof NativeText) {
            NativeText textVB = (NativeText) permVB;
            if (com.vivo.advv.TextUtils.isEmpty(textVB.getText())) {
                textVB.setText(StringDecoder.decode(new byte[]{}, 230));
            }
        }
        if (privacyVB instanceof NativeText) {
            NativeText textVB = (NativeText) privacyVB;
            if (com.vivo.advv.TextUtils.isEmpty(textVB.getText())) {
                textVB.setText(StringDecoder.decode(new byte[]{}, 62));
            }
        }
        if (developerVB instanceof NativeText) {
            NativeText textVB = (NativeText) developerVB;
            if (com.vivo.advv.TextUtils.isEmpty(textVB.getText())) {
                textVB.setText(materialInfo.getDeveloper());
            }
        }
    }

    private void playVideo(AdItem adData) {
        AdTextInfo textInfo = adData.getTextInfo();
        // Playback needs the text info and a non-empty value from its getText; otherwise the video
        // is never loaded.
        if (textInfo == null) { return; }
        String playStartUrl = textInfo.getText();
        VideoWidget videoWidget = videoView;
        if (!TextUtils.isEmpty(playStartUrl) && videoWidget != null) {
            videoWidget.setStartPosition(textInfo.getStartPosition());
            videoWidget.setEndPosition(textInfo.getEndPosition());
            videoWidget.setEndPosition(adData.getCountdownSeconds());
            videoWidget.setStartPosition(adData.getSkipSeconds());
            videoWidget.setMuted(isMuted);
            // The listener is attached before reload and play, so start and progress callbacks
            // reach videoEventListener.
            videoWidget.setPlaybackListener(videoEventListener);
            videoWidget.reload();
            videoWidget.play();
        }
    }

    private void bindRatingViews(ViewBase rootVB, AdItem adData, Context context) {
        AdMaterial materialInfo = adData.getMaterial();
        ViewBase ratingVB = rootVB.findViewBaseByName(TextDecoder.decode(new byte[]{}, 223));
        ViewBase ratingTextVB =
                rootVB.findViewBaseByName(TextDecoder.decode(new byte[]{}, 192));
        ViewBase ratingLabelVB =
                rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 74));
        ViewBase userCountVB =
                rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 221));
        ViewBase developerIconVB =
                rootVB.findViewBaseByName(TextDecoder.decode(new byte[]{}, 117));
        // Without material, the five rating views are hidden.
        if (materialInfo != null) {
            float materialRating = 5.0f;
            float clampedRating = 4.0f;
            if (materialInfo != null) {
                float rating = materialInfo.getRating();
                // The rating is clamped into 4 to 5: 3.2 shows as 4.0, 4.6 stays 4.6, and 7 shows
                // as 5.0.
                if (!(rating < 4.0f)) {
                    clampedRating = rating;
                }
                if (!(clampedRating > 5.0f)) {
                    materialRating = clampedRating;
                }
            } else {
                materialRating = 4.0f;
            }
            if (ratingVB instanceof StarRatingWidget) {
                ((StarRatingWidget) ratingVB).setRating(materialRating);
            }
            if (ratingTextVB instanceof NativeText) {
                NativeText textVB = (NativeText) ratingTextVB;
                if (com.vivo.advv.TextUtils.isEmpty(textVB.getText())) {
                    textVB.setText("" + materialRating);
                }
            }
            if (userCountVB instanceof NativeText) {
                NativeText textVB = (NativeText) userCountVB;
                if (com.vivo.advv.TextUtils.isEmpty(textVB.getText())) {
                    // The count line is written only when the author is non-empty, and only into
                    // an empty template text.
                    String author = materialInfo.getAuthor();
                    if (!com.vivo.advv.TextUtils.isEmpty(author)) {
                        String userCount = author + TextDecoder.decode(new byte[]{}, 116);
                        textVB.setText(userCount);
                    }
                }
            }
            if (developerIconVB instanceof NativeImage) {
                NativeImage imageVB = (NativeImage) developerIconVB;
                // The developer icon is loaded from a fixed source only when the template set
                // none.
                if (com.vivo.advv.TextUtils.isEmpty(imageVB.getSrc())) {
                    imageVB.setImageDrawable(
                            BitmapLoader.loadDrawable(context,
                                    StringDecoder.decode(new byte[]{}, 98)), true);
                }
            }
        } else {
            if (ratingVB != null) {
                ratingVB.setVisibility(2);
            }
            if (ratingTextVB != null) {
                ratingTextVB.setVisibility(2);
            }
            if (ratingLabelVB != null) {
                ratingLabelVB.setVisibility(2);
            }
            if (userCountVB != null) {
                userCountVB.setVisibility(2);
            }
            if (developerIconVB != null) {
                developerIconVB.setVisibility(2);
            }
        }
    }

    private void updateSkipSeconds() {
        if (videoView != null) {
            // For example, a 15500 ms video gives 15 seconds, so with a reward time of 30 the
            // countdown starts at 15.
            remainingSeconds = Math.min(videoView.getDuration() / 1000, rewardTimeSeconds);
        }
    }

    public void updateCountdown(long total, long current) {
        // Negative inputs are ignored. Otherwise the countdown view is made visible and shows
        // total minus current.
        if (total < 0 || current < 0) {
            return;
        }

        if (countdownText != null) {
            if (countdownText.getVisibility() != 1) {
                countdownText.setVisibility(1);
            }
            countdownText.setText(StringDecoder.decode(new byte[]{}, 224) + (total - current)
                    + TextDecoder.decode(new byte[]{}, 219));
        }
    }

    /**
     * 启动进度检测定时任务
     */
    private void startProgressTimer() {
        // A single-thread executor polls at a fixed 100 ms rate starting at once. The check runs
        // on that thread, not the main thread.
        progressScheduler = new ScheduledThreadPoolExecutor(1);
        progressScheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int currentPlaybackTime = videoView == null ? (int) currentPosition : videoView
                        .getCurrentPosition();
                // The first positive position sends the show reports, and the poller then shuts
                // itself down.
                if (currentPlaybackTime > 0) {
                    reportEndCardShown();
                    progressScheduler.shutdown();
                }
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }


    private void reportEndCardShown() {
        // The show report and the SHOW event go out only once per instance, even across several
        // starts.
        if (!isShowReported) {
            isShowReported = true;
            AdReporter
                    .reportShow(adData, sourceAppend, requestId, "" + ParserConfig.value,
                            1, interactiveParam);
            EventReporter.reportEvent(adData, TrackConstants.Event.SHOW, sourceAppend);
        }
    }

    private void closeWithoutReward() {
        finishWithResult(false);
    }

    private void showEndPageOrDialog(boolean primary) {
        if (adData == null) {
            return;
        }
        // A new dialog is made on each call, so the isShowing check is made on that new dialog.
        AdDialog dialog = adDialog = new AdDialog(getContext(), adData, sourceAppend);
        if (dialogListener != null) {
            dialog.setDialogListener(dialogListener);
        }
        if (adDialog != null && !adDialog.isShowing()) {
            adDialog.showDialog(primary);
        }
    }

    /**
     * Shared by AdDialogBuilder and the page dialog; pauses the video while a dialog is shown.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            onDialogShow();
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            onDialogDismiss();
        }
    };

    /**
     * AdDialog reports through this listener instead of the DialogInterface ones, with the same
     * pause and resume effects.
     */
    private AdDialog.DialogListener dialogListener = new AdDialog.DialogListener() {
        @Override
        public void dismiss() {
            onDialogDismiss();
        }

        @Override
        public void onShow() {
            onDialogShow();
        }
    };

    public void onDialogDismiss() {
        // Clears the flag first so resumeVideo is allowed to run.
        isDialogShowing = false;
        resumeVideo();
    }

    /**
     * 点击拦截：视频广告转入尾帧，安装类广告直接跳转
     */
    private ClickHelper.ClickCallback videoPlayCallback = new ClickHelper.ClickCallback() {
        @Override
        public boolean onIntercept(final AdItem adItem, boolean isEndCardAd) {
            // Returning true tells ClickHelper the click was handled here. For a non-end-card
            // click, a video ad opens the end page over the paused video, and an install ad goes
            // to reportSkip.
            if (!isEndCardAd) {
                if (isVideoAd) {
                    updateVideoPlayback(false);
                    return true;
                } else if (adItem.isInstallAd()) {
                    isRewardGranted = true;
                    reportSkip(false);
                    return true;
                }
            }

            AdMaterial materialInfo = adItem.getMaterial();
            // End-card clicks on a video ad with material type 1 also open the end page.
            if (isEndCardAd && isVideoAd && materialInfo != null && materialInfo.getType() == 1) {
                updateVideoPlayback(false);
                return true;
            }

            // An install ad with material type 1 whose package is not yet installed goes to the
            // landing; every other case returns false to ClickHelper.
            if (isEndCardAd
                    && materialInfo != null
                    && materialInfo.getType() == 1
                    && adItem.isInstallAd()
                    && !JumpUtils.isAppInstalled(context, materialInfo.getPackageName())) {
                isRewardGranted = true;
                reportSkip(false);
                return true;
            }
            return false;
        }
    };



    private void bindCoverViews(ViewBase rootVB, AdItem adData, Context context) {
        ViewBase coverVB =
                rootVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 137));
        // The title and icon are looked up only inside the cover group.
        if (coverVB != null) {
            ViewBase titleVB = coverVB
                    .findViewBaseByName(TextDecoder.decode(new byte[]{}, 112));
            if (titleVB instanceof NativeText) {
                titleText = (NativeText) titleVB;
            }
            ViewBase iconVB = coverVB
                    .findViewBaseByName(StringDecoder.decode(new byte[]{}, 33));
            if (iconVB instanceof NativeImage) {
                iconImage = (NativeImage) iconVB;
            }
        }
        String title = adData.getName();
        String content = adData.getDesc();
        if (content == null) {
            content = "";
        }
        String iconUrl = adData.getIconUrl();
        Bitmap imageBitmap = DiskCache.getInstance().getBitmap(iconUrl);
        //如果 bitmap 为空，且标题不为空的话，则截取标题添加到描述中
        if (imageBitmap == null && !TextUtils.isEmpty(title)) {
            if (StringChecker.isChinese(title)) {
                if (title.length() > 4) {
                    title = title.substring(0, 4);
                }
            } else {
                if (title.length() > 8) {
                    title = title.substring(0, 8);
                }
            }
            content = title + content;
        }
        setTitleAndIcon(content, imageBitmap);
        ViewBase logoVB = null;
        if (coverVB != null) {
            logoVB = coverVB
                    .findViewBaseByName(StringDecoder.decode(new byte[]{}, 47));
        }
        if (logoVB instanceof NativeImage) {
            logoImage = (NativeImage) logoVB;
            // The logo is loaded from a fixed source only when the template set none.
            if (com.vivo.advv.TextUtils.isEmpty(logoImage.getSrc())) {
                logoImage.setImageDrawable(
                        BitmapLoader.loadDrawable(context,
                                StringDecoder.decode(new byte[]{}, 12)), true);
            }
        }
        // The card controller gets the same text and bitmap as the cover.
        cardController.setBitmapAndText(content, imageBitmap);
    }

    public void setTitleAndIcon(String content, Bitmap bitmap) {
        // With no bitmap the icon is hidden. An empty content leaves the template's title text as
        // it was.
        if (bitmap != null) {
            if (iconImage != null) {
                iconImage.setBitmap(bitmap);
            }
        } else {
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(content)) {
            titleText.setText(content);
        }
    }

    private void bindSkipViews(ViewBase base) {
        // All three views start hidden. showRewardViews and updateCountdown reveal them later.
        ViewBase skipVB = base.findViewBaseByName(StringDecoder.decode(new byte[]{}, 247));
        if (skipVB instanceof NativeText) {
            skipVB.setVisibility(2);
            skipView = (NativeText) skipVB;
            // The skip text falls back to a fixed string when the template leaves it empty.
            if (com.vivo.advv.TextUtils.isEmpty(skipView.getText())) {
                skipView.setText(TextDecoder.decode(new byte[]{}, 104));
            }
        }
        ViewBase lineVB = base.findViewBaseByName(TextDecoder.decode(new byte[]{}, 72));
        if (lineVB instanceof NativeLine) {
            lineVB.setVisibility(2);
            dividerLine = (NativeLine) lineVB;
        }
        ViewBase timeVB = base.findViewBaseByName(StringDecoder.decode(new byte[]{}, 170));
        if (timeVB instanceof NativeText) {
            timeVB.setVisibility(2);
            countdownText = (NativeText) timeVB;
        }
    }

}
