/*
 * Wraps a NativeAdManager imported from ad.nativead.view, not the one in this package, behind a
 * static instance created on first use. Close, dispatch, embedded-ad, event and native-data calls
 * are forwarded to it. If building that bridge throws an Exception, the field stays null, and
 * every forwarding method does nothing and returns false or null. Each forwarded call sits inside
 * a Throwable catch, so errors from the bridge never reach callers. Some print the trace and
 * others drop it silently.
 */
package app.ads.controller;

import com.umeng.commonsdk.statistics.common.LogUtil;

import app.ads.core.nativead.NativeAdData;
import ad.nativead.view.NativeAdManager;
import app.util.codec.XorDecoder;

public class NativeDispatchProxy {

    public static String TAG = "NativeDispachProxy";

    public static NativeDispatchProxy instance;

    public NativeAdManager nativeBridge = null;

    public NativeDispatchProxy() {
        try {
            nativeBridge = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance is built on the first call. The bridge is built once with it and never retried
     * if its construction failed.
     */
    public static NativeDispatchProxy getInstance() {
        if (instance == null) {
            instance = new NativeDispatchProxy();
        }
        return instance;
    }

    public void closeNativeAd(String adId) {
        if (nativeBridge != null) {
            try {
                nativeBridge.closeNativeAD(adId);
            } catch (Throwable e) {
            }
        }
    }

    public void closeNativeAdById(int id) {
        if (nativeBridge != null) {
            try {
                nativeBridge.closeNativeAdById(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void sendEventCallback(int id) {
        if (nativeBridge != null) {
            try {
                // Always passes 1 and null as the second and third arguments.
                nativeBridge.eventCallBack(id, 1, null);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Returns false both when there is no bridge and when the bridge throws. When it throws, the
     * message is logged under TAG and the trace is printed.
     */
    public boolean dispatchNativeAd(AdInfo data, ActivityHost hoster) {
        if (nativeBridge != null) {
            try {
                return nativeBridge.dispatchNativeAd(data, hoster);
            } catch (Throwable t) {
                String info = XorDecoder.decode(new byte[]{}, 98) + t.getMessage();
                LogUtil.debugMessage(TAG, info);
                t.printStackTrace();
            }
        }
        return false;
    }

    public boolean closeEmbeddedAd(AdInfo id) {
        if (nativeBridge != null) {
            try {
                return nativeBridge.closeEmbeddedAd(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void removeNativeData(int data) {
        // This log is written even when there is no bridge.
        LogUtil.debugMessage(TAG, XorDecoder.decode(new byte[]{}, 37));
        if (nativeBridge != null) {
            try {
                nativeBridge.removeNativeData(data);
            } catch (Throwable e) {
            }
        }
    }

    public boolean openEmbeddedAd(NativeAdData data, ActivityHost hoster) {
        if (nativeBridge != null) {
            try {
                return nativeBridge.openEmbeddedAd(data, hoster);
            } catch (Throwable e) {
            }
        }
        return false;
    }

    public void putNativeData(int data, Object info) {
        if (nativeBridge != null) {
            try {
                nativeBridge.putNativeData(data, info);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Null can mean there is no bridge, the bridge threw, or the bridge itself returned null for
     * this id.
     */
    public Object getNativeData(int id) {
        if (nativeBridge != null) {
            try {
                return nativeBridge.getNativeDataById(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
