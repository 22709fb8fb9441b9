/*
 * Keeps the app's ad sources, a cache of ad records and the per-activity view containers that ads
 * are drawn into. applicationAttachBaseContext reads the source class names from stored config,
 * loads each class by reflection, and forwards app and activity lifecycle calls to every loaded
 * source. Ads arrive as JSON in addAd and are cached in adCache by id. Later JSON calls
 * (handleAdJson, updateAdByData, checkAd, clearTimeoutAd) find them again by that id and do their
 * work on the main thread. Opening sends native types to NativeDispatchProxy and other types to
 * the owning source; rendered views come back through an ActivityHost into attachViewToContainer.
 * The banner is collapsed and restored by pauseAdDisplay and showBanner, which share
 * containerState and savedWidth.
 */
package app.ads.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.adloader.AdLoader;
import com.qq.e.base.IInApp;
import com.umeng.commonsdk.statistics.common.HandlerUtil;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.ThreadUtil;
import com.umeng.commonsdk.statistics.common.ZipFileUtils;

import app.runtime.util.ConfigManager;
import app.ads.core.nativead.NativeAdData;
import ads.bootstrap.SdkBootstrap;
import app.fileutil.ObFileManager;
import app.remote.config.SplashConfig;
import app.startup.config.RequestSigner;
import app.ads.core.sdk.hooks.AdSdkHolder;
import app.base.SingletonBase;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Process-wide controller obtained through getDefaultInstance. Most view work is posted to the
 * main thread, because getAdContainer may add views to the activity window and Android views may
 * only be changed on the thread that owns them.
 */
public final class AdController extends SingletonBase {
    /**
     * Always true, so the null-loader AssertionError check in loadAdSource can never be thrown.
     */
    private static final boolean assertionsOff = true;
    /**
     * Static list of source class names, filled by loadAdConfig without duplicates and read by
     * loadAdSources. It is shared by every instance.
     */
    public static final List<String> adSourceNames = new ArrayList<>();
    public Application application = null;
    /**
     * Sources are kept in load order, so findAdSource returns the first one whose name matches.
     */
    public List<AdSource> adSources = new ArrayList<>();
    /**
     * Ad records keyed by their integer id. addAd puts entries in, and removeAd and cleanupAds
     * take them out.
     */
    public ConcurrentHashMap<Integer, AdInfo> adCache = new ConcurrentHashMap<>();
    /**
     * Width in pixels chosen for the banner container when it is first built, or MATCH_PARENT.
     * showBanner falls back to it when no width was saved. It stays -1 until getAdContainer builds
     * the containers.
     */
    public int bannerWidth = -1;
    public boolean enabled = true;


