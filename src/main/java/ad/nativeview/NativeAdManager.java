/*
 * Loads vivo native ads for AdInfo requests and attaches the resulting responses to app views.
 * loadAD may delay the very first load, and loadNativeAD starts an SDK request whose
 * NativeAdLoadListener builds an AdRequest. That request's registration hook calls registerView,
 * which wraps the app's views in a VivoNativeAdContainer. State is shared with the listener
 * through SparseArrays keyed by AdInfo id. One tracked video view is paused, resumed and released
 * by closeMsg and the lifecycle methods, and resuming the activity captured at the last
 * registerView restarts it.
 */
package ad.nativeview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.umeng.commonsdk.statistics.common.HandlerUtil;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.zf.woly.vivo.R;

import ads.bootstrap.SdkBootstrap;
import app.util.screen.ActivityChecker;
import app.ads.controller.AdController;
import app.ads.controller.AdInfo;
import app.ads.core.nativead.AdRequest;
import app.vivo.init.VivoSdkInitializer;
import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager {
    private static final String TAG = null;
    /**
     * AdRequests by AdInfo id; filled by the load listener and cleared on close or timeout.
     */
    SparseArray<AdRequest> mNativeBeans = new SparseArray<>();

    /**
     * Views by AdInfo id; removed on close and released on timeout.
     */
    SparseArray<View> mNativeViews = new SparseArray<>();

    /**
     * AdInfo of requests registered with a video view, by id; removed in clearTimeOutAd.
     */
    private SparseArray<AdInfo> msgParams = new SparseArray<>();

    /**
     * Only the first loadAD call compares the time against SDK initialization.
     */
    private boolean isFirstTime = true;
    /**
     * Set on the first layout of a registered video when the container's first child class name
     * contains a decoded marker; it changes how onResume restarts the video.
     */
    public boolean isQQVideo;
    /**
     * Activity that was current at the latest registerView; its resume triggers onResume.
     */
    private Activity currentActivity;
    /**
     * Only the most recently registered video view is tracked; registering another replaces the
     * reference.
     */
    private NativeVideoView tVideoView;
    private int plaqueWidth = -1;


    public NativeAdManager() {
        // The callbacks are registered on the Application, so this manager hears about every
        // activity, and they are not unregistered here; only resume is acted on.
        SdkBootstrap.obtain().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

                // Resuming any other activity is ignored, as is any resume before a view has been
                // registered, while currentActivity is still null.
                if (currentActivity != null && currentActivity == activity) {
                    onResume();
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });


    }


    public void loadAD(final AdInfo adInfo) {

        LogUtil.debug(TextDecoder.decode(new byte[]{}, 148),
                StringDecoder.decode(new byte[]{}, 169) + adInfo.getId() + TextDecoder.decode(new byte[]{}, 58) + adInfo.getType());

        // The flag is cleared on the first call whether or not the load is delayed, so later calls
        // never wait.
        if (isFirstTime) {
            LogUtil.debugMessage(TextDecoder.decode(new byte[]{}, 204), TextDecoder.decode(new byte[]{}, 202));
            isFirstTime = false;
            // 首次加载距初始化过近时延迟加载
            long tTime = System.currentTimeMillis() - VivoSdkInitializer.getInstance().getInitTime();
            // A first load less than 3000 ms after init is delayed to that mark; for example, 1200
            // ms after init it waits 1800 ms. Zero or negative elapsed time, and anything at or
            // over 3000, loads at once.
            if (tTime < 3000 && tTime > 0) {
                HandlerUtil.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 233));
                        loadNativeAD(adInfo);
                    }
                }, 3000 - tTime);
            } else {
                loadNativeAD(adInfo);
            }
        } else {
            loadNativeAD(adInfo);
        }

    }


    public void loadNativeAD(final AdInfo adInfo) {

        // Requests whose extra under a decoded key equals a decoded value are skipped silently,
        // with no result reported.
        if (TextUtils.equals(adInfo.getExtra(StringDecoder.decode(new byte[]{}, 42)), StringDecoder.decode(new byte[]{}, 138))) {

            return;
        }

        LogUtil.debug(TextDecoder.decode(new byte[]{}, 203),
                TextDecoder.decode(new byte[]{}, 104) + adInfo.getId() + TextDecoder.decode(new byte[]{}, 45) + adInfo.getType());
        // Only the position id is set on the SDK params.
        NativeAdParams.Builder tBuilder = new NativeAdParams.Builder(adInfo.getPositionId());

        NativeAdParams tAdParams = tBuilder.build();

        // Each call makes a new SDK ad object and listener, so separate loads keep separate
        // callback state; the SDK gets the bootstrap's activity.
        VivoNativeAd mNativeAd = new VivoNativeAd(SdkBootstrap.obtain().getActivity(), tAdParams, new NativeAdLoadListener(this, adInfo));
        mNativeAd.loadAd();

    }


    final void registerView(final ViewGroup rootView, List<View> clickableViews, final AdInfo adInfo, ViewGroup.LayoutParams layoutParams, final AdRequest adRequest) {

        NativeResponse mResponse = (NativeResponse) adRequest.getResponse();
        // Without a stored response nothing can be registered, so an error is reported instead.
        if (mResponse == null) {
            adInfo.reportError(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 230), "", "");
            return;
        }


        // Captured for the lifecycle callback so that onResume runs when this activity comes back.
        currentActivity = AdController.getDefaultInstance().getCurrentActivity();

        VivoNativeAdContainer container = new VivoNativeAdContainer(SdkBootstrap.obtain().getApplication());

        ViewParent parent = rootView.getParent();
        // With a parent, rootView is swapped out. The container is appended to the former parent
        // with the given or rootView's own params, and rootView goes inside it at wrap_content
        // size.
        if (parent != null) {
            ViewGroup parentView = (ViewGroup) parent;
            if (layoutParams == null) {
                layoutParams = rootView.getLayoutParams();
            }

            parentView.removeView(rootView);
            parentView.addView(container, layoutParams);
            container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Without a parent the children move instead. They are collected first because
            // removing while indexing by position would shift later children, then the container
            // is added back into rootView.
            List<View> groupChildrenViews = new ArrayList<>();
            List<ViewGroup.LayoutParams> groupChildrenLayoutParams = new ArrayList<>();
            for (int i = 0; i < rootView.getChildCount(); i++) {
                groupChildrenViews.add(rootView.getChildAt(i));
                groupChildrenLayoutParams.add(rootView.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < groupChildrenViews.size(); i++) {
                // A child that fails to move is logged and skipped, and the other children are
                // still moved.
                try {
                    View child = groupChildrenViews.get(i);
                    rootView.removeView(child);
                    container.addView(child, groupChildrenLayoutParams.get(i));
                } catch (Exception e) {
                    LogUtil.debugLog(TextDecoder.decode(new byte[]{}, 184),
                            TextDecoder.decode(new byte[]{}, 207) + e.getMessage());
                }
            }
            FrameLayout.LayoutParams tLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            tLayoutParams.gravity = Gravity.CENTER;
            rootView.addView(container, tLayoutParams);

        }


        // Only the video view type passes the video view to the SDK, and only then is the view
        // tracked and the AdInfo kept in msgParams.
        if (TextUtils.equals(adRequest.getViewType(), TextDecoder.decode(new byte[]{}, 188))) {
            final NativeVideoView videoView = (NativeVideoView) adRequest.getVideoView();
            if (videoView != null) {
                tVideoView = videoView;
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so only the first layout pass runs
                        // this check.
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 只监听首次
                        View RootView = container.findViewById(R.id.pn2);
                        // isQQVideo changes only when the container has a child and the pn2 view
                        // is found; otherwise the previous value stays.
                        if (container.getChildCount() > 0) {
                            if (RootView != null) {
                                ViewGroup viewGroup = (ViewGroup) container.getChildAt(0);
                                if (viewGroup.getClass().getName().contains(StringDecoder.decode(new byte[]{}, 101))) {
                                    isQQVideo = true;
                                } else {
                                    isQQVideo = false;
                                }

                            }
                        }

                    }
                });


                msgParams.put(adInfo.getId(), adInfo);
                mResponse.registerView(container, container, videoView);
            } else {
                mResponse.registerView(container, container);
            }
        } else {
            mResponse.registerView(container, container);
        }


    }


    public void clearTimeOutAd(AdInfo adInfo) {
        int adInfoId = adInfo.getId();
        // Drops all state for this id across the three maps; the view is released before its entry
        // is removed.
        mNativeBeans.remove(adInfoId);
        msgParams.remove(adInfoId);

        View tView = mNativeViews.get(adInfoId);
        ActivityChecker.release(tView);
        mNativeViews.remove(adInfo.getId());


    }

    public void closeMsg(AdInfo adInfo) {

        // Stops and releases the tracked video and drops the reference, so later pause and resume
        // calls do nothing until another video is registered.
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 126), TextDecoder.decode(new byte[]{}, 238));
        }
        // The flag is reset even when no video is tracked.
        isQQVideo = false;

    }

    public void onPause() {

        // Does nothing when no video is tracked.
        if (tVideoView != null) {
            LogUtil.debug(TextDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 147));
            tVideoView.pause();
        }
    }

    public void onResume() {

        if (tVideoView != null) {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 104),
                    StringDecoder.decode(new byte[]{}, 34) + isQQVideo);
            try {
                // When isQQVideo is false the video is paused before start; when true, start is
                // called directly. Any throwable is printed and swallowed.
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();


            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    public void onDestroy() {

        // Releases the video and resets the flag; the reference itself is left in place.
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }


    }

}
