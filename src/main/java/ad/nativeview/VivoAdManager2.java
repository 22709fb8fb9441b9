/*
 * Routes ad requests for the vivo SDK to one controller per ad kind, choosing the controller by
 * comparing AdInfo.getType() with constant strings from XorDecoder or Base64Decryptor. init()
 * creates the controllers, forwards resume, pause and destroy events of the host activity to them,
 * and registers an SDK init callback. While VivoSdkInitializer reports no successful init, loadAD
 * stores requests in adParamMap and the openSplash methods keep one pending splashParam. Once init
 * succeeds, the callback loads the pending splash first and then passes each stored request back
 * through loadAD. Call init() before dispatching, because every controller field stays null until
 * it runs.
 */
package ad.nativeview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.statistics.common.LogUtil;

import ads.bootstrap.SdkBootstrap;
import app.ads.controller.ActivityHost;
import app.ads.controller.AdController;
import app.ads.controller.AdInfo;
import app.ads.controller.ConfigData;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.vivo.init.VivoSdkInitializer;

import java.util.HashMap;
import java.util.Map;

/**
 * vivo 广告分发管理，按广告类型交给各个 agent 处理
 */
public class VivoAdManager2 {
    /**
     * Prefix placed in front of every log message this class builds.
     */
    public static String TAG = Base64Decryptor.decryptString(new byte[]{}, 215);
    private static VivoAdManager2 mInstance = null;
    private final int RESUME = 1;
    private boolean isFirstSplash = true;
    //信息流-view
    private NativeAdManager mVivoNativeAgent;
    //信息流-message
    private SplashAdController mVivoNativeMAgent;
    //横幅
    private BannerAdController mVivoAgent;
    //插屏
    private InterstitialAdManager mVivoPlaqueAgent;
    //视频
    private RewardVideoManager mVivoVideoAgent;
    //开屏
    private VivoSplashLoader mVivoSplashAgent;
    //图标
    private IconAdController mVivoIconAgent;
    private Map<String, AdInfo> adParamMap = new HashMap<>();
    private AdInfo splashParam;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static VivoAdManager2 getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdManager2();
        }
        return mInstance;
    }

    /**
     * Each call builds a new set of controllers and registers one more lifecycle callback and init
     * callback, so call it once. It always returns true.
     */
    public boolean init() {
        mVivoAgent = new BannerAdController();
        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new SplashAdController();
        mVivoIconAgent = new IconAdController();
        mVivoSplashAgent = new VivoSplashLoader();
        mVivoPlaqueAgent = new InterstitialAdManager();
        mVivoVideoAgent = new RewardVideoManager();

        SdkBootstrap.obtain().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Activities are compared by reference, so only the activity held by SdkBootstrap
                // drives the controllers. Events from any other activity are ignored.
                if (SdkBootstrap.obtain().getActivity() == activity) {
                    VivoAdManager2.this.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (SdkBootstrap.obtain().getActivity() == activity) {
                    VivoAdManager2.this.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (SdkBootstrap.obtain().getActivity() == activity) {
                    // Only the native and icon controllers are destroyed here.
                    VivoAdManager2.this.onDestroy();
                }
            }
        });

        //初始化回调: 加载初始化前缓存的开屏广告和其他广告
        VivoSdkInitializer.getInstance().setInitCallback(new VivoSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                //初始化成功初始化开屏广告
                if (splashParam != null) {

                    // A pending splash whose type matches this constant goes to the splash loader
                    // with no ActivityHost. Any other type goes to the message controller.
                    if (TextUtils.equals(splashParam.getType(), XorDecoder.decode(new byte[]{}, 43))) {
                        mVivoSplashAgent.loadSplash(splashParam.getBlockId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }

                    // Cleared so the cached splash is loaded only once.
                    splashParam = null;
                }

                // Each stored request goes back through loadAD, which now picks the controller by
                // type. Null values are skipped.
                for (Map.Entry<String, AdInfo> adInfoEntry : adParamMap.entrySet()) {
                    AdInfo adInfo = adInfoEntry.getValue();
                    if (adInfo != null) {
                        VivoAdManager2.this.loadAD(adInfo);
                    }
                }
                // Emptied only after the whole map has been walked.
                adParamMap.clear();
            }
        });
        return true;
    }

    /**
     * Starts SDK init with the config's primary value as the app id, unless an earlier init has
     * already succeeded. Repeated calls before success start init again.
     */
    public void initSDK(ConfigData adConfigBean) {
        if (!VivoSdkInitializer.getInstance().isInitSuccess()) {
            //初始化
            String appId = adConfigBean.getPrimary();
            VivoSdkInitializer.getInstance().init(AdController.getDefaultInstance().getApplication(), appId);
        }
    }

    public boolean onBackPressed() {
        // The result reflects only whether the video controller is ready. No other controller is
        // consulted.
        return mVivoVideoAgent.isReady();
    }

    public void onResume() {
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 212),
                TAG + XorDecoder.decode(new byte[]{}, 92));
        // Only the video, splash, native and message controllers are resumed. The banner,
        // interstitial and icon controllers get no resume call.
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();

        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    public void onPause() {
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 241),
                TAG + Base64Decryptor.decryptString(new byte[]{}, 246));
        // On pause, the video controller's release() is called, not a pause method.
        mVivoVideoAgent.release();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    public void onDestroy() {
        //信息流 banner
        mVivoNativeAgent.onDestroy();
        //图标
        mVivoIconAgent.onDestroy();
    }

    /**
     * Before init succeeds, the request is stored as the single pending splash, which replaces any
     * earlier one. SDK init then starts with the request's own app id. After success, the request
     * is dispatched right away by type. The url argument is not read.
     */
    public void openSplash(AdInfo info, String url) {
        //开屏要初始化ok之后
        if (!VivoSdkInitializer.getInstance().isInitSuccess()) {
            //缓存,在ok之后,主动去加载
            splashParam = info;
            // This extra param is added only on the deferred path, so a splash replayed by the
            // init callback carries it while a direct load does not.
            splashParam.putParam(Base64Decryptor.decryptString(new byte[]{}, 227), Base64Decryptor.decryptString(new byte[]{}, 69));
            //初始化
            VivoSdkInitializer.getInstance().init(AdController.getDefaultInstance().getApplication(), splashParam.getAppId());

        } else if (TextUtils.equals(info.getType(), XorDecoder.decode(new byte[]{}, 43))) {
            mVivoSplashAgent.loadSplash(info.getBlockId(), info, null);
        } else {
            mVivoNativeMAgent.loadMsg(info);
        }
    }

    /**
     * A null type would throw from type.equals. A type matching no branch closes nothing.
     */
    public void closeAD(AdInfo adAllData) {
        String type = adAllData.getType();
        Log.i(Base64Decryptor.decryptString(new byte[]{}, 187),
                TAG + Base64Decryptor.decryptString(new byte[]{}, 26) + type +
                        XorDecoder.decode(new byte[]{}, 169) + adAllData.getSource());
        if (type.equals(XorDecoder.decode(new byte[]{}, 113))) {
            mVivoAgent.closeBanner(adAllData);
        } else if (type.equals(Base64Decryptor.decryptString(new byte[]{}, 112))
                || type.equals(Base64Decryptor.decryptString(new byte[]{}, 57))) {
            mVivoPlaqueAgent.destroyAd(adAllData);
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 110))) {
            mVivoVideoAgent.handleAdClosed(adAllData);
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 185))) {
            //图标
            mVivoIconAgent.closeIconAd(adAllData);
        }
    }

    /**
     * Dispatches a show request with its ActivityHost to the matching controller. A type matching
     * no branch is ignored, and a null type throws.
     */
    public void openAD(AdInfo adAllData, ActivityHost activityHost) {
        String type = adAllData.getType();
        Log.i(Base64Decryptor.decryptString(new byte[]{}, 145),
                TAG + Base64Decryptor.decryptString(new byte[]{}, 130) + type +
                        XorDecoder.decode(new byte[]{}, 93) + adAllData.getSource());
        if (type.equals(Base64Decryptor.decryptString(new byte[]{}, 83))) {
            mVivoSplashAgent.loadSplash(adAllData.getBlockId(), adAllData, activityHost);
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 98))) {
            mVivoNativeMAgent.openSplash(adAllData, activityHost);
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 251))) {
            mVivoAgent.openBanner(adAllData, activityHost);
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 29))
                || type.equals(XorDecoder.decode(new byte[]{}, 215))) {
            mVivoPlaqueAgent.showAd(adAllData, activityHost);
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 174))) {
            mVivoVideoAgent.showAd(adAllData, activityHost);
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 47))) {
            //图标
            mVivoIconAgent.openIconAd(adAllData, activityHost);
        }

    }

    /**
     * 按类型分发广告加载；SDK 未初始化时先缓存，初始化成功后再加载
     */
    public void loadAD(AdInfo adAllData) {

        // A null request is dropped silently.
        if (adAllData == null) return;
        if (!VivoSdkInitializer.getInstance().isInitSuccess()) {
            Log.i(XorDecoder.decode(new byte[]{}, 136),
                    TAG + XorDecoder.decode(new byte[]{}, 17) + adAllData.getType());
            // Pending requests are keyed by block id, so a second request for the same block id
            // replaces the first. Only the last one is replayed after init.
            adParamMap.put(adAllData.getBlockId(), adAllData);
            return;
        }
        String type = adAllData.getType();
        Log.i(XorDecoder.decode(new byte[]{}, 255),
                TAG + Base64Decryptor.decryptString(new byte[]{}, 242) + type);
        // This type uses the same native controller as the three types below, but first switches
        // the AdInfo to single-image and banner layout.
        if (type.equals(Base64Decryptor.decryptString(new byte[]{}, 159))) {
            adAllData.useSingleImage();
            adAllData.useBanner();
            mVivoNativeAgent.loadAD(adAllData);
        } else if (type.equals(Base64Decryptor.decryptString(new byte[]{}, 214))) {
            mVivoAgent.loadBanner(adAllData);
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 21))
                || type.equals(XorDecoder.decode(new byte[]{}, 36))
                || type.equals(Base64Decryptor.decryptString(new byte[]{}, 22))) {
            mVivoNativeAgent.loadAD(adAllData);
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 162))
                || type.equals(XorDecoder.decode(new byte[]{}, 90))) {
            // Two type values load through the message controller.
            mVivoNativeMAgent.loadMsg(adAllData);
        } else if (type.equals(Base64Decryptor.decryptString(new byte[]{}, 98))
                || type.equals(Base64Decryptor.decryptString(new byte[]{}, 65))) {
            mVivoPlaqueAgent.loadAd(adAllData);
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 192))) {
            mVivoVideoAgent.loadAd(adAllData);
        } else if (type.equals(Base64Decryptor.decryptString(new byte[]{}, 16))) {
            //icon
            mVivoIconAgent.loadIconAD(adAllData);
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 113))) {
            //该类型不在此处加载
        }
    }

    /**
     * Builds an AdInfo from a string map holding the block id, app id, third id and tp, plus two
     * fixed key/value pairs. It is then dispatched the same way as openSplash(AdInfo, String).
     */
    public void openSplash(String blockId, String appid, String thirdId, String tp) {
        HashMap<String, String> stringHashMaps = new HashMap<>();
        stringHashMaps.put(XorDecoder.decode(new byte[]{}, 4), blockId);//广告位
        stringHashMaps.put(Base64Decryptor.decryptString(new byte[]{}, 104), appid);
        stringHashMaps.put(Base64Decryptor.decryptString(new byte[]{}, 63), thirdId);
        stringHashMaps.put(Base64Decryptor.decryptString(new byte[]{}, 208), tp);
        stringHashMaps.put(Base64Decryptor.decryptString(new byte[]{}, 67), Base64Decryptor.decryptString(new byte[]{}, 157));
        stringHashMaps.put(Base64Decryptor.decryptString(new byte[]{}, 36), Base64Decryptor.decryptString(new byte[]{}, 23));
        AdInfo adInfo = new AdInfo(stringHashMaps);
        //开屏要初始化ok之后
        if (!VivoSdkInitializer.getInstance().isInitSuccess()) {
            //缓存
            splashParam = adInfo;
            VivoSdkInitializer.getInstance().init(AdController.getDefaultInstance().getApplication(), appid);
        } else {
            // tp is dereferenced here, so it must be non-null once init has succeeded. A tp
            // matching this constant uses the splash loader with no host.
            if (tp.equals(XorDecoder.decode(new byte[]{}, 245))) {
                mVivoSplashAgent.loadSplash(blockId, adInfo, null);
            } else {
                // The message controller is created here if init() has not run yet. The splash
                // loader used in the branch above has no such guard.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new SplashAdController();
                }
                mVivoNativeMAgent.loadMsg(adInfo);
            }
        }
    }


    /**
     * Passes a timed-out AdInfo to all seven controllers, so whichever one holds it can drop it.
     * The interstitial and video controllers expose this as removeAd instead of clearTimeOutAd.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        mVivoAgent.clearTimeOutAd(adInfo);
        mVivoSplashAgent.clearTimeOutAd(adInfo);
        mVivoNativeAgent.clearTimeOutAd(adInfo);
        mVivoNativeMAgent.clearTimeOutAd(adInfo);
        mVivoIconAgent.clearTimeOutAd(adInfo);
        mVivoPlaqueAgent.removeAd(adInfo);
        mVivoVideoAgent.removeAd(adInfo);
    }


}
