/*
 * Turns the vivo SDK's native-ad load result for one AdInfo into an AdRequest and hands it on.
 * onADLoaded takes the first response and requests its mark bitmap. It copies the icon, texts and
 * app status into the request, and wires a close callback and a view-registration hook back to
 * NativeAdManager. It then branches on material mode to check images or build a video view before
 * calling adInfo.onRequestReady. Show, click and no-ad events are forwarded to the AdInfo
 * reporting methods, and the manager's package-private maps are written here and cleared on close.
 */
package ad.nativeview;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import ads.bootstrap.SdkBootstrap;
import app.image.cache.BitmapCache;
import app.ads.controller.AdController;
import app.ads.controller.AdInfo;
import app.ads.core.nativead.AdRequest;
import app.ads.core.nativead.NativeAdData;
import app.ads.core.nativead.NativeAdRoot;
import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;

import java.util.List;

/**
 * A new instance is created for each load call, so manager and adInfo tie this instance's
 * callbacks to that single request.
 */
public class NativeAdLoadListener implements NativeAdListener {

    public final NativeAdManager manager;
    public final AdInfo adInfo;

    public NativeAdLoadListener(NativeAdManager manager, AdInfo adInfo) {
        this.manager = manager;
        this.adInfo = adInfo;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // The AdInfo is marked loaded before the list is checked, so this happens even when the
        // result is null or empty and a failure is reported below.
        adInfo.markLoaded();
        if (list != null && list.size() > 0) {
            // Only the first response is used; any further ones in the list are ignored.
            final NativeResponse ad = list.get(0);
            Application application = AdController.getDefaultInstance().getApplication();
            final AdRequest adRequest = new AdRequest(application, adInfo);

            // The mark bitmap is attached only when the cache calls back, and this method does not
            // wait for it. The request may be handed on before the bitmap is set, and a failed
            // load is only logged.
            if (!TextUtils.isEmpty(ad.getAdMarkUrl())) {
                BitmapCache.getDefault().loadDefault(AdController.getDefaultInstance().getApplication(), ad.getAdMarkUrl(), new BitmapCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        adRequest.setMarkBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String message) {

                        Log.e(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 209));
                    }
                });
            }
            // Icon
            String url = ad.getIconUrl();//icon
            // A null icon URL leaves the request's icon unset rather than storing null; an empty
            // string would still be stored.
            if (url != null) {
                adRequest.setIconUrl(url);
            }

            adRequest.setResponse(ad);

            adRequest.setTitle(ad.getTitle());
            adRequest.setDesc(ad.getDesc());


            // Status 1, status 0 and any other value each select their own decoded status text.
            switch (ad.getAPPStatus()) {

                case 1:
                    adRequest.setStatusText(TextDecoder.decode(new byte[]{}, 86));
                    break;

                case 0:
                    adRequest.setStatusText(TextDecoder.decode(new byte[]{}, 190));
                    break;

                default:
                    adRequest.setStatusText(TextDecoder.decode(new byte[]{}, 183));
                    break;
            }

            // Closing removes this request's view and AdRequest from the manager's maps by AdInfo
            // id and stops the tracked video via closeMsg. Any Throwable is discarded, so closing
            // never throws back into the caller.
            adInfo.setCloseCallback(new AdInfo.AdRequestCallback() {
                @Override
                public void onClose() {
                    try {
                        manager.mNativeViews.remove(adInfo.getId());
                        manager.mNativeBeans.remove(adInfo.getId());

                        manager.closeMsg(adInfo);
                    } catch (Throwable throwable) {

                    }

                }
            });

            // The hook routes back to NativeAdManager.registerView with this request's AdInfo and
            // AdRequest, so the hosting code only supplies the root view, clickable views and
            // layout params.
            adRequest.setViewRegisterListener(new NativeAdData.ViewRegisterListener() {
                @Override
                public void onRegisterViews(NativeAdRoot root, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
                    manager.registerView((ViewGroup) root.getRootView(), clickableViews, adInfo, layoutParams, adRequest);
                }
            });

            // Each successful branch calls onRequestReady. The early returns report a result
            // instead and also skip storing the request in mNativeBeans at the end.
            switch (ad.getMaterialMode()) {
                case 1: {
                    // Mode 1 needs at least one image URL; a null or empty list is reported as an
                    // empty result.
                    if (ad.getImgUrl() == null || ad.getImgUrl().size() <= 0) {
                        adInfo.reportEmptyResult(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 45));
                        return;
                    }

                    // The tag differs for several images versus exactly one: three URLs pick the
                    // first tag and one URL picks the second.
                    if (ad.getImgUrl().size() > 1) {
                        adRequest.setMaterialTag(TextDecoder.decode(new byte[]{}, 223));
                    } else if (ad.getImgUrl().size() == 1) {
                        adRequest.setMaterialTag(TextDecoder.decode(new byte[]{}, 127));
                    }
                    adRequest.setImageUrls(ad.getImgUrl());
                    LogUtil.debug(TextDecoder.decode(new byte[]{}, 107), TextDecoder.decode(new byte[]{}, 12) + adInfo.getId());
                    adInfo.onRequestReady(adRequest);
                    break;
                }

                case NativeResponse.MATERIAL_VIDEO: {
                    // 视频
                    // 图片存在时放入adRequest
                    if (ad.getImgUrl() != null && ad.getImgUrl().size() > 0 && ad.getImgUrl().get(0) != null) {
                        adRequest.setImageUrls(ad.getImgUrl());
                    }
                    // Video material gets a fixed tag regardless of image count; image URLs are
                    // kept only when the list is non-empty and its first entry is non-null.
                    adRequest.setMaterialTag(StringDecoder.decode(new byte[]{}, 106));

                    // The video view is built on the bootstrap Application context and stored on
                    // the request so NativeAdManager.registerView can pass it to the SDK.
                    final NativeVideoView videoView = new NativeVideoView(SdkBootstrap.obtain().getApplication());
                    adRequest.setVideoView(videoView);

                    // Each event reads the video callback afresh and skips it when null, so a
                    // callback set on the request later still receives the events that follow.
                    videoView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoStart() {
                            LogUtil.debug(TextDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 189));
                            // A start event is forwarded as both a load and a start-play
                            // notification, in that order.
                            if (adRequest.getVideoCallback() != null) {
                                adRequest.getVideoCallback().onVideoLoad();
                                adRequest.getVideoCallback().onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoPlay() {
                            LogUtil.debug(StringDecoder.decode(new byte[]{}, 79), TextDecoder.decode(new byte[]{}, 49));
                            if (adRequest.getVideoCallback() != null) {
                                adRequest.getVideoCallback().onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtil.debug(TextDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 238));
                            if (adRequest.getVideoCallback() != null) {
                                adRequest.getVideoCallback().onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoCompletion() {
                            LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 178));
                            if (adRequest.getVideoCallback() != null) {
                                adRequest.getVideoCallback().onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoError(VivoAdError adError) {
                            LogUtil.debugLog(TextDecoder.decode(new byte[]{}, 100),
                                    StringDecoder.decode(new byte[]{}, 17) + adError.getCode()
                                    + TextDecoder.decode(new byte[]{}, 51) + adError.getMsg());
                            if (adRequest.getVideoCallback() != null) {
                                adRequest.getVideoCallback().onVideoAdError(adError.getCode(), adError.getMsg());
                            }
                        }

                        // Caching is only logged; nothing is forwarded.
                        @Override
                        public void onVideoCached() {
                            LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 7),
                                    TextDecoder.decode(new byte[]{}, 249));
                        }
                    });
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 216), TextDecoder.decode(new byte[]{}, 55) + adInfo.getId());
                    adInfo.onRequestReady(adRequest);
                    break;
                }

                default:

                    // For a matching ad type a tag is set first, but it is overwritten below
                    // whenever a non-null first image exists. For example, that type with two
                    // images ends with the several-images tag.
                    if (TextUtils.equals(adInfo.getType(), StringDecoder.decode(new byte[]{}, 42))) {
                        adRequest.setMaterialTag(StringDecoder.decode(new byte[]{}, 147));
                    }
                    if (ad.getImgUrl() != null && ad.getImgUrl().size() > 0 && ad.getImgUrl().get(0) != null) {
                        if (ad.getImgUrl().size() > 1) {
                            adRequest.setMaterialTag(TextDecoder.decode(new byte[]{}, 185));
                        } else if (ad.getImgUrl().size() == 1) {
                            adRequest.setMaterialTag(StringDecoder.decode(new byte[]{}, 59));
                        }
                        // 图片存在时放入adRequest
                        adRequest.setImageUrls(ad.getImgUrl());
                    } else {
                        // Without usable images the load fails, unless the ad type equals a second
                        // decoded value; in that case the request continues with no image URLs.
                        if (!TextUtils.equals(adInfo.getType(), StringDecoder.decode(new byte[]{}, 221))) {
                            LogUtil.debug(TextDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 210));
                            adInfo.reportFailure(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 27), "", "");
                            return;
                        }
                    }

                    LogUtil.debug(TextDecoder.decode(new byte[]{}, 81), TextDecoder.decode(new byte[]{}, 238) + adInfo.getId());

                    adInfo.onRequestReady(adRequest);
                    break;
            }

            // The request is stored after onRequestReady, keyed by AdInfo id, and replaces any
            // earlier request with the same id; the close callback and clearTimeOutAd remove it.
            manager.mNativeBeans.put(adInfo.getId(), adRequest);
        } else {
            // A null or empty list reports a failure whose last two fields are empty.
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 113));
            adInfo.reportFailure(TextDecoder.decode(new byte[]{}, 176), TextDecoder.decode(new byte[]{}, 255), "", "");
        }
    }

    @Override
    public void onAdShow(NativeResponse response) {

        LogUtil.debugMessage(TextDecoder.decode(new byte[]{}, 219), TextDecoder.decode(new byte[]{}, 134));
        // Show and click events carry the response, but only the AdInfo is notified.
        adInfo.reportShow();
    }


    @Override
    public void onClick(NativeResponse response) {
        LogUtil.debugMessage(TextDecoder.decode(new byte[]{}, 63), TextDecoder.decode(new byte[]{}, 141));
        adInfo.reportClick();

    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 89) + adError.getErrorCode()
                + StringDecoder.decode(new byte[]{}, 134) + adError.getErrorMsg());
        // The SDK's numeric error code is turned into a string for the failure report, alongside
        // its message.
        adInfo.reportFailure(StringDecoder.decode(new byte[]{}, 175), "", adError.getErrorCode() + "", adError.getErrorMsg());

    }


}
