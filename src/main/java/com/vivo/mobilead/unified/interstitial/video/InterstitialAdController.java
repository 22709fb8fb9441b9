/*
 * Runs one interstitial ad screen inside a host Activity. It builds an InterstitialView and, in
 * load(), feeds it the ad, picks image or video layout, binds the feedback UI and reports the
 * show. Player callbacks drive the rest of the flow: clicks, closes, video completion and errors
 * either open the ad's landing page, show an end card, or close the ad and finish the Activity.
 * Boolean fields shared across the callbacks track how far the ad has progressed, so events are
 * reported once and a close finishes only after the ad is done. The host must call load() first,
 * then forward onPause, onBackPressed, onDismiss2 and release.
 */
package com.vivo.mobilead.unified.interstitial.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdStatus;
import com.vivo.ad.model.AdTarget;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.event.AdModel;
import com.vivo.mobilead.parser.Parser;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.h.StringTable;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdEventUtils;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdImageUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.report.AdReporter;
import com.vivo.mobilead.util.report.ReportInfo;
import com.vivo.mobilead.util.report.ReportListener;

import app.util.codec.IiIII11_2;
import app.util.codec.iII1i11I_2;

/**
 * Holds per-ad state for one screen; every callback below reads and updates the same flags, so
 * their order of setting matters.
 */
public class InterstitialAdController {

    private Activity activity;

    private UnifiedVivoInterstitialAdListener adListener;

    private MediaListener mediaListener;

    private AdItem adModel;

    /**
     * Stays -1 until resolveActionText runs in load(); afterwards holds 1 to 4 and is sent as the
     * first click kind in every click report.
     */
    private int clickType = -1;

    /**
     * Result of the most recent ClickUtils.buildClickInfo call, reported with each click.
     */
    private int playStatus;

    /**
     * Starts at 1 and drops to 0 when checkAdValid finds no title, description or target url; sent
     * with the show report.
     */
    private int validFlag = 1;

    private BackUrlInfo backUrlInfo;

    private int requestType;

    private String adId;

    private String posId;

    /**
     * Keeps the click event to one per ad; cleared again by release().
     */
    private boolean hasReported = false;

    /**
     * Set when the video completes or on the first close; once true, the next close finishes the
     * Activity.
     */
    private boolean adFinished = false;

    private boolean videoStarted = false;

    /**
     * Set only by onVideoError, so a close after a playback error ends the ad at once.
     */
    private boolean videoFinished = false;

    private boolean showReported = false;

    /**
     * Set when the end-of-video flow opens the ad's own jump url; blocks clickCallback and makes
     * onDismiss2 run its close check.
     */
    private boolean jumping = false;

    private boolean loaded = false;

    /**
     * Set for one specific video error message; lets onDismiss2 finish the Activity even when
     * adFinished is false.
     */
    private boolean adOpened = false;

    /**
     * True while a feedback dialog is up, so onDismiss2 does not resume the view under it.
     */
    private boolean dialogShowing = false;

    /**
     * Marks that this controller started a jump to the ad page; onDismiss2 consumes it and then
     * decides whether to close.
     */
    private boolean needClose = false;

    private InterstitialView view;

    /**
     * Lets ClickUtils hand a click back to this controller. Returning true means this code has
     * already acted; false lets ClickUtils go on.
     */
    private ClickUtils.Interceptor clickCallback = new ClickUtils.Interceptor() {

        @Override
        public boolean intercept(AdItem adItem, boolean isDeeplink) {

            if (jumping) {
                return false;
            }

            AdAppInfo appInfo = adItem.getAppInfo();

            if (!isDeeplink || appInfo == null) {
                return false;
            }

            if (!adItem.isVideo()) {
                return false;
            }

            // Takes over only for a deeplink video ad whose app is not installed and whose
            // download type is 1, e.g. download type 2 returns false. It opens the ad page without
            // finishing this Activity.
            boolean isInstalled = AdActionUtils.isAppInstalled(activity, appInfo.getPackageName());
            if (!isInstalled && appInfo.getDownloadType() == 1) {
                needClose = true;
                jumpToAdPage(false);
                return true;
            }

            return false;
        }
    };

