/*
 * Receives callbacks from one vivo native express ad and routes them to an AdInfo record and a
 * SplashAdController. onAdReady runs first for a loaded view: it builds an AdRequest, forwards the
 * view's video events to that request's video listener, stores the size and view in the
 * controller's maps keyed by ad id, and then either attaches the request or opens the splash at
 * once. onAdClick, onAdShow and onAdClose later report through AdInfo and act on the close area,
 * which they find by walking fixed child indexes of the view. An ad id of -1 sends events to the
 * static AdInfo.trackEvent instead of the instance reporting methods.
 */
package ad.nativeview;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.Size;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.bootstrap.SdkBootstrap;
import app.ads.controller.AdController;
import app.ads.controller.AdInfo;
import app.stat.upload.StatReporter;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.promo.util.view.display.DensityUtils;
import app.ads.core.sdk.hooks.AdSdkHolder;
import app.ads.core.sdk.hooks.listener.AdDisplayChecker;
import app.ads.core.sdk.hooks.listener.AdEventCallback;
import app.ads.core.nativead.AdRequest;

/**
 * One instance serves one loaded ad; onAdReady passes this same instance to the dismiss, bind and
 * register listeners, so they share its adInfo, controller and size.
 */
public class VivoNativeExpressAdListener implements UnifiedVivoNativeExpressAdListener{

    public final AdInfo adInfo;
    public final SplashAdController controller;
    /**
     * Stored in controller.mSizes under the ad id once the view is ready.
     */
    public final Size size;

