/*
 * Routes ad lifecycle events to listeners registered for each ad. Load start and load data go to a
 * LoadCallback found by the ad's tag. Data, click, show, close and removal go to an AdCallback
 * found first by the ad's id and then by its tag. The three maps are public and filled from
 * outside this class. Each handle or report method only looks up a listener and forwards the
 * event, doing nothing when none matches. getManager returns the instance kept by SingletonBase.
 */
package app.ads.controller;

import android.text.TextUtils;

import com.umeng.commonsdk.statistics.common.LogUtil;

import java.util.HashMap;

import app.base.SingletonBase;
import app.ads.core.nativead.NativeAdData;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class NativeAdManager extends SingletonBase {

    public interface LoadCallback {
        void onLoadStart(AdInfo adData);
        void onLoadData(AdInfo adData, AdPayload data);
        void onLoadEnd();
    }

    public static NativeAdManager getManager() {
        return (NativeAdManager) SingletonBase.getInstance(NativeAdManager.class);
    }

    public interface AdCallback {
        void onAdData(AdInfo adData, AdPayload data);
        void onAdClick(AdInfo adData);
        void onAdShow(AdInfo adData);
        void onAdClose(AdInfo adData);
        void onAdRemoved(AdInfo adData);
    }

    /**
     * Plain unsynchronized HashMaps, read on every dispatch and written by whoever registers
     * listeners.
     */
    public final HashMap<String, LoadCallback> loadListenersByTag = new HashMap<>();
    public final HashMap<String, AdCallback> callbacksByTag = new HashMap<>();
    public final HashMap<Integer, AdCallback> callbacksById = new HashMap<>();

    public final AdCallback getCallback(AdInfo adData) {
        if (adData == null) {
            return null;
        }
        // A callback registered for the ad's id wins over one registered for its tag.
        if (callbacksById.size() > 0 && callbacksById.containsKey(adData.getId())) {
            return callbacksById.get(adData.getId());
        } else if (callbacksByTag.size() > 0 && !TextUtils.isEmpty(adData.getTag())) {
            return callbacksByTag.get(adData.getTag());
        }
        return null;
    }

    /**
     * Only the id-keyed entry is dropped. A callback registered under the ad's tag stays in place.
     */
    public final void removeCallbackById(AdInfo adData) {
        if (adData != null && callbacksById.size() > 0) {
            callbacksById.remove(Integer.valueOf(adData.getId()));
        }
    }

    /**
     * Delegates to the default AdController instance; this manager keeps no ad data of its own.
     */
    public NativeAdData getEmbeddedAd(String id) {
        return AdController.getDefaultInstance().getAdInfo(id);
    }

    public void handleClose(AdInfo adData) {
        AdCallback callback = getCallback(adData);
        if (callback != null) {
            callback.onAdClose(adData);
        }
    }

    public void handleAdClick(AdInfo adData) {
        AdCallback callback = getCallback(adData);
        if (callback != null) {
            callback.onAdClick(adData);
        }
    }

    /**
     * Load listeners are keyed by tag only, so an ad with a null or empty tag never gets load
     * events.
     */
    public final LoadCallback getLoadListener(AdInfo adData) {
        if (adData == null || TextUtils.isEmpty(adData.getTag())) {
            return null;
        }
        return loadListenersByTag.get(adData.getTag());
    }

    /**
     * The first debug log is written whether or not a callback exists; the second only when one is
     * found.
     */
    public void reportShow(AdInfo adData) {
        AdCallback callback = getCallback(adData);
        String message = XorDecoder.decode(new byte[]{}, 41);
        LogUtil.debug(XorDecoder.decode(new byte[]{}, 94), message);
        if (callback != null) {
            String logMessage = Base64Decryptor.decryptString(new byte[]{}, 221);
            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 234), logMessage);
            callback.onAdShow(adData);
        }
    }

    public void handleLoadStart(AdInfo adData) {
        LoadCallback listener = getLoadListener(adData);
        if (listener != null) {
            listener.onLoadStart(adData);
        }
    }

    public void handleAdData(AdInfo adData, AdPayload data) {
        AdCallback callback = getCallback(adData);
        if (callback != null) {
            callback.onAdData(adData, data);
        }
    }

    /**
     * Once onAdRemoved has run, the id-keyed callback is removed. Later events for that ad then
     * fall back to a tag callback if there is one. When no callback matches, nothing is removed.
     */
    public void removeAd(AdInfo adData) {
        String message = XorDecoder.decode(new byte[]{}, 253) + callbacksByTag.size();
        LogUtil.debug(XorDecoder.decode(new byte[]{}, 58), message);
        AdCallback callback = getCallback(adData);
        if (callback != null) {
            String logMessage = Base64Decryptor.decryptString(new byte[]{}, 98);
            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 51), logMessage);
            callback.onAdRemoved(adData);
            removeCallbackById(adData);
        }
    }

    /**
     * Takes a raw tag instead of an AdInfo, and onLoadEnd receives no ad argument.
     */
    public void notifyLoadEnd(String tag) {
        LoadCallback listener = loadListenersByTag.get(tag);
        if (listener != null) {
            listener.onLoadEnd();
        }
    }

    public void handleLoadData(AdInfo adData, AdPayload data) {
        LoadCallback listener = getLoadListener(adData);
        if (listener != null) {
            listener.onLoadData(adData, data);
        }
    }
}