    /**
     * The view is created first so the callbacks can reach it; checkAdValid runs once the ad is
     * stored.
     */
    public InterstitialAdController(@NonNull Activity activity, @NonNull AdItem adItem, String adId,
            String posId, BackUrlInfo backUrlInfo, int requestType,
            UnifiedVivoInterstitialAdListener adListener, MediaListener mediaListener) {
        view = new InterstitialView(activity, adId);
        this.adListener = adListener;
        this.mediaListener = mediaListener;
        this.activity = activity;
        this.adModel = adItem;
        this.adId = adId;
        this.posId = posId;
        this.backUrlInfo = backUrlInfo;
        this.requestType = requestType;
        checkAdValid();
        // Writes the current hasReported value, still false here, under a config key.
        ConfigManager.getInstance().putBoolean(iII1i11I_2.iII1i11I(new byte[]{},222), hasReported);
    }

    /**
     * Receives playback and click events from the view and turns them into listener calls, reports
     * and navigation.
     */
    private InterstitialView.Callback playerCallback = new InterstitialView.Callback() {

        @Override
        public void onClick(int downX, int downY, int upX, int upY, double
                ratioX, double ratioY, boolean notShake, boolean isClick, int clickArea,
                int clickMode, boolean skipClick) {
            // Runs for every click, on both branches below.
            AdReporter.reportWithCallback(adModel, permissionListener);
            // The notShake branch requires a listener and a clickable ad, and reports a fixed
            // click area of 1 and mode of 3. The other branch reports the view's area and mode and
            // calls onAdClick even when the Activity is null.
            if (notShake) {
                boolean shouldHandleAdClick = AdFlagUtils.isClickable(adModel);

                if (adListener != null && shouldHandleAdClick) {
                    playStatus = ClickUtils.buildClickInfo(activity, adModel, isClick, false, adId, posId, backUrlInfo, 1,
                            requestType, clickCallback);
                    adListener.onAdClick();
                    reportClickEvent(downX, downY, upX, upY, ratioX, ratioY, 1, 3, false, isClick);
                }
            } else {
                if (activity != null) {
                    playStatus =  ClickUtils.buildClickInfo(activity, adModel, isClick, clickMode == 2, clickArea, clickMode, adId,
                            posId, backUrlInfo, 1, requestType, clickCallback);
                    reportClickEvent(downX, downY, upX, upY, ratioX, ratioY, clickArea, clickMode, skipClick, isClick);

                }

                if (adListener != null) {
                    adListener.onAdClick();
                }
            }
        }

        // Three cases. After completion or an earlier close, close and finish. After a playback
        // error, close and finish too. On the first close of a running ad, mark it finished
        // instead of closing.
        @Override
        public void onAdClose() {
            if (adFinished) {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                AdReportUtils.reportClose(adModel, adId);
                if (activity != null) {
                    activity.finish();
                }

            } else if (videoFinished) {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                AdReportUtils.reportClose(adModel, adId);
                if (activity != null) {
                    activity.finish();
                }
            } else {
                // For a video ad this jumps to the ad page and leaves the Activity open;
                // onDismiss2 later sees needClose and adFinished and finishes it. Other ads show
                // the end card in place and report progress at the current position.
                adFinished = true;

                if (adModel.isVideo()) {
                    needClose = true;
                    jumpToAdPage(true);
                } else {
                    showAdCard();


                    AdReportUtils.reportVideoProgress(adModel, view.getCurrentPosition(), -1, 0, adId, posId);
                    AdReportUtils.reportVideoEvent(
                            adModel,
                            adId,
                            posId,
                            1,
                            view.getCurrentPosition(),
                            7,
                            "",
                            view.getMaterialStyle()
                    );
                }
            }
        }

        @Override
        public void onVideoStart() {
            // The start report goes out on every start. The VIDEO_START event and videoStarted are
            // set only on the first. onAdShow fires on each start.
            AdReportUtils.reportVideoStart(adModel, adId, posId, Parser.networkType + "");
            if (!videoStarted) {
                videoStarted = true;
                AdEventUtils.reportEvent(adModel, AdModel.VIDEO_START, adId);
            }

            if (adListener != null) {
                adListener.onAdShow();
            }

            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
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

        // Reports progress at the full duration. It marks the ad finished, so the next close skips
        // straight to finishing, then runs the end-of-video flow.
        @Override
        public void onVideoCompletion() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            AdReportUtils.reportVideoProgress(adModel, view.getDuration(), -1, 1, adId, posId);
            if (!adFinished) {
                adFinished = true;
                AdEventUtils.reportEvent(adModel, AdModel.VIDEO_COMPLETE, adId);
            }
            initFeedbackDialog();
        }

        @Override
        public void onVideoError(int what, int extra, String msg) {
            // Only this one message counts as the ad having opened and triggers the end-of-video
            // flow. Every error still sets videoFinished and passes the error on, using
            // StringTable's text for the what code.
            if (iII1i11I_2.iII1i11I(new byte[]{},114).equals(msg)) {

                adOpened = true;

                initFeedbackDialog();
            }

            AdReportUtils.reportVideoError(adModel, 1, adId, posId);
            videoFinished = true;
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(StringTable.getMessage(what), msg));
            }
        }

        @Override
        public void onVideoPrepared() {
        }

        @Override
        public void onBuffering(int percent) {
        }

        @Override
        public void onProgress(long position, long duration) {
        }

        @Override
        public void onVideoStop() {
        }
    };

    /**
     * Called back by AdReporter.reportWithCallback on each click; forwards the report info with
     * the ad and the Activity.
     */
    private final ReportListener permissionListener = new ReportListener() {

        @Override
        public void onReport(ReportInfo info) {
            AdReporter.reportWithInfo(info , adModel, activity);
        }
    };

    /**
     * Always returns true, so the host treats back as handled and leaves the decision to the view.
     */
    public boolean onBackPressed() {
        if (view != null) {
            view.onBackPressed();
        }
        return true;
    }

    public void onPause() {
        if (view != null) {
            view.pauseVideo();
        }
    }

    /**
     * Clears hasReported, adFinished, showReported, loaded and jumping; the other flags keep their
     * values.
     */
    public void release() {
        if (view != null) {
            view.release();
        }
        this.hasReported = false;
        this.adFinished = false;
        this.showReported = false;
        this.loaded = false;
        this.jumping = false;
        AdReporter.reportRelease(adModel);
    }

    /**
     * Host hook for when the screen regains focus. The view is restored only if no feedback dialog
     * covers it.
     */
    public void onDismiss2() {
        if (view != null && !dialogShowing) {
            view.onDismiss();
        }
        // Runs the close check only after a jump this controller started. needClose is cleared
        // first, so each jump is checked once. The Activity closes only if the ad finished or
        // opened.
        if (jumping || needClose) {
            needClose = false;
            if (adFinished || adOpened) {
                if (adListener != null) {
                    adListener.onAdClose();
                }

                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Picks the target url by material type. Types 2 and 12 use the app url. Type 8 uses the app
     * url for deeplink or video ads and the end-card url otherwise. Any other type uses the app
     * url or the web url the same way.
     */
    private void checkAdValid() {
        if (adModel != null) {
            if (adModel.getMaterialInfo() != null) {
                int type = adModel.getMaterialType();
                AdMaterialInfo info = adModel.getMaterialInfo();
                String title = info.getTitle();
                String desc = info.getDesc();
                AdTarget appInfo = adModel.getAppInfo();
                AdTarget endCard = adModel.getEndCardInfo();

                String url = null;
                switch (type) {
                    case 2:
                    case 12:
                        if (appInfo != null) {
                            url = appInfo.getUrl();
                        }
                        break;
                    case 8:
                        if (adModel.isDeepLink() || (adModel.isVideo())) {
                            if (appInfo != null) {
                                url = appInfo.getUrl();
                            }
                        } else if (endCard != null) {
                            url = endCard.getUrl();
                        }
                        break;
                    default:
                        if (adModel.isDeepLink() || (adModel.isVideo())) {
                            if (appInfo != null) {
                                url = appInfo.getUrl();
                            }
                        } else {
                            url = adModel.getWebUrl();
                        }
                        break;
                }

                // Example: a type 8 image ad without deeplink and with no end card leaves url
                // null, so validFlag becomes 0. Without material info the check is skipped and
                // validFlag stays 1.
                if (TextUtils.isEmpty(title)
                        || TextUtils.isEmpty(desc) || TextUtils.isEmpty(url)) {
                    validFlag = 0;
                }
            }
        }
    }

    /**
     * Does nothing without material info or after a successful load; loaded is set last, so an
     * early return leaves it false.
     */
    public void load() {
        if (adModel == null || adModel.getMaterialInfo() == null) {
            return;
        }

        if (loaded) {
            return;
        }

        adModel.setPlayType(42);
        view.setData(adModel);
        view.setCallback(playerCallback);

        // Layout defaults to 1 when there is no play info, which means image mode. Video mode
        // needs layout 2 and a config material mode other than 100.
        int type = 1;

        if (adModel.getPlayInfo() != null) {
            type = adModel.getPlayInfo().getLayoutType();
        }

        boolean forceImageMode = AppConfig.getInstance().getMaterialMode() == 100;

        if (forceImageMode || type != 2) {
            view.showImageAd();
        } else {
            view.showVideoAd();
        }

        openAdPage();

        initFeedback();

        reportAdShow();

        loaded = true;
    }

    /**
     * resolveActionText also sets clickType here, so click reports before load() would carry -1.
     */
    private void openAdPage() {
        view.bindFeedback(resolveActionText(), feedbackListener, adId);
    }

    // Once the video has ended: open the ad's own jump target if it has one, otherwise
    // go to the ad page (video ads) or show the end card.
    private void initFeedbackDialog() {
        if (activity != null && adModel != null) {
            if (TextUtils.isEmpty(adModel.getEndJumpUrl())) {
                // Skips the jump when a close already started one and set needClose.
                if (!needClose) {
                    if (adModel.isVideo()) {
                        needClose = true;
                        jumpToAdPage(true);
                    } else {
                        showAdCard();
                    }
                }
            } else {
                // jumping is set before the page opens so that onDismiss2 and clickCallback see it
                // on return.
                jumping = true;
                AdActionUtils.startAdPage(activity, adModel, false, true, backUrlInfo,
                        adId, -1, 1, requestType, false, "", -1, false);
                AdStatus status = adModel.getStatus();
                if (status != null) {
                    status.setJumped(true);
                }
            }
        }
    }

    /**
     * Gathers text, images and app details for the end card and hands them to the view in one
     * call.
     */
    private void showAdCard() {
        AdMaterialInfo info = adModel.getMaterialInfo();
        int type = adModel.getMaterialType();
        String title = info.getTitle();
        String desc = info.getDesc();
        String iconUrl = info.getIconUrl();
        AdAppInfo appInfo = adModel.getAppInfo();
        adModel.getEndCardInfo();
        String cardUrl = AdImageUtils.getImageUrl(adModel);

        boolean isSkip = AdFlagUtils.isSkippable(adModel);
        boolean isVideo = AdTypeUtils.isVideoType(adModel);
        boolean isEndCard = AdTypeUtils.isEndCardType(adModel);

        boolean isGif = false;

        // A url with this suffix counts as animated. Its bitmap is not read from the disk cache,
        // so the view gets null plus the url.
        if (!TextUtils.isEmpty(cardUrl)
                && cardUrl.endsWith(iII1i11I_2.iII1i11I(new byte[]{},121))) {
            isGif = true;
        }

        Bitmap cardBitmap = isGif ? null : DiskCache.getInstance().getBitmap(cardUrl);

        Bitmap appIcon = DiskCache.getInstance().getBitmap(iconUrl);

        // Falls back to a bundled image when the icon is not in the disk cache.
        if (appIcon == null) {
            appIcon = BitmapLoader
                    .loadBitmap(activity,IiIII11_2.iII1i11I(new byte[]{},134));
        }

        String appName = "";
        float score = -1;
        // Score and app name come only from app-type materials 2 and 12; otherwise the score stays
        // -1 and the name stays empty.
        if (type == 2 || type == 12) {
            if (appInfo != null) {
                score = appInfo.getScore();
                appName = appInfo.getTitle();
            }

        }


        view.setAdCardData(appIcon, cardBitmap, title, desc, score, appName, adModel,
                adModel.getAdType(), adModel.getSource(), adModel.isOpenable(), isSkip,
                isVideo, isEndCard, cardUrl);
    }

    /**
     * Listeners are attached before initFeedbackView2 so the first showing of the feedback dialog
     * is already caught.
     */
    private void initFeedback() {
        view.setFeedBackShowListener(feedbackShowListener);
        view.setFeedBackDismissListener(feedbackDismissListener);
        view.initFeedbackView2();
    }

    /**
     * Pauses the video while the feedback dialog shows; dialogShowing stops onDismiss2 from
     * resuming the view under it.
     */
    private DialogInterface.OnShowListener feedbackShowListener =
            new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            if (view != null) {
                view.pauseVideo();
            }

            dialogShowing = true;
        }
    };

    /**
     * Restores the view and clears dialogShowing when the feedback dialog closes.
     */
    private DialogInterface.OnDismissListener feedbackDismissListener =
            new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (view != null) {
                view.onDismiss();
            }
            dialogShowing = false;
        }
    };

    /**
     * Same pause and resume handling for the feedback dialog bound in openAdPage.
     */
    private AdDialog.Callback feedbackListener = new AdDialog.Callback() {

        @Override
        public void onShow() {
            dialogShowing = true;
            if (view != null) {
                view.pauseVideo();
            }
        }

        @Override
        public void dismiss() {
            dialogShowing = false;
            if (view != null) {
                view.onDismiss();
            }
        }
    };

    /**
     * The show report goes out on every call, but the SHOW event only once. load() calls this once
     * per load.
     */
    private void reportAdShow() {
        AdReportUtils.reportShow(adModel, validFlag, adId, posId, Parser.networkType + "", 1, view.getMaterialStyle());
        if (!showReported) {
            showReported = true;
            AdEventUtils.reportEvent(adModel, AdModel.SHOW, adId);
        }
    }

    /**
     * willClose tells the ad page this screen is ending. It is false only for a click jump before
     * completion or error.
     */
    private void jumpToAdPage(boolean needFinish) {

        String source = iII1i11I_2.iII1i11I(new byte[]{},188);

        boolean willClose = videoFinished || adFinished;

        // A close before the video ended, with adFinished true and videoFinished false, is
        // reported under a second source value. A completion or click keeps the first.
        if (adFinished && !videoFinished) {
            source = iII1i11I_2.iII1i11I(new byte[]{},39);
        }

        // Passes the playback position so the ad page knows where the video stopped; 0 without a
        // view.
        int pos = view == null ? 0 : view.getCurrentPosition();
        AdActionUtils.startAdPage(activity, adModel, false, false, backUrlInfo,
                adId, -1, 1, requestType, willClose, source, pos, needFinish);
    }

    public View getView() {
        return view;
    }

    /**
     * The clickType parameter shadows the field: the field, set by resolveActionText, is sent
     * first, and this parameter is sent as the click mode.
     */
    private void reportClickEvent(int downX, int downY, int upX, int upY, double
            ratioX, double ratioY, int clickArea, int clickType,
            boolean skipClick, boolean fromButton) {
        // The click event is sent only once per ad
        if (!hasReported && !ConfigManager.getInstance().
                getBoolean(iII1i11I_2.iII1i11I(new byte[]{},140),
                        false)) {
            // The flag is set before reporting and saved under a config key, so later clicks send
            // only the plain click report below.
            hasReported = true;
            // Copies the ad's extras and adds the touch ratios for this click.
            AdInfo extras = new AdInfo(adModel.getExtras());
            extras.setRatioX(ratioX);
            extras.setRatioY(ratioY);
            AdEventUtils.reportAdEvent(adModel, AdModel.CLICK, downX, downY, upX, upY,
                    -999, -999, -999, -999, extras, adId);
            ConfigManager.getInstance().putBoolean(iII1i11I_2.iII1i11I(new byte[]{},183), hasReported);
        }

        AdReportUtils.reportClick(adModel, this.clickType, clickArea, clickType, downX,
                downY, upX, upY, playStatus, adId, posId, Parser.networkType + "",
                1, skipClick, "", view.getMaterialStyle(), fromButton);
    }

    /**
     * Picks the action-button text and records the click kind. 3 is used for skip, auto-play or
     * mute ads, no app info, or installed apps with extra info of type 1. 4 is a deeplink app not
     * installed, 1 a normal app not installed, 2 any other installed app.
     */
    private String resolveActionText() {
        String result;
        if (adModel.isSkip() || adModel.isAutoPlay() || adModel.isMute()) {
            result = iII1i11I_2.iII1i11I(new byte[]{},143);
            clickType = 3;
        } else {
            AdAppInfo appInfo = adModel.getAppInfo();
            if (appInfo != null) {
                if (adModel.isDeepLink()) {
                    boolean installed = AdActionUtils.isAppInstalled(activity, appInfo.getPackageName());
                    if (!installed) {
                        clickType = 4;
                        result = iII1i11I_2.iII1i11I(new byte[]{},143);
                    } else {
                        clickType = 2;
                        result = IiIII11_2.iII1i11I(new byte[]{},209);
                    }
                } else {
                    boolean installed = AdActionUtils.isAppInstalled(activity, appInfo.getPackageName());
                    if (!installed) {
                        clickType = 1;
                        result = iII1i11I_2.iII1i11I(new byte[]{},9);
                    } else {
                        // Example: not skippable, muted or auto-playing, app info present, no
                        // deeplink, app installed, extra info type 1 gives clickType 3.
                        AdActionInfo actionInfo = adModel.getExtraInfo();
                        if (actionInfo != null && 1 == actionInfo.getType()) {
                            clickType = 3;
                            result = IiIII11_2.iII1i11I(new byte[]{},177);
                        } else {
                            clickType = 2;
                            result = iII1i11I_2.iII1i11I(new byte[]{},31);
                        }
                    }
                }
            } else {
                clickType = 3;
                result = iII1i11I_2.iII1i11I(new byte[]{},130);
            }
        }
        return result;
    }
}
