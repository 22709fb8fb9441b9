/*
 * Keeps two SparseArrays keyed by ad id, one for ad data and one for the view listeners built from
 * it, and turns an AdInfo into a concrete native ad view. dispatchNativeAd gets the data from
 * AdController, picks a view class from the display type and open type, and posts show 200 ms
 * later. show registers the view under the ad id and starts loading it. When that view closes, its
 * CloseListener removes both entries for the id. The splash view is held in a separate field, and
 * negative ids are never stored in either array.
 */
package ad.nativead.view;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.umeng.commonsdk.statistics.common.HandlerUtil;
import com.umeng.commonsdk.statistics.common.LogUtil;

import ads.bootstrap.SdkBootstrap;
import app.ads.controller.ActivityHost;
import app.ads.controller.AdController;
import app.ads.controller.AdInfo;
import app.ads.core.nativead.AdRequest;
import app.ads.core.nativead.NativeAdData;
import ads.view.banner.AdViewListener;
import ads.view.banner.CloseListener;
import ads.view.banner.NativeAdViewBase;
import app.promo.view.NativeAdDefaultView;
import app.promo.view.NativeAdImageView;
import app.promo.view.NativeAdTextView;
import app.promo.view.NativeAdVideoView;
import app.ads.sdk.nativead.view.NativeFeedView;
import app.promo.view.NativeFrameAd;
import app.promo.view.NativeGifAd;
import app.promo.view.NativeMsgAd;
import app.promo.view.NativeSplashView;
import app.promo.view.PromoView;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class NativeAdManager {

    public String TAG = Base64Decryptor.decryptString(new byte[]{}, 142);
    /**
     * Ad data by ad id. It is filled only through putNativeData, which keeps the first entry for
     * an id.
     */
    private SparseArray<NativeAdData> nativeDataArray = new SparseArray<>();
    /**
     * View listeners by ad id. Entries are added in show, dropped when the view closes, and read
     * by closeNativeAD, closeEmbeddedAd and eventCallBack.
     */
    private SparseArray<AdViewListener> nativeViewArray = new SparseArray<>();

    /**
     * Current splash view. showNatSplash destroys the old one before replacing it, and a close for
     * an ad with id -1 sets it to null.
     */
    private NativeSplashView nativeSplashView;

    /**
     * Chooses the view by open type first, then by style for two of the open types. For example,
     * style 17 under the second open type gives NativeAdImageView, and style 9 gives
     * NativeAdTextView. Returns null when the open type matches none of the five strings, which
     * dispatchNativeAd reports as a failure. getOpenType must not return null, because equals is
     * called on it.
     */
    private AdViewListener getMsgViewByOpentype(Context context, AdInfo model, AdRequest req) {
        String openType = model.getOpenType();
        int style = model.getStyle();
        NativeAdViewBase baseNativeView = null;
        if (openType.equals(Base64Decryptor.decryptString(new byte[]{}, 139))) {
            baseNativeView = new NativeFeedView(context, req);
        } else if (openType.equals(XorDecoder.decode(new byte[]{}, 9))) {
            switch (style) {    // 根据展示的样式显示不同的源对象
                case 16:
                case 17:
                case 18:
                    baseNativeView = new NativeAdImageView(context, req);
                    break;
                default:
                    baseNativeView = new NativeAdTextView(context, req);
                    break;
            }
        } else if (openType.equals(XorDecoder.decode(new byte[]{}, 169))) {
            baseNativeView = new NativeSplashView(context, req);
        } else if (openType.equals(XorDecoder.decode(new byte[]{}, 95))) {
            // Style 5 gives the video view, styles 6 to 8 give the gif view, and any other style
            // gives the default view.
            switch (style) {    // 根据展示的样式显示不同的源对象
                case 5: // 视屏
                    baseNativeView = new NativeAdVideoView(context, req);
                    break;
                case 6:// gif
                case 7:
                case 8:
                    baseNativeView = new NativeGifAd(context, req);
                    break;
                default:
                    baseNativeView = new NativeAdDefaultView(context, req);
                    break;
            }
        } else if (openType.equals(XorDecoder.decode(new byte[]{}, 121))) {  // 帧
            baseNativeView = new NativeFrameAd(context, req);
        }

        return baseNativeView;
    }


    /**
     * Wires the close handling, registers the view, then loads it either into the given host or
     * with a controller-made listener.
     */
    private void show(AdInfo adInfo, ActivityHost act, AdViewListener baseNativeAdView) {
        baseNativeAdView.setCloseListener(new CloseListener() {

            @Override
            public void onClose() {
                // An id of -1 was never stored, since putBaseNativeView ignores negative ids, so
                // for it only the splash field is cleared.
                if (adInfo.getId() != -1) {
                    removeBaseNativeView(adInfo.getId());
                    removeNativeData(adInfo.getId());
                } else
                    nativeSplashView = null;

            }
        });

        // The view is registered before loading so that closeNativeAD and eventCallBack can reach
        // it while it loads.
        putBaseNativeView(adInfo.getId(), baseNativeAdView);

        if (act != null)
            baseNativeAdView.loadAd(act);
        else
            baseNativeAdView.loadAd(AdController.getDefaultInstance().createAdListener(adInfo));
    }

    /**
     * Refreshes the stored AdInfo from the given one and destroys the view for that id, if one
     * exists. It returns false whether or not anything was found.
     */
    public boolean closeEmbeddedAd(AdInfo model) {
        // 把广告信息刷新一下
        AdInfo oldModel = AdController.getDefaultInstance().getAdById(model.getId());
        if (oldModel != null) {
            oldModel.update(model);
            AdViewListener adView = nativeViewArray.get(model.getId());
            if (adView != null) {
                adView.destroy();
            }
        }
        return false;
    }

    public void closeNativeAD(String type) {
        for (int i = 0; i < nativeDataArray.size(); i++) {
            try {
                NativeAdData nativeAdData = nativeDataArray.valueAt(i);
                AdInfo adInfo = nativeAdData.getAdInfo();
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 222), Base64Decryptor.decryptString(new byte[]{}, 30) + adInfo.getPlacement()
                );
                // Closes at most one view: the first stored ad whose placement equals type and
                // whose view is still registered, after which the loop breaks.
                if (TextUtils.equals(adInfo.getPlacement(), type) && nativeViewArray.get(adInfo.getId()) != null) {
                    LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 247), Base64Decryptor.decryptString(new byte[]{}, 54) + adInfo.getId());
                    closeNativeAdById(adInfo.getId());
                    break;
                }
            } catch (Exception e) {
                // Any exception while reading an entry is logged and ends the scan.
                LogUtil.debugWithThrowable(Base64Decryptor.decryptString(new byte[]{}, 121), XorDecoder.decode(new byte[]{}, 192), e);
                break;
            }
        }
    }


    /**
     * A negative or unknown id yields no view, so nothing happens.
     */
    public void closeNativeAdById(int id) {
        AdViewListener adView = getBaseNativeViewById(id);
        if (adView != null) {
            adView.destroy();
        }
    }

    public boolean dispatchNativeAd(final AdInfo adInfo, final ActivityHost act) {
        LogUtil.debug(TAG, (Base64Decryptor.decryptString(new byte[]{}, 50)) + adInfo.getId());// 源ID

        String displayType = adInfo.getType();//原生显示类型
        AdController controller = AdController.getDefaultInstance();

        // The request is cast before the null check; casting null is allowed, so the check below
        // still catches a missing ad.
        final NativeAdData nativeData = controller.findAdController(adInfo);
        final Application app = SdkBootstrap.obtain().getApplication();
        final AdRequest request = (AdRequest) nativeData;

        final String source = adInfo.getSource();

        // Nothing was found, so there is no stored data to remove.
        if (nativeData == null) {
            LogUtil.debug(TAG, Base64Decryptor.decryptString(new byte[]{}, 121));
            return false;
        }

        final AdViewListener listener;
        // The display type picks the builder. The first type goes through getMsgViewByOpentype for
        // one open type and uses PromoView otherwise, the second type is a splash, and the third
        // always goes through getMsgViewByOpentype. Any other type reports a failure and drops the
        // stored data.
        if (displayType.equals(Base64Decryptor.decryptString(new byte[]{}, 124))) {
            if (adInfo.getOpenType().equals(Base64Decryptor.decryptString(new byte[]{}, 67))) {
                listener = getMsgViewByOpentype(app, adInfo, request);
            } else {
                listener = new PromoView(app, request);
                // On the PromoView path, one extra is copied under another key and a fixed extra
                // is set before showing.
                adInfo.putExtra(XorDecoder.decode(new byte[]{}, 172), adInfo.getExtra(Base64Decryptor.decryptString(new byte[]{}, 70)));
                adInfo.putExtra(Base64Decryptor.decryptString(new byte[]{}, 123), Base64Decryptor.decryptString(new byte[]{}, 41));
            }
        } else if (displayType.equals(Base64Decryptor.decryptString(new byte[]{}, 189))) {  // 闪屏
            listener = new NativeSplashView(app, request);
        } else if (displayType.equals(XorDecoder.decode(new byte[]{}, 122))) {
            listener = getMsgViewByOpentype(app, adInfo, request);
        } else {
            adInfo.reportFailure(XorDecoder.decode(new byte[]{}, 118), Base64Decryptor.decryptString(new byte[]{}, 238) + source);
            LogUtil.debug(TAG, Base64Decryptor.decryptString(new byte[]{}, 215) + source);
            removeNativeData(adInfo.getId());
            return false;
        }

        // Only getMsgViewByOpentype can give null here, when the open type matched none of its
        // cases.
        if (listener == null) {
            adInfo.reportFailure(Base64Decryptor.decryptString(new byte[]{}, 236), XorDecoder.decode(new byte[]{}, 147));

            LogUtil.debug(TAG, Base64Decryptor.decryptString(new byte[]{}, 167));
            removeNativeData(adInfo.getId());
            return false;
        }

        // 延迟 200 毫秒后再展示广告视图
        HandlerUtil.postDelayed2(new Runnable() {
            @Override
            public void run() {
                show(adInfo, act, listener);
            }
        }, 200L);
        // true means the show was scheduled, not that the ad loaded.
        return true;
    }

    /**
     * Only what == 1 is handled: it forwards a click to the view registered for adId, and other
     * codes are ignored.
     */
    public void eventCallBack(int adId, int what, Object objs) {
        AdViewListener adListener = nativeViewArray.get(adId);

        switch (what) {
            case 1:
                adListener.onClick();
                break;
        }
    }

    public AdViewListener getBaseNativeViewById(int id) {
        if (id >= 0) {
            return nativeViewArray.get(id);
        } else {
            return null;
        }
    }

    /**
     * Returns Object, although the array holds NativeAdData.
     */
    public Object getNativeDataById(int id) {
        if (id >= 0) {
            return nativeDataArray.get(id);
        }
        return null;
    }

    /**
     * Always builds a NativeMsgAd, whatever the ad's type. Any Throwable from show is printed and
     * reported as false.
     */
    public boolean openEmbeddedAd(NativeAdData adData, ActivityHost act) {
        try {
            // 强制把广告播放出来,刷新视图
            show(adData.getAdInfo(), act, new NativeMsgAd(SdkBootstrap.obtain().getApplication(), (AdRequest) adData));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public void putBaseNativeView(int id, AdViewListener adView) {
        if (id >= 0) {
            nativeViewArray.put(id, adView);
        }
    }

    /**
     * The first data put for an id is kept, and later puts for the same id are ignored until
     * removeNativeData clears it. object must be a NativeAdData, or the cast throws
     * ClassCastException.
     */
    public void putNativeData(int id, Object object) {
        if (id >= 0 && nativeDataArray.get(id) == null)
            nativeDataArray.put(id, (NativeAdData) object);
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    /**
     * Logs the array size before and after a removal; an id with no entry is only logged.
     */
    public void removeNativeData(int id) {
        LogUtil.debugMessage(TAG, XorDecoder.decode(new byte[]{}, 107));
        if (nativeDataArray.get(id) != null) {
            LogUtil.debugMessage(TAG, Base64Decryptor.decryptString(new byte[]{}, 28) + id + Base64Decryptor.decryptString(new byte[]{}, 107) + nativeDataArray.size());
            nativeDataArray.remove(id);
            LogUtil.debugMessage(TAG, XorDecoder.decode(new byte[]{}, 246) + nativeDataArray.size());
        } else {
            LogUtil.debugMessage(TAG, XorDecoder.decode(new byte[]{}, 173) + id);
        }
    }

    /**
     * Only one splash view exists at a time. Whatever the controller's createAdListener returns is
     * passed as the host argument of show, and the ad's id still decides what its close clears.
     */
    public void showNatSplash(NativeAdData adData) {

        AdController controller = AdController.getDefaultInstance();
        if (nativeSplashView != null) {
            nativeSplashView.destroy();
        }
        AdInfo adInfo = adData.getAdInfo();
        nativeSplashView = new NativeSplashView(SdkBootstrap.obtain().getApplication(), (AdRequest) adData);
        show(adInfo, controller.createAdListener(adInfo), nativeSplashView);
    }

}
