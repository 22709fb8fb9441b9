package ad.nativeview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.commonsdk.statistics.common.Size;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.bootstrap.SdkBootstrap;
import app.ads.controller.ActivityHost;
import app.ads.controller.AdController;
import app.ads.controller.AdInfo;
import app.ads.core.nativead.NativeAdRoot;
import app.util.screen.ActivityChecker;

/**
 * vivo 原生模板广告（信息流-message）: loads a native express ad and keeps its view per ad id until it is shown,
 * either in the container that the game's native view registers (NativeView{Bind,Register}Listener) or, for a
 * splash, in the ad's container (openSplash); closing takes the view down.
 */
public class SplashAdController {
    public SparseArray<VivoNativeExpressView> mNativeViews = new SparseArray<>();
    public SparseArray<Size> mSizes = new SparseArray<>();
    /** The view of a splash without an ad id (-1). */
    public VivoNativeExpressView splashView;
    public VivoNativeExpressView showingView;
    public NativeAdRoot mViewBinder;
    public int showAdId = -1;

    public void loadMsg(AdInfo adInfo) {
        AdParams adParams = new AdParams.Builder(adInfo.getPositionId()).build();
        Size size = new Size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        UnifiedVivoNativeExpressAd expressAd = new UnifiedVivoNativeExpressAd(SdkBootstrap.obtain().getActivity(),
                adParams, new VivoNativeExpressAdListener(this, adInfo, size));
        expressAd.loadAd();
    }

    private VivoNativeExpressView findView(AdInfo adInfo) {
        return adInfo.getId() != -1 ? mNativeViews.get(adInfo.getId()) : splashView;
    }

    public void openSplash(AdInfo adInfo, ActivityHost host) {
        VivoNativeExpressView view = findView(adInfo);
        if (view == null) {
            adInfo.reportShowFailure("", "no express ad view");
            return;
        }
        ActivityChecker.removeFromParent(view);
        showingView = view;
        if (host != null) {
            host.renderView(view, adInfo.getContainerName());
        } else {
            AdController.getDefaultInstance().attachViewToContainer(view, adInfo.getContainerName());
        }
    }

    /** Puts the ad's view into the container that the game's native view registered. */
    public void register(VivoNativeExpressView view, ViewGroup container, AdInfo adInfo) {
        Size size = mSizes.get(adInfo.getId());
        ActivityChecker.removeFromParent(view);
        container.addView(view, size != null ? new ViewGroup.LayoutParams(size.width, size.height)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showingView = view;
    }

    public void closeSplash(AdInfo adInfo) {
        VivoNativeExpressView view = findView(adInfo);
        ActivityChecker.removeFromParent(view);
        if (view != null && view == splashView) {
            splashView = null;
        }
    }

    /** The first RelativeLayout inside the express view (where the SDK keeps its close control), or null. */
    public RelativeLayout getCloseView(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RelativeLayout) {
                return (RelativeLayout) child;
            }
            if (child instanceof ViewGroup) {
                RelativeLayout found = getCloseView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        VivoNativeExpressView view = mNativeViews.get(adInfo.getId());
        if (view != null) {
            view.destroy();
        }
        mNativeViews.remove(adInfo.getId());
        mSizes.remove(adInfo.getId());
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