    public VivoNativeExpressAdListener(SplashAdController controller, AdInfo adInfo, Size size) {
        this.controller = controller;
        this.adInfo = adInfo;
        this.size = size;
    }

    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
        LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 180), XorDecoder.decode(new byte[]{}, 210));
        // The resize only works after onAdReady has put this ad's view into mNativeViews, because
        // the close container is looked up from that map rather than from the view passed in.
        if (TextUtils.equals(adInfo.getExtra(XorDecoder.decode(new byte[]{}, 104)), Base64Decryptor.decryptString(new byte[]{}, 118))) {
            VivoNativeExpressView view = controller.mNativeViews.get(adInfo.getId());
            RelativeLayout closeContainer = controller.getCloseView(view);
            if (closeContainer != null) {
                ViewGroup.LayoutParams params = closeContainer.getLayoutParams();
                // Only a LinearLayout parent is handled; with any other params type the container
                // is left as it is.
                if (params instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
                    // Width and height get the same pixel value converted from 20dp, so the
                    // container becomes square.
                    layoutParams.height = layoutParams.width = DensityUtils.dp2px(SdkBootstrap.obtain().getApplication(), 20.0F);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    layoutParams.rightMargin = 0;
                    LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 194), Base64Decryptor.decryptString(new byte[]{}, 77));
                }
            }
        }
        // Ads with a real id report through the instance, choosing the recorded action pair by
        // whether the ad came from bidding, and then always call onClicked; id -1 only logs a
        // CLICK event.
        if (adInfo.getId() != -1) {
            if (adInfo.isBidding()) {
                adInfo.recordAction(
                        Base64Decryptor.decryptString(new byte[]{}, 141),
                        XorDecoder.decode(new byte[]{}, 231));
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 215), XorDecoder.decode(new byte[]{}, 37));
            } else {
                adInfo.recordAction(XorDecoder.decode(new byte[]{}, 113),
                        XorDecoder.decode(new byte[]{}, 204));
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 236), Base64Decryptor.decryptString(new byte[]{}, 229));
            }
            adInfo.onClicked();
        } else {
            AdInfo.trackEvent(XorDecoder.decode(new byte[]{}, 199), AdInfo.AdRequestType.CLICK, adInfo.getEventMessage());
        }
        // Walks child 0, then its child 0, then child 2 as a LinearLayout, and tags that layout's
        // third child with the same decoded value compared above; a cast, null or index mismatch
        // throws and is swallowed so the click still counts.
        try {
            ViewGroup group = (ViewGroup) vivoNativeExpressView.getChildAt(0);
            group = (ViewGroup) group.getChildAt(0);
            LinearLayout closeLayout = (LinearLayout) group.getChildAt(2);
            closeLayout.getChildAt(2).setTag(Base64Decryptor.decryptString(new byte[]{}, 118));
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 25), XorDecoder.decode(new byte[]{}, 237));
        // A non-matching extra cancels the ad by its ad id as a string through the default
        // AdController; a matching one closes the splash through the controller instead.
        if (!TextUtils.equals(adInfo.getExtra(XorDecoder.decode(new byte[]{}, 160)), Base64Decryptor.decryptString(new byte[]{}, 130))) {
            AdController.getDefaultInstance().cancelAd(String.valueOf(adInfo.getAdId()));
        } else {
            controller.closeSplash(adInfo);
        }
        if (TextUtils.equals(adInfo.getSourceName(), Base64Decryptor.decryptString(new byte[]{}, 208))) {
            adInfo.release();
        }
        // The ad is marked closed before the view is destroyed, so the steps above can still use
        // the view.
        adInfo.markClosed();
        vivoNativeExpressView.destroy();
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 17), XorDecoder.decode(new byte[]{}, 163) + vivoAdError.getCode() + XorDecoder.decode(new byte[]{}, 102) + vivoAdError.getMsg());
        // For id -1 the failure is logged twice, once as FAIL and once as ERROR.
        if (adInfo.getId() != -1) {
            adInfo.reportError(XorDecoder.decode(new byte[]{}, 27), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
        } else {
            AdInfo.trackEvent(Base64Decryptor.decryptString(new byte[]{}, 233), AdInfo.AdRequestType.FAIL, adInfo.getEventMessage());
            AdInfo.trackEvent(XorDecoder.decode(new byte[]{}, 55), AdInfo.AdRequestType.ERROR, adInfo.getEventMessage());
        }
    }

    @Override
    public void onAdReady(final VivoNativeExpressView vivoNativeExpressView) {
        // The timeout is cancelled before the null check, so a null view is reported as an error
        // here and never also runs as a timeout; nothing is stored in that case.
        adInfo.cancelTimeout();
        if(vivoNativeExpressView == null){
            adInfo.reportError(XorDecoder.decode(new byte[]{}, 162), Base64Decryptor.decryptString(new byte[]{}, 87), "", "");
            return;
        }
        final AdRequest adRequest = new AdRequest(AdController.getDefaultInstance().getApplication(), adInfo);
        adRequest.setAdType(XorDecoder.decode(new byte[]{}, 131));
        adRequest.setView(vivoNativeExpressView);
        // Each callback reads getVideoListener when the event fires, so a listener set on the
        // request after this point still receives later events.
        vivoNativeExpressView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoCached() {
                //视频缓存成功
                LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 116), XorDecoder.decode(new byte[]{}, 242));
            }

            @Override
            public void onVideoStart() {
                //开始播放视频
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 0), XorDecoder.decode(new byte[]{}, 117));
                // A start event counts as both a load and a start, in that order.
                if (adRequest.getVideoListener() != null) {
                    adRequest.getVideoListener().onVideoLoad();
                    adRequest.getVideoListener().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoPlay() {
                //继续播放视频
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 100), XorDecoder.decode(new byte[]{}, 46));
                if (adRequest.getVideoListener() != null) {
                    adRequest.getVideoListener().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoPause() {
                //暂停播放视频
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 226), XorDecoder.decode(new byte[]{}, 116));
                if (adRequest.getVideoListener() != null) {
                    adRequest.getVideoListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                //播放视频出错
                LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 245), XorDecoder.decode(new byte[]{}, 5) + vivoAdError.getCode() + Base64Decryptor.decryptString(new byte[]{}, 236) + vivoAdError.getMsg());
                if (adRequest.getVideoListener() != null) {
                    adRequest.getVideoListener().onVideoAdError(vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public void onVideoCompletion() {
                //视频播放完成
                LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 147), Base64Decryptor.decryptString(new byte[]{}, 3));
                if (adRequest.getVideoListener() != null) {
                    adRequest.getVideoListener().onVideoAdComplete();
                }
            }
        });
        adInfo.setDismissListener(new NativeViewDismissListener(this));

        adRequest.setBindListener(new NativeViewBindListener(this, vivoNativeExpressView));
        adRequest.setRegisterListener(new NativeViewRegisterListener(this, vivoNativeExpressView));

        // The size is recorded for every non-null view, before either branch below runs.
        controller.mSizes.put(adInfo.getId(), size);

        // The flag is true unless the extra under the decoded key equals the decoded value; it
        // picks deferred display (true) or immediate handling (false).
        boolean isCanShake = !TextUtils.equals(adInfo.getExtra(Base64Decryptor.decryptString(new byte[]{}, 77)), Base64Decryptor.decryptString(new byte[]{}, 149));

        if (isCanShake) {
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 185), XorDecoder.decode(new byte[]{}, 131) + adInfo.getId());
            // The view is kept for later lookups, such as the close-container resize on click, and
            // the request is handed to adInfo so whoever shows it performs the display.
            controller.mNativeViews.put(adInfo.getId(), vivoNativeExpressView);
            adInfo.attachRequest(adRequest);
        } else {
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 209), Base64Decryptor.decryptString(new byte[]{}, 135) + adInfo.getId());
            // An ad with a real id only stores its view and signals readiness; id -1 becomes the
            // controller's splashView, logs LOAD and opens the splash right away with a null
            // second argument.
            if(adInfo.getId() != -1) {
                controller.mNativeViews.put(adInfo.getId(), vivoNativeExpressView);
                adInfo.onViewReady();
            }else {
                controller.splashView = vivoNativeExpressView;
                AdInfo.trackEvent(XorDecoder.decode(new byte[]{}, 119), AdInfo.AdRequestType.LOAD, adInfo.getEventMessage());
                controller.openSplash(adInfo, null);
            }
        }
    }

    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 96), Base64Decryptor.decryptString(new byte[]{}, 126));
        // Logs the current call stack, showing which path triggered the exposure.
        LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 147), Log.getStackTraceString(new Throwable()));
        // The static field is overwritten on every show, so it holds the retry count of the most
        // recently shown ad.
        StatReporter.retryCount = adInfo.getRetryCount();
        if(adInfo.getId() != -1) {
            adInfo.onExposed();
        }else {
            AdInfo.trackEvent(XorDecoder.decode(new byte[]{}, 150), AdInfo.AdRequestType.SHOW, adInfo.getEventMessage());
        }
        // Released unless the source name equals one of two decoded names; onAdClose releases only
        // for one specific name.
        if (!TextUtils.equals(adInfo.getSourceName(), XorDecoder.decode(new byte[]{}, 251)) && !TextUtils.equals(adInfo.getSourceName(), Base64Decryptor.decryptString(new byte[]{}, 249))) {
            adInfo.release();
        }
        // The global event callback is notified only for reportable ads and only when one is
        // registered.
        if(adInfo.isReportable()) {
            AdEventCallback eventCallback = AdSdkHolder.adEventCallback;
            if (eventCallback != null) {
                eventCallback.onAdShow(adInfo.getId(), adInfo.getAdId(), adInfo.getSourceName());
            }
        }
        AdDisplayChecker displayChecker = AdSdkHolder.adDisplayChecker;
        if(displayChecker != null) {
            // What is recorded depends on the inner group's third child: when it is a LinearLayout
            // the outer first child is passed to recordDisplay, otherwise that third child itself
            // is passed.
            if (displayChecker.shouldShow(adInfo.getAdId(), adInfo.getSourceName(), adInfo.isReportable(), false, false)) {
                try {
                    ViewGroup group = (ViewGroup) vivoNativeExpressView.getChildAt(0);
                    group = (ViewGroup) group.getChildAt(0);
                    if(group.getChildAt(2) instanceof LinearLayout){
                        LinearLayout closeLayout = (LinearLayout) group.getChildAt(2);
                        if(closeLayout == null) {
                            AdSdkHolder.adDisplayChecker.recordDisplay(group.getChildAt(0), adInfo.getId(), adInfo.getAdId(), adInfo.getSourceName());
                            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 115), Base64Decryptor.decryptString(new byte[]{}, 191));
                        } else {
                            AdSdkHolder.adDisplayChecker.recordDisplay(vivoNativeExpressView.getChildAt(0), adInfo.getId(), adInfo.getAdId(), adInfo.getSourceName());
                            LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 233), Base64Decryptor.decryptString(new byte[]{}, 233));
                        }
                    }else{
                        // Returns before setShown(true), so on this path the shown flag keeps its
                        // earlier value.
                        AdSdkHolder.adDisplayChecker.recordDisplay(group.getChildAt(2), adInfo.getId(), adInfo.getAdId(), adInfo.getSourceName());
                        LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 206), XorDecoder.decode(new byte[]{}, 175));
                        return;
                    }
                } catch (Exception e) {
                    // After an exception in the walk the method still goes on to mark the ad as
                    // shown.
                    e.printStackTrace();
                }
                adInfo.setShown(true);
            }
        } else {
            // With no checker registered the ad is marked not shown; with a checker that rejects
            // it, the flag is not touched.
            adInfo.setShown(false);
        }
    }

}
