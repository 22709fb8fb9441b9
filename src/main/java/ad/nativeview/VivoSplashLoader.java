/*
 * Loads a vivo splash ad and shows it in one of two ways. With no usable AdInfo (null, or id -1),
 * a placeholder splash view covers the shared ad container, events are reported against the raw ad
 * id, and the ready view replaces the placeholder. With a valid AdInfo, the ready view is cached
 * under its id, handed to the ActivityHost to render, and events go through that AdInfo. Skip,
 * time-over and failure all end in closeAd, which empties the container.
 */
package ad.nativeview;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.commonsdk.statistics.common.HandlerUtil;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import app.ads.controller.ActivityHost;
import app.ads.controller.AdController;
import app.ads.controller.AdInfo;
import app.remote.config.SplashConfig;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.util.screen.ActivityChecker;
import app.vivo.init.VivoSdkInitializer;
import ads.bootstrap.SdkBootstrap;

public class VivoSplashLoader  {
    private static final String TAG = null;

    /**
     * Replaced on every fetch, so only the latest request's ad is held here.
     */
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * View for the no-AdInfo path; openAd adds this field, not its own argument, to the container,
     * and closeAd resets it to null.
     */
    private View mAdView;
    /**
     * Only the first loadSplash call checks whether the SDK was initialised too recently.
     */
    private boolean isFirstTime = true;
    /**
     * Ready views keyed by AdInfo id: filled in onAdReady, read by openSplash, removed in closeAd.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();

    public VivoSplashLoader() {
    }

    /**
     * Does nothing; the only timeout in this class is the fetch timeout passed to AdParams.
     */
    public void clearTimeOutAd(AdInfo adInfo) {

    }