    /**
     * Recycles and drops every cached record whose state is done or error, and keeps all the
     * others. Removing through the key-set iterator is allowed on a ConcurrentHashMap, and it does
     * not disturb other threads that read the map.
     */
    public void cleanupAds() {
        synchronized (this) {
            Iterator<Integer> iterator = adCache.keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = iterator.next();
                AdInfo info = adCache.get(key);
                if (info != null && (info.getState() == AdInfo.STATE_DONE || info.getState() == AdInfo.STATE_ERROR)) {
                    info.recycle();
                    iterator.remove();
                }
            }
        }
    }


    /**
     * containerState value meaning the banner is in its normal, shown layout.
     */
    private final static int STATE_SHOWING = 1;

    /**
     * containerState value meaning pauseAdDisplay has collapsed the banner. It makes repeated
     * pause calls return early.
     */
    private final static int STATE_HIDDEN = 0;

    /**
     * Shared by pauseAdDisplay and showBanner. Each sets it on the calling thread before posting
     * its view work, so a second call of the same kind returns at once.
     */
    public int containerState = STATE_SHOWING;

    /**
     * Layout mode in which hiding only changes visibility and the saved width is left alone.
     */
    private static final int MODE_ANIMATION_HEIGHT = 0;

    /**
     * Layout mode in which hiding shrinks the container to 1x1 pixels while it stays visible, and
     * showing restores its size.
     */
    private static final int MODE_ANIMATION_WEIGHT = 1;

    /**
     * Layout mode in which hiding saves the width, shrinks the container to 1x1 and sets GONE.
     * showBanner restores the width and a WRAP_CONTENT height.
     */
    private static final int MODE_ANIMATION_TOP = 2;

    /**
     * Chooses which branch the hide and show methods take. It starts in the height mode.
     */
    public int layoutMode = MODE_ANIMATION_HEIGHT;

    // marks that no width has been saved yet
    private static final int WIDTH_NOT_SAVED = -3;

    public AdController() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Fetches the instance that SingletonBase holds for this class and casts it. createAdListener
     * uses this shared instance instead of the enclosing one.
     */
    public static AdController getDefaultInstance() {
        return (AdController) SingletonBase.getInstance(AdController.class);
    }

    /**
     * Hides the container with the key given below on the main thread. In weight mode it shrinks
     * the container to 1x1 and does not save the width. In the other modes it sets INVISIBLE,
     * which keeps the container's layout space.
     */
    public void hideAdView() {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout fl = getAdContainer(XorDecoder.decode(new byte[]{}, 17));
                Log.i(Base64Decryptor.decryptString(new byte[]{}, 188), XorDecoder.decode(new byte[]{}, 245) + layoutMode);
                if (fl != null) {

                    // hide
                    if (layoutMode != MODE_ANIMATION_WEIGHT) {
                        fl.setVisibility(View.INVISIBLE);
                    } else {
                        ViewGroup.LayoutParams params = fl.getLayoutParams();
                        params.height = 1;
                        params.width = 1;
                        fl.setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * Reverses hideAdView on the main thread. In weight mode both sizes go back to MATCH_PARENT,
     * and in the other modes the container is made visible and laid out again.
     */
    public void showAdView() {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout fl = getAdContainer(Base64Decryptor.decryptString(new byte[]{}, 212));
                if (fl != null) {

                    // show
                    if (layoutMode != MODE_ANIMATION_WEIGHT) {
                        fl.setVisibility(View.VISIBLE);
                        fl.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = fl.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        fl.setLayoutParams(params);
                    }

                    // if the container already has content
                    if (fl.getChildCount() > 0 && getContainerState() == STATE_SHOWING) {
                        pauseAdDisplay();
                    }
                }

            }
        });
    }

    public int getContainerState() {
        return containerState;
    }

    /**
     * Width saved before a collapse, so showBanner can restore it. The sentinel is -3 because -1
     * and -2 are MATCH_PARENT and WRAP_CONTENT, and both of those can be saved here as real
     * widths.
     */
    public int savedWidth = WIDTH_NOT_SAVED;

    /**
     * Collapses the banner container. The early return when the state is already hidden keeps a
     * second call from saving the 1-pixel width over the real one.
     */
    public void pauseAdDisplay() {
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 252), XorDecoder.decode(new byte[]{}, 20));

        if (containerState == STATE_HIDDEN) return;
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 120), XorDecoder.decode(new byte[]{}, 47));
        containerState = STATE_HIDDEN;

        ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout fl = getAdContainer(Base64Decryptor.decryptString(new byte[]{}, 253));
                    if (fl != null) {

                        // hide
                        if (layoutMode != MODE_ANIMATION_WEIGHT) {
                            // Top mode saves the width only once. It then shrinks the container to
                            // 1x1 and also sets GONE.
                            if(layoutMode == MODE_ANIMATION_TOP){
                                ViewGroup.LayoutParams params = fl.getLayoutParams();
                                if (savedWidth == WIDTH_NOT_SAVED)
                                    savedWidth = params.width;
                                params.height = 1;
                                params.width = 1;
                                fl.setLayoutParams(params);

                            }



                            // In height mode this GONE is the only change made, so savedWidth
                            // stays at its sentinel.
                            fl.setVisibility(View.GONE);

                        } else {
                            // Weight mode keeps the container visible but shrinks it to 1x1. For
                            // example, a MATCH_PARENT width is saved as -1, and showBanner later
                            // puts it back.
                            ViewGroup.LayoutParams params = fl.getLayoutParams();
                            if (savedWidth == WIDTH_NOT_SAVED)
                                savedWidth = params.width;
                            params.height = 1;
                            params.width = 1;
                            fl.setLayoutParams(params);

                        }
                    }
                }
            });
    }

    /**
     * Prefers the activity SdkBootstrap reports and falls back to MessageManager's when that is
     * null. Every container lookup depends on the activity this returns.
     */
    public Activity getCurrentActivity() {
        Activity inner = SdkBootstrap.obtain().getActivity();
        if (inner != null) {
            LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 194), Base64Decryptor.decryptString(new byte[]{}, 103) + inner.getLocalClassName());
        }

        return inner == null ? MessageManager.obtainInstance().getActivity() : inner;
    }

    /**
     * Returns the FrameLayout registered under a position name for the current activity. On the
     * first call for an activity it builds the standard layers. Returns null when there is no
     * activity, or when a position reserved for in-app activities is asked for from another
     * activity. Must run on the main thread because it may call addContentView.
     */
    public FrameLayout getAdContainer(String position) {

        Activity activity = getCurrentActivity();
        if (activity == null)
            return null;

        // these positions are only attached to in-app activities
        if ((position.equals(XorDecoder.decode(new byte[]{}, 46))
                || position.equals(Base64Decryptor.decryptString(new byte[]{}, 111))) && !(activity instanceof IInApp)) {
            return null;
        }

        // Containers are cached per activity under the string of its hashCode. activityOnDestroy
        // removes the entry under the same key.
        String key = activity.hashCode() + "";
        HashMap<String, FrameLayout> map = containersByActivity.get(key);
        // When the activity's map exists but lacks this position, control falls through to create
        // a default container for it.
        if (map != null) {
            if (map.containsKey(position))
                return map.get(position);
        } else {

            // create containers
            map = new HashMap<String, FrameLayout>();

            // Layers are added in the order base, bottom-full, banner, overlay and topmost. Views
            // added later draw above earlier ones, so topmost covers the rest.
            FrameLayout flBase = new FrameLayout(activity);
            flBase.setTag(Base64Decryptor.decryptString(new byte[]{}, 176));
            activity.addContentView(flBase, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            map.put(XorDecoder.decode(new byte[]{}, 176), flBase);

            // bottom full container
            FrameLayout flbf = new FrameLayout(activity);
            FrameLayout.LayoutParams fllpbf = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            fllpbf.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            flbf.setTag(Base64Decryptor.decryptString(new byte[]{}, 247));
            activity.addContentView(flbf, fllpbf);
            // Two names are mapped to the same bottom-full container, so either name returns the
            // same view.
            map.put(XorDecoder.decode(new byte[]{}, 30), flbf);
            map.put(XorDecoder.decode(new byte[]{}, 228), flbf);

            // banner
            FrameLayout fl = new FrameLayout(activity);

            fl.setTag(XorDecoder.decode(new byte[]{}, 26));


            WindowManager wm = (WindowManager) activity.getSystemService(Base64Decryptor.decryptString(new byte[]{}, 201));
            DisplayMetrics metrics2 = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics2);
            int pixWidth = metrics2.widthPixels;
            int pixHeight = metrics2.heightPixels;
            // make pixWidth the shorter side
            if (pixWidth >= pixHeight) {
                int temp = pixHeight;
                pixHeight = pixWidth;
                pixWidth = temp;

            }

            // For a near-square screen or display mode 0, the banner width is three fifths of the
            // longer side in integer math. For example, 1080x1920 in mode 0 gives 1920*3/5 = 1152.
            // The same screen in another mode has ratio 0.5625, so it gets MATCH_PARENT.
            if ((float) pixWidth / pixHeight > 0.8 || SplashConfig.getInstance().getDisplayMode() == 0) {
                bannerWidth = (pixHeight * 3) / 5;
            } else {
                bannerWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            String pixMsg2 = XorDecoder.decode(new byte[]{}, 64) + bannerWidth + XorDecoder.decode(new byte[]{}, 142) + metrics2.heightPixels;
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 167), pixMsg2);

            // The banner is bottom-centred and wraps its content's height. Its width is the
            // bannerWidth just worked out.
            FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(bannerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            fllp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            activity.addContentView(fl, fllp);
            map.put(Base64Decryptor.decryptString(new byte[]{}, 39), fl);
            map.put(Base64Decryptor.decryptString(new byte[]{}, 229), fl);

            FrameLayout flOverlay = new FrameLayout(activity);
            FrameLayout.LayoutParams fllpOverlay = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            flOverlay.setTag(Base64Decryptor.decryptString(new byte[]{}, 106));


            activity.addContentView(flOverlay, fllpOverlay);
            map.put(Base64Decryptor.decryptString(new byte[]{}, 58), flOverlay);
            map.put(XorDecoder.decode(new byte[]{}, 203), flOverlay);

            FrameLayout flTopmost = new FrameLayout(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            flTopmost.setTag(Base64Decryptor.decryptString(new byte[]{}, 5));

            activity.addContentView(flTopmost, lp);
            map.put(XorDecoder.decode(new byte[]{}, 149), flTopmost);
            map.put(Base64Decryptor.decryptString(new byte[]{}, 31), flTopmost);

            // The map is stored only after every layer has been added, so a failure while building
            // leaves nothing cached for this activity.
            containersByActivity.put(key, map);
            if (map.get(position) != null)
                return map.get(position);
        }

        // Any position that is not one of the standard names gets its own full-size container,
        // tagged with that name. It is cached, so later lookups reuse it instead of adding
        // another.
        FrameLayout defaultFl = new FrameLayout(activity);
        FrameLayout.LayoutParams defaultLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        defaultFl.setTag(position);
        activity.addContentView(defaultFl, defaultLp);
        map.put(position, defaultFl);
        containersByActivity.put(key, map);

        return defaultFl;
    }

    /**
     * Loads a class by name through reflection, makes an instance with its no-argument constructor
     * and calls one of its declared no-argument methods. Every failure, including Errors caught as
     * Throwable, is swallowed. Each path returns the same new two-element array of zeros.
     */
    public int[] runAdInitializer() {
        int[] result = new int[2];
        try {
            Class<?> cls = Class.forName(XorDecoder.decode(new byte[]{}, 108));
            cls.getDeclaredMethod(XorDecoder.decode(new byte[]{}, 46)).invoke(cls.newInstance());
            return result;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return result;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } catch (Throwable th) {
            return result;
        }
    }

    /**
     * Runs the optional hook callbacks, then finds a source by the config's secondary name,
     * matched without regard to case. The true result only means a source was found and its load
     * was posted, not that the load worked.
     */
    public boolean requestAdLoad(final ConfigData adConfig) {


        if (AdSdkHolder.eventCallback != null) {
            AdSdkHolder.eventCallback.dispatch();
        }
        if (AdSdkHolder.displayChecker != null) {
            AdSdkHolder.displayChecker.check();
        }

        final AdSource source = findAdSource(adConfig.getSecondary());
        if (source != null) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    source.loadAdSource(adConfig);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Merges the native ad's record into the cached record with the same id, then asks the proxy
     * to open it. If the id is not cached, the update call throws, and the catch below turns that
     * into false.
     */
    public boolean showAd(NativeAdData nativeAd, ActivityHost activityHost) {
        // check params
        if (nativeAd == null || nativeAd.getAdInfo() == null)
            return false;

        // protective code
        try {
            // update data
            AdInfo nativeInfo = nativeAd.getAdInfo();
            AdInfo currentInfo = getAdById(nativeInfo.getId());
            HashMap<String, String> params = nativeInfo.getParams();
            // The request parameters are signed in place unless the status equals the decoded
            // value. Both paths then pass the same params map on through update.
            if (!nativeInfo.getStatus().equals(XorDecoder.decode(new byte[]{}, 121))) {
                RequestSigner.buildSignedQuery(params);
            }
            currentInfo.update(nativeInfo);

            // clean up ad
            if (adCache.size() > 30) {
                cleanupAds();
            }

            // debug here
            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 47), Base64Decryptor.decryptString(new byte[]{}, 119) + nativeInfo);

            // For two statuses this schedules runAdInitializer to run two seconds later.
            scheduleRetry(nativeInfo);

            // do open internal
            return NativeDispatchProxy.getInstance().openEmbeddedAd(nativeAd, activityHost);

        } catch (Exception exception) {
        }

        // did not show
        return false;
    }


    public void activityOnCreate(Activity activity) {

    }

    /**
     * Every source gets onDestroy, whichever activity is ending. Dropping the container map means
     * the next activity with this hash key gets fresh containers instead of views that belong to a
     * destroyed window.
     */
    public void activityOnDestroy(Activity activity) {
        for (AdSource source : adSources) {
            if (source != null) {
                source.onDestroy();
            }
        }
        String key = "" + activity.hashCode();
        if (containersByActivity.containsKey(key)) {
            containersByActivity.remove(key);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AdSource source : adSources) {
            if (source != null) {
                source.onPause();
            }
        }
    }

    public void activityOnResume(Activity activity) {
        LogUtil.debug(XorDecoder.decode(new byte[]{}, 134), Base64Decryptor.decryptString(new byte[]{}, 90));
        for (AdSource source : adSources) {
            if (source != null) {
                source.onResume();
            }
        }
    }

    /**
     * The order matters. The application must be stored before loadAdConfig, which passes it to
     * ZipFileUtils. The config fills adSourceNames, which loadAdSources reads. The sources must
     * exist before they can be forwarded this call.
     */
    public void applicationAttachBaseContext(Application app, Context context) {
        this.application = app;

        // load ad config
        loadAdConfig();

        // load ad sources
        loadAdSources();

        // call init
        if (adSources.size() > 0) {
            for (int i = 0; i < adSources.size(); i++) {
                adSources.get(i).applicationAttachBaseContext(app, context);
            }
        }

        if (AdSdkHolder.splashLoader != null) {
            AdSdkHolder.splashLoader.load();
        }

        ConfigManager.loadConfig();
    }

    /**
     * Each call appends whatever sources load successfully. Nothing here clears adSources first.
     */
    public final void loadAdSources() {
        for (String source : adSourceNames) {
            loadAdSource(source);
        }

    }

    /**
     * Rebuilds adSourceNames from stored config. The list is cleared first, so a failed read
     * returns with no names at all.
     */
    public void loadAdConfig() {
        String temp = null;
        List configs = null;
        adSourceNames.clear();

        try {
            // read config
            temp = ObFileManager.obtain().readString(XorDecoder.decode(new byte[]{}, 177));
            configs = ZipFileUtils.loadConfig(this.application, temp);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // parser
        String TAG = Base64Decryptor.decryptString(new byte[]{}, 208);
        // Each config entry is parsed as XML, and the text of the first element with the decoded
        // tag name is taken as a source class name. An exception stops the loop but keeps the
        // names already added. A null configs list ends the same way, in the catch.
        try {
            LogUtil.debugMessage(TAG, XorDecoder.decode(new byte[]{}, 251) + configs.size());
            for (int i = 0; i < configs.size(); i++) {
                String json = (String) configs.get(i);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(json.getBytes()));
                Element item = doc.getDocumentElement();
                if (item == null)
                    continue;
                Element source = (Element) item.getElementsByTagName(XorDecoder.decode(new byte[]{}, 209)).item(0);
                if (source != null && !adSourceNames.contains(source.getTextContent())) {
                    adSourceNames.add(source.getTextContent());
                }
            }
        } catch (Exception e) {

            try {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    /**
     * The new mode takes effect the next time one of the posted hide or show runnables reads it.
     */
    public void setLayoutMode(final int mode) {
        layoutMode = mode;
    }

    /**
     * Forwards to the sources that applicationAttachBaseContext loaded. If that has not run yet,
     * the list is empty and nothing is forwarded.
     */
    public void applicationOnCreate(Application app) {
        this.application = app;
        if (adSources.size() > 0) {
            for (int i = 0; i < adSources.size(); i++) {
                adSources.get(i).applicationOnCreate(app);
            }
        }

    }

    public Application getApplication() {
        return application;
    }

    /**
     * Looks the ad up by id and merges the map into it when the map is large enough. See
     * findAdInMap.
     */
    public final AdInfo getAdFromMap(HashMap<String, String> map) {
        // find cache
        return findAdInMap(map, true);
    }

    /**
     * Empty or null input returns null before any parsing.
     */
    public AdInfo getAdByData(String data) {
        if (TextUtils.isEmpty(data))
            return null;
        HashMap<String, String> map = ConfigManager.parseJsonMap(data);
        return getAdFromMap(map);
    }

    /**
     * Finds the cached ad for the JSON and merges the map into it. The lookup may already have
     * merged it once. The open is then posted to the main thread with a listener from
     * createAdListener. The lock only covers posting the runnable, not the open.
     */
    public void handleAdJson(String data) {
        HashMap<String, String> map = ConfigManager.parseJsonMap(data);
        final AdInfo info = getAdFromMap(map);
        // found ad in cache
        if (info != null) {
            info.updateFromMap(map);
            synchronized (this) {
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        openAdInternal(info, createAdListener(info));
                    }
                });
            }
        }
    }

    /**
     * Fetches the native data registered for the record's id and copies the record's fields into
     * it, so the native wrapper sees the latest values. Returns null for a null record or when
     * nothing is registered.
     */
    public NativeAdData findAdController(AdInfo info) {
        if (info != null) {
            NativeAdData nativeData;
            String msg = Base64Decryptor.decryptString(new byte[]{}, 247) + info.getId() + Base64Decryptor.decryptString(new byte[]{}, 1) + info.getType();
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 46), msg);
            nativeData = (NativeAdData) NativeDispatchProxy.getInstance().getNativeData(info.getId());
            if (nativeData != null) {
                nativeData.getAdInfo().copyFrom(info);
            }
            return nativeData;
        }

        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 249), Base64Decryptor.decryptString(new byte[]{}, 95));

        return null;

    }


    /**
     * Builds an ActivityHost that always reports the current activity. It sends rendered views to
     * the shared controller's attachViewToContainer.
     */
    public ActivityHost createAdListener(final AdInfo info) {
        return new ActivityHost() {

            @Override
            public Activity getActivity() {


                return getCurrentActivity();
            }

            @Override
            public void renderView(View view, String identifier) {
                if (info != null) {
                    // For two types, or one status, the record is marked as clicked when its view
                    // is rendered. A null record skips this and still attaches the view.
                    if (info.getType().equals(XorDecoder.decode(new byte[]{}, 28)) || info.getType().equals(Base64Decryptor.decryptString(new byte[]{}, 98)) || info.getStatus().equals(XorDecoder.decode(new byte[]{}, 190))) {
                        info.markClicked();
                    }

                }

                AdController.getDefaultInstance().attachViewToContainer(view, identifier);

            }
        };
    }

    /**
     * Reads the id from the map and returns the cached record. An id that is not numeric throws
     * NumberFormatException to the caller. The map is merged only when update is set and it has
     * more than five entries, so a map holding just an id and a few fields works as a plain
     * lookup.
     */
    public final AdInfo findAdInMap(HashMap<String, String> map, boolean update) {
        if (map == null)
            return null;
        String idStr = map.get(Base64Decryptor.decryptString(new byte[]{}, 138));

        if (idStr == null)
            return null;
        int id = Integer.parseInt(idStr);
        AdInfo info = adCache.get(id);

        if (update && info != null && map.size() > 5) {
            info.updateFromMap(map);
        }

        return info;
    }

    /**
     * Opens a cached ad. Returns true only when the open has been posted to the source. Returns
     * false when the ad is blocked by the event callback, when it is not cached, or when its
     * source is missing. Native types return whatever the proxy's dispatch returns. adInfo must
     * not be null, because its channel id is read first.
     */
    public boolean openAdInternal(final AdInfo adInfo, final ActivityHost activityHost) {
        // When the callback is active and the channel enabled, the first call for an ad records a
        // failure, marks it blocked and returns false. A second call with the same record passes
        // this gate because the record is now blocked.
        if (AdSdkHolder.eventCallback != null &&
                AdSdkHolder.eventCallback.isActive() &&
                AdSdkHolder.eventCallback.isChannelEnabled(adInfo.getChannelId()) &&
                !adInfo.isBlocked()) {
            adInfo.setFailure(Base64Decryptor.decryptString(new byte[]{}, 210), "");
            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 243), Base64Decryptor.decryptString(new byte[]{}, 29));

            adInfo.markBlocked();
            return false;
        }
        AdInfo currentInfo = getAdById(adInfo.getId());
        final AdInfo finalCurrentInfo = currentInfo;
        if (finalCurrentInfo != null) {

            // update data
            HashMap<String, String> params = currentInfo.getParams();
            // The params of the cached record are signed here, and the caller's record is then
            // merged into it.
            if (!adInfo.getStatus().equals(XorDecoder.decode(new byte[]{}, 69))) {
                RequestSigner.buildSignedQuery(params);
            }
            finalCurrentInfo.update(adInfo);
            final String sourceName = finalCurrentInfo.getSourceName();

            if (adCache.size() > 30) {
                cleanupAds();
            }

            final String debugMsg = XorDecoder.decode(new byte[]{}, 255) + finalCurrentInfo;

            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 31), debugMsg);
            scheduleRetry(finalCurrentInfo);
            AdSource source = findAdSource(sourceName);
            String finalAdType = finalCurrentInfo.getType();
            // The layout is adjusted before the source check, so the banner gravity may change
            // even when the open then fails for a missing source.
            adjustAdLayout(finalCurrentInfo);

            // source not found
            if (source == null) {
                finalCurrentInfo.setFailure("", XorDecoder.decode(new byte[]{}, 255) + sourceName);
                String sourceNotfoundMsg = XorDecoder.decode(new byte[]{}, 74) + sourceName;
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 91), sourceNotfoundMsg);

                // clear
                NativeDispatchProxy.getInstance().removeNativeData(finalCurrentInfo.getId());
                return false;
            }

            // 打开原生广告
            if (finalAdType.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 37))
                    || finalAdType.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 122))) {

                return NativeDispatchProxy.getInstance().dispatchNativeAd(finalCurrentInfo, activityHost);
            } else {
                // A registered native data object plus the decoded type sends a non-native type
                // through the native dispatch path instead.
                NativeAdData nativeData = findAdController(adInfo);
                if (nativeData != null) {
                    String type = finalCurrentInfo.getType();
                    if (TextUtils.equals(Base64Decryptor.decryptString(new byte[]{}, 31), type)) {
                        return NativeDispatchProxy.getInstance().dispatchNativeAd(finalCurrentInfo, activityHost);
                    }
                }

                finalCurrentInfo.prepareOpen();

                finalCurrentInfo.markOpening();

                // open the ad through its source
                final AdSource finalSource = source;
                // The source's openAD runs in a later handler step, so true is returned before the
                // ad is actually opened. Without a caller-supplied host, a new listener bound to
                // this record is built.
                HandlerUtil.post2(new Runnable() {
                    @Override
                    public void run() {
                        if (activityHost != null) {
                            finalSource.openAD(finalCurrentInfo, activityHost);
                        } else {
                            finalSource.openAD(finalCurrentInfo, createAdListener(finalCurrentInfo));
                        }

                    }
                });
                return true;
            }
        }
        LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 169), Base64Decryptor.decryptString(new byte[]{}, 54));
        return false;
    }

    // for these states, run the initializer again after 2 seconds
    public final void scheduleRetry(final AdInfo info) {
        // Only the two decoded statuses trigger the retry. A null record or any other status does
        // nothing.
        if (info != null && (info.getStatus().equals(XorDecoder.decode(new byte[]{}, 169)) || info.getStatus().equals(XorDecoder.decode(new byte[]{}, 106)))) {
            HandlerUtil.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    runAdInitializer();

                }
            }, 2 * 1000);
        }
    }

    /**
     * Matching ignores case. A null name never matches, because equalsIgnoreCase(null) returns
     * false.
     */
    public AdSource findAdSource(String name) {
        for (AdSource source : adSources) {
            if (source != null && source.getName().equalsIgnoreCase(name)) {
                return source;
            }
        }
        return null;
    }

    /**
     * For the listed types and statuses, places the banner container by the record's position.
     * Positions below 100 put it bottom-centred. Positions from 100 up put it top-centred and
     * store the offset, so 130 stores "30".
     */
    public final void adjustAdLayout(AdInfo info) {
        String type = info.getType();
        String status = info.getStatus();
        int position = 0;

        String debug = XorDecoder.decode(new byte[]{}, 28) + type + Base64Decryptor.decryptString(new byte[]{}, 45) + status + Base64Decryptor.decryptString(new byte[]{}, 59) + info.getPosition();
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 10), debug);
        if (TextUtils.equals(type, Base64Decryptor.decryptString(new byte[]{}, 55))
                || TextUtils.equals(type, Base64Decryptor.decryptString(new byte[]{}, 75))
                || TextUtils.equals(status, XorDecoder.decode(new byte[]{}, 7))
                || TextUtils.equals(status, XorDecoder.decode(new byte[]{}, 84))) {


            try {
                position = info.getPosition();

                // A missing container or params of another class throw here. The catch logs that
                // and leaves the layout unchanged.
                FrameLayout fl = getAdContainer(Base64Decryptor.decryptString(new byte[]{}, 243));
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fl.getLayoutParams();

                if (position < 100) {
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else {
                    int tmp = position - 100;
                    info.putExtra(XorDecoder.decode(new byte[]{}, 89), "" + tmp);
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
                fl.setLayoutParams(lp);
            } catch (Exception e) {
                LogUtil.debugWithThrowable(XorDecoder.decode(new byte[]{}, 172), XorDecoder.decode(new byte[]{}, 1), e);
            }
        }

    }

    /**
     * Restores the banner collapsed by pauseAdDisplay. The early return makes a second call do
     * nothing while the state is already showing.
     */
    public void showBanner() {

        if (containerState == STATE_SHOWING) return;
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 205), Base64Decryptor.decryptString(new byte[]{}, 148));
        containerState = STATE_SHOWING;

        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                FrameLayout bottomFlb = getAdContainer(XorDecoder.decode(new byte[]{}, 90));
                FrameLayout bottomFlbAlt = getAdContainer(Base64Decryptor.decryptString(new byte[]{}, 135));
                // If either of these containers already holds a view, the banner is collapsed
                // again instead of shown. The state was just set to showing, so pauseAdDisplay
                // goes ahead and sets it back to hidden.
                if ((bottomFlb != null && bottomFlb.getChildCount() > 0) || (bottomFlbAlt != null && bottomFlbAlt.getChildCount() > 0)) {
                    pauseAdDisplay();
                    return;
                }


                FrameLayout fl = getAdContainer(XorDecoder.decode(new byte[]{}, 38));


                if (fl != null) {
                    if (layoutMode != MODE_ANIMATION_WEIGHT) {

                        if(layoutMode == MODE_ANIMATION_TOP){
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl.getLayoutParams();
                            // wrap content
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            // Uses the width saved at collapse time, or bannerWidth when none was
                            // saved. The reset to the sentinel lets the next collapse save a fresh
                            // width.
                            params.width = savedWidth != WIDTH_NOT_SAVED ? savedWidth : bannerWidth;

                            savedWidth = WIDTH_NOT_SAVED;

                            fl.setLayoutParams(params);

                        }
                        // In height mode nothing was resized, so making the container visible is
                        // the whole restore.
                        fl.setVisibility(View.VISIBLE);
                    } else {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl.getLayoutParams();
                        String s = Base64Decryptor.decryptString(new byte[]{}, 174) + bannerWidth + XorDecoder.decode(new byte[]{}, 219) + params.width + Base64Decryptor.decryptString(new byte[]{}, 141) + savedWidth;
                        LogUtil.debug(XorDecoder.decode(new byte[]{}, 33), s);
                        // wrap content

                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // In weight mode the restore is the same as top mode but never touches
                        // visibility, because the weight-mode collapse never changed it.
                        params.width = savedWidth != WIDTH_NOT_SAVED ? savedWidth : bannerWidth;
                        savedWidth = WIDTH_NOT_SAVED;
                        fl.setLayoutParams(params);
                    }
                }

            }
        });
    }

    /**
     * Loads an AdSource subclass by name with this class's loader. The class needs a public
     * no-argument constructor, and it is kept only when init returns true. Classes that are not
     * AdSources, and any failures, are skipped.
     */
    public final void loadAdSource(String className) {

        if (className == null)
            return;

        ClassLoader loader = AdController.class.getClassLoader();
        try {
            if (!assertionsOff && loader == null) {
                throw new AssertionError();
            }
            Class<AdSource> adSourceClass = AdSource.class;
            Class<?> cls = loader.loadClass(className);
            if (adSourceClass.isAssignableFrom(cls)) {
                AdSource source = (AdSource) cls.newInstance();
                if (source.init(getCurrentActivity())) {
                    adSources.add(source);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Map from the activity hashCode string to that activity's position-to-container map. Entries
     * are filled by getAdContainer and removed in activityOnDestroy.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> containersByActivity = new ConcurrentHashMap<String, HashMap<String, FrameLayout>>();

    /**
     * Puts a rendered view into the container named by identifier. A null container, for example
     * when there is no current activity, drops the view.
     */
    public void attachViewToContainer(View view, String identifier) {
        FrameLayout parent = getAdContainer(identifier);
        if (parent != null) {

            // Except for two identifiers, whose views stack up, the container is emptied first, so
            // it shows only the newest view.
            if (
                    !XorDecoder.decode(new byte[]{}, 240).equals(identifier) &&
                            !XorDecoder.decode(new byte[]{}, 14).equals(identifier)
            )
                parent.removeAllViews();

            if (
                    XorDecoder.decode(new byte[]{}, 190).equals(identifier) ||
                            Base64Decryptor.decryptString(new byte[]{}, 182).equals(identifier)
            ) {
                // Gives the view centred MATCH_PARENT by WRAP_CONTENT params when it has none. If
                // its params are of another LayoutParams class, the cast throws and the exception
                // is logged.
                try {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (params == null) {
                        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                    }
                    view.setLayoutParams(params);

                } catch (Exception e) {
                    LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 216), e.getMessage());
                }

            } else if (
                    Base64Decryptor.decryptString(new byte[]{}, 198).equals(identifier) ||
                            XorDecoder.decode(new byte[]{}, 19).equals(identifier)
            ) {
                // swallow clicks on the view
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        return;
                    }
                });
            }
            // When the view already has a parent, that parent is added instead. The parent must
            // itself be unattached, or addView throws IllegalStateException.
            parent.addView(view.getParent() != null ? (View) view.getParent() : view);

        }
    }

    /**
     * Same as requestAdInfo with every minimum set to zero.
     */
    public NativeAdData getAdInfo(String position) {
        return requestAdInfo(position, 0, 0, 0, 0);

    }

    /**
     * Returns whatever the proxy's closeEmbeddedAd returns for this record.
     */
    public boolean canShowAd(AdInfo ad) {
        return NativeDispatchProxy.getInstance().closeEmbeddedAd(ad);
    }


    /**
     * Forwards to cancelAd, so the native ad with this id is closed through the proxy.
     */
    public void showAd(String adId) {
        cancelAd(adId);
    }

    public void cancelAd(String adId) {
        NativeDispatchProxy.getInstance().closeNativeAd(adId);
    }

    /**
     * Drops the record from the cache and, for two types, its native data too, then recycles it. A
     * null record is ignored.
     */
    public void removeAd(AdInfo ad) {
        if (ad != null) {

            int id = ad.getId();
            if (adCache.containsKey(id))
                adCache.remove(id);
            String type = ad.getType();
            if (type.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 97)) || type.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 102))) {
                NativeDispatchProxy.getInstance().removeNativeData(id);
            }

            ad.recycle();

        }

    }

    public void setEnabled(boolean isEnable) {
        this.enabled = isEnable;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Asks AdLoader for ad data under the given limits. When the reply has the decoded key, it
     * wraps the reply in a new, uncached AdInfo and returns its registered native data, which may
     * be null. Otherwise it logs and returns null.
     */
    public NativeAdData requestAdInfo(String id, int minHeight, int minWidth, int minPrice, int minLevel) {


        String data = AdLoader.requestAdData(id, minHeight, minWidth, minPrice, minLevel, 0);
        HashMap<String, String> map = ConfigManager.parseJsonMap(data);

        if (map.containsKey(Base64Decryptor.decryptString(new byte[]{}, 217))) {

            return findAdController(new AdInfo(map));
        } else {
            String errorMsg = XorDecoder.decode(new byte[]{}, 212) + id;
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 136), errorMsg);
            return null;
        }
    }

    /**
     * Looks the ad up, merging the map into it when the map is large enough, then asks its source
     * on the main thread to check it. A missing source is only logged.
     */
    public void checkAd(String data) {
        HashMap<String, String> map = ConfigManager.parseJsonMap(data);
        final AdInfo info = getAdFromMap(map);
        if (info != null) {
            synchronized (this) {
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String sourceName = info.getSourceName();
                        final AdSource source = findAdSource(sourceName);
                        if (source != null) {
                            source.checkAD(info);
                        } else {
                            String sourceNotfoundMsg = Base64Decryptor.decryptString(new byte[]{}, 60) + sourceName;
                            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 234), sourceNotfoundMsg);
                        }
                    }
                });
            }
        }
    }

    /**
     * Finds the cached ad and posts updateAd for it, which merges the record and closes the ad.
     */
    public void updateAdByData(String data) {
        final AdInfo info = getAdFromMap(ConfigManager.parseJsonMap(data));
        if (info != null) {
            synchronized (this) {
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAd(info);
                    }
                });
            }
        }
    }

    /**
     * Marks the ad timed out and notifies MessageManager on the calling thread. The native data
     * removal, the source clear and the cleanup pass run on the main thread, and only when the
     * source exists. Any Throwable there is logged and not passed on.
     */
    public void clearTimeoutAd(String data) {
        final AdInfo info = getAdFromMap(ConfigManager.parseJsonMap(data));
        if (info == null)
            return;
        info.markTimedOut();
        MessageManager.obtainInstance().notifyTimeout(info);
        final AdSource source = findAdSource(info.getSourceName());
        if (source != null) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String type = info.getType();
                        if (type.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 3))
                                || type.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 66))) {
                            NativeDispatchProxy.getInstance().removeNativeData(info.getId());
                        }
                        source.clearTimeOutAd(info);
                        cleanupAds();
                    } catch (Throwable e) {
                        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 238), Base64Decryptor.decryptString(new byte[]{}, 228));
                    }
                }
            });
        }
    }

    /**
     * Looks up without merging, so the map's fields are not copied into the record. Custom ads get
     * their flags reset. Other ads get the layout width.
     */
    public void updateAdState(String data, boolean isCustomAd, int layoutWidth) {

        HashMap<String, String> map = ConfigManager.parseJsonMap(data);
        AdInfo info = findAdInMap(map, false);
        if (info != null) {

            if (isCustomAd) {
                info.resetFlags();
            } else {
                info.setLayoutWidth(layoutWidth);
            }
        }
    }

    /**
     * Merges into the cached record, then closes the ad. A record that is not cached is only
     * logged.
     */
    public void updateAd(AdInfo info) {

        LogUtil.debug(XorDecoder.decode(new byte[]{}, 170), Base64Decryptor.decryptString(new byte[]{}, 54) + info);
        AdInfo currentInfo = getAdById(info.getId());
        if (currentInfo != null) {
            currentInfo.update(info);


            String sourceName = currentInfo.getSourceName();
            AdSource source = findAdSource(sourceName);

            String debugMsg
                    = Base64Decryptor.decryptString(new byte[]{}, 168) + sourceName + Base64Decryptor.decryptString(new byte[]{}, 159) + info.getChannelId()
                            + XorDecoder.decode(new byte[]{}, 219) + info.getType() +
                            Base64Decryptor.decryptString(new byte[]{}, 96) + info.getStatus();
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 167), debugMsg);

            // && binds tighter than ||, so this reads A || B || (C && D). The native lookup runs
            // only for the third type, and it also copies the record into the native data as a
            // side effect.
            if (currentInfo.getType().equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 56)) ||
                    TextUtils.equals(currentInfo.getType(), Base64Decryptor.decryptString(new byte[]{}, 18)) ||
                    (TextUtils.equals(currentInfo.getType(), XorDecoder.decode(new byte[]{}, 66))) && findAdController(info) != null) {
                NativeDispatchProxy.getInstance().closeNativeAdById(currentInfo.getId());
            } else if (source != null) {
                source.closeAD(currentInfo);
            } else {
                String sourceNotfoundMsg = XorDecoder.decode(new byte[]{}, 84) + sourceName;
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 81), sourceNotfoundMsg);
            }

        }

    }

    /**
     * Negative ids return null before the cache is read.
     */
    public AdInfo getAdById(int id) {
        // find ad
        if (id < 0)
            return null;
        return adCache.get(id);
    }

    public int getAdPrice(int adId) {

        AdInfo info = getAdById(adId);
        // Returns 0 when the id is not cached.
        return info != null ? info.getPrice() : 0;
    }

    public void onAdClosed(String adId) {
    }

    public void onAdFailed(String adId, int error) {
    }

    /**
     * Parses an ad record and caches it under its id, replacing any record with the same id. The
     * source load is then posted to the main thread. Input that loadJson rejects is ignored.
     */
    public void addAd(String data) {
        final AdInfo info = new AdInfo();
        if (info.loadJson(data)) {
            synchronized (this) {
                adCache.put(info.getId(), info);

                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String sourceName = info.getSourceName();
                        final AdSource source = findAdSource(sourceName);

                        if (source != null) {
                            if (
                                    info.getType().equals(Base64Decryptor.decryptString(new byte[]{}, 236))
                                            || info.getType().equals(XorDecoder.decode(new byte[]{}, 209))
                                            || info.getType().contains(Base64Decryptor.decryptString(new byte[]{}, 98))
                                            || info.getType().equals(Base64Decryptor.decryptString(new byte[]{}, 216))) {
                                // For the listed types the callback is set before loadAD runs, so
                                // a success that arrives at once still registers the native data
                                // in the proxy.
                                info.setLoadCallback(new AdInfo.LoadCallback() {
                                    @Override
                                    public void onSuccess(NativeAdData nativeData) {
                                        NativeDispatchProxy.getInstance().putNativeData(info.getId(), nativeData);
                                        String cacheMsg = XorDecoder.decode(new byte[]{}, 10) + info.getId();
                                        LogUtil.debug(XorDecoder.decode(new byte[]{}, 46), cacheMsg);
                                    }

                                    @Override
                                    public void onError(String adType, String errorMsg) {
                                        String errorNativeMsg = XorDecoder.decode(new byte[]{}, 121) + info.getId();
                                        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 21), errorNativeMsg);
                                    }
                                });
                            }
                            info.prepare();

                            source.loadAD(info);

                            // Each load request is counted by its type after it has been handed to
                            // the source.
                            RateLimitedTracker.getInstance().trackRequest(info.getType());


                        } else {
                            // source not found
                            info.reportFailure("", XorDecoder.decode(new byte[]{}, 1) + sourceName);
                            String notFoundMsg = XorDecoder.decode(new byte[]{}, 156) + sourceName;
                            LogUtil.debug(XorDecoder.decode(new byte[]{}, 122), notFoundMsg);

                        }

                    }
                });
            }
        }
    }
}