    /**
     * With a valid AdInfo, drops its cached view and releases it; otherwise reports CLOSE for the
     * raw ad id. Both paths then clear the container, removing either the ad or the placeholder.
     */
    private void closeAd(String adId, AdInfo adInfo) {
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 43), Base64Decryptor.decryptString(new byte[]{}, 37));
        if (adInfo != null && adInfo.getAdId() != -1) {
            mAdView = mAdViewArray.get(adInfo.getAdId());
            mAdViewArray.remove(adInfo.getAdId());
            adInfo.release();
        } else {
            AdInfo.reportEvent(Base64Decryptor.decryptString(new byte[]{}, 22), AdInfo.AdRequestType.CLOSE, adId);
        }

        AdController.getDefaultInstance().getAdContainer(Base64Decryptor.decryptString(new byte[]{}, 178)).removeAllViews();
        mAdView = null;
    }

    private void fetchSplashAD(final Activity activity, final String adId, final AdInfo adInfo, final ActivityHost controller) {

        // The placeholder covers the screen while the request is pending; openAd or closeAd
        // removes it later.
        if(adInfo == null || adInfo.getAdId() == -1){
            final View view = SplashConfig.getInstance().createSplashView(activity, SplashConfig.getInstance().getClickable());
            AdController.getDefaultInstance().getAdContainer(Base64Decryptor.decryptString(new byte[]{}, 173)).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 89)
                , XorDecoder.decode(new byte[]{}, 157) + (adInfo != null ? adInfo.getAdId() : -1));

        AdParams.Builder builder = new AdParams.Builder(adId);
        builder.setFetchTimeout(3000);
        // Landscape activities request orientation 2, portrait ones request 1.
        if(!ActivityChecker.isPortrait(activity)){
            builder.setSplashOrientation(2);
        }else{
            builder.setSplashOrientation(1);
        }

        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 53)
                        , XorDecoder.decode(new byte[]{}, 20)
                        + vivoAdError.getCode() + XorDecoder.decode(new byte[]{}, 113) + vivoAdError.getMsg());
                // Failure is reported on whichever path applies, with the error code turned into a
                // string. closeAd then takes down the placeholder so the screen is not left
                // covered.
                if(adInfo == null || adInfo.getAdId() == -1){
                    AdInfo.reportEvent(XorDecoder.decode(new byte[]{}, 228),
                            AdInfo.AdRequestType.FAILED, adId);
                }else{
                    adInfo.reportFailed(XorDecoder.decode(new byte[]{}, 156), "", vivoAdError.getCode()+"", vivoAdError.getMsg());
                }
                closeAd(adId, adInfo);
            }

            @Override
            public void onAdReady(View adView) {
                LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 161)
                        , XorDecoder.decode(new byte[]{}, 0));
                // mAdView must be set before openAd runs, because with a null controller openAd
                // shows mAdView rather than the adView it is given.
                if(adInfo == null || adInfo.getAdId() == -1){
                    mAdView = adView;
                    AdInfo.reportEvent(XorDecoder.decode(new byte[]{}, 72),
                            AdInfo.AdRequestType.READY, adId);
                    openAd(adView, adInfo, null);
                }
                else{
                    // The view is cached before rendering so that openSplash can show it again and
                    // closeAd can find and drop it.
                    mAdViewArray.put(adInfo.getAdId(), adView);
                    adInfo.markLoaded();
                    openAd(adView, adInfo, controller);
                }

            }

            @Override
            public void onAdSkip() {
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 44)
                        , Base64Decryptor.decryptString(new byte[]{}, 112));
                // The id path reports FINISH and then DISMISS, while the AdInfo path makes a
                // single reportDismiss call; closeAd runs in both cases.
                if(adInfo == null || adInfo.getAdId() == -1){
                    AdInfo.reportEvent(XorDecoder.decode(new byte[]{}, 186),
                            AdInfo.AdRequestType.FINISH, adId);
                    AdInfo.reportEvent(XorDecoder.decode(new byte[]{}, 170),
                            AdInfo.AdRequestType.DISMISS, adId);
                }else{
                    adInfo.reportDismiss();
                }
                closeAd(adId, adInfo);
            }

            @Override
            public void onAdTimeOver() {
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 141)
                , Base64Decryptor.decryptString(new byte[]{}, 5));
                // Time-over follows the same reporting and close sequence as skip.
                if(adInfo == null || adInfo.getAdId() == -1){
                    AdInfo.reportEvent(Base64Decryptor.decryptString(new byte[]{}, 94), AdInfo.AdRequestType.FINISH, adId);
                    AdInfo.reportEvent(Base64Decryptor.decryptString(new byte[]{}, 120), AdInfo.AdRequestType.DISMISS, adId);
                }else{
                    adInfo.reportDismiss();
                }
                closeAd(adId, adInfo);
            }

            @Override
            public void onAdShow() {
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 243)
                , XorDecoder.decode(new byte[]{}, 23));
                // Show and click events are only reported; they do not change any views.
                if(adInfo == null || adInfo.getAdId() == -1){
                    AdInfo.reportEvent(XorDecoder.decode(new byte[]{}, 212),
                            AdInfo.AdRequestType.SHOW, adId);
                }else{
                    adInfo.reportShow();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 208),
                XorDecoder.decode(new byte[]{}, 172));
                if(adInfo == null || adInfo.getAdId() == -1){
                    AdInfo.reportEvent(Base64Decryptor.decryptString(new byte[]{}, 175),
                            AdInfo.AdRequestType.CLICK, adId);
                }else{
                    adInfo.reportClick();
                }
            }
        }, builder.build());
        // Starts the request; every result arrives later through the listener above.
        vivoSplashAd.loadAd();
    }

    /**
     * Empties the container first so the placeholder or a previous ad never stays under the new
     * one. A null adInfo or controller selects the container path; otherwise the host renders the
     * view.
     */
    private void openAd(View adView, AdInfo adInfo, ActivityHost controller){

        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 71)
                , Base64Decryptor.decryptString(new byte[]{}, 182) + (adInfo != null ? adInfo.getAdId() : -1));

        AdController.getDefaultInstance().getAdContainer(XorDecoder.decode(new byte[]{}, 17)).removeAllViews();

        if(adInfo == null || controller == null) {
            if (mAdView != null) {
                // An exception from addView, for example when mAdView already has a parent, is
                // printed and the container is left empty.
                try{
                    AdController.getDefaultInstance().getAdContainer(Base64Decryptor.decryptString(new byte[]{}, 4)).addView(mAdView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 223),
                        XorDecoder.decode(new byte[]{}, 104));
            }
        } else {
            controller.renderView(adView, XorDecoder.decode(new byte[]{}, 6));
        }
    }

    /**
     * Example: SDK init was 1200 ms ago, so needTime is 1200 and the fetch is posted 1800 ms
     * later, giving at least 3000 ms since init. A gap of 3000 ms or more, or of zero or less
     * (clock change or init time unset), fetches at once. Later calls always fetch at once.
     */
    public void loadSplash(final String adId, final AdInfo adInfo, final ActivityHost controller) {
        if (isFirstTime) {
            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 221),
                    XorDecoder.decode(new byte[]{}, 17));
            isFirstTime = false;
            long initTime = VivoSdkInitializer.getInstance().getInitTime();
            long needTime = System.currentTimeMillis() - initTime;
            if (needTime < 3000 && needTime > 0) {
                //延迟加载
                HandlerUtil.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 199),
                       Base64Decryptor.decryptString(new byte[]{}, 24));
                        // The activity is looked up when the delayed task runs, not when it is
                        // scheduled.
                        fetchSplashAD(SdkBootstrap.obtain().getActivity(), adId, adInfo, controller);
                    }
                }, 3000 - needTime);
                // Return here so the deferred fetch is the only one started for this call.
                return;
            }
        }
        fetchSplashAD(SdkBootstrap.obtain().getActivity(), adId, adInfo, controller);
    }

    /**
     * adInfo must not be null because its id is read at once. It shows a view cached by an earlier
     * onAdReady; if none is cached, an error is reported and nothing is drawn.
     */
    public void openSplash(AdInfo adInfo, ActivityHost controller){
        View adView = mAdViewArray.get(adInfo.getAdId());
        if(adView != null){
            openAd(adView, adInfo, controller);
        }else{
            adInfo.reportError(XorDecoder.decode(new byte[]{}, 210),
                    Base64Decryptor.decryptString(new byte[]{}, 105),
                    "",
                    "");
        }
    }

    /**
     * Lifecycle hooks are empty, so the ad is neither paused nor resumed with the activity.
     */
    public void onResume() {

    }

    public void onPause() {

    }
}
