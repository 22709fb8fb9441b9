// Part of the stand-in for the vivo ad SDK's public API: loads a position's ad list from the ad server
// (ApiUrls.AD_LIST_URL, a setting that runs and tests point at this machine) through the SDK's own AdListRequest on
// a worker thread, and answers on the main thread with the list's first ad or the error. Without a server the
// load answers with no ad (null): the facade then shows its placeholder.
package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.request.AdListListener;
import com.vivo.mobilead.request.AdListRequest;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.List;

public class AdListLoader {
    /** The error when the server's list holds no ad. */
    public static final int NO_AD = 40218;

    public interface Callback {
        void onAd(AdItem ad);

        void onError(VivoAdError error);
    }

    /** On the main thread: an error for an empty position id, else the server's first ad, or null without one. */
    public static void loadOrPlaceholder(final String positionId, final int reqType, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(positionId)) {
                    callback.onError(new VivoAdError(VivoAdError.EMPTY_ID, "empty position id"));
                } else if (TextUtils.isEmpty(ApiUrls.AD_LIST_URL)) {
                    callback.onAd(null);
                } else {
                    load(positionId, reqType, callback);
                }
            }
        });
    }

    private static void load(final String positionId, final int reqType, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final AdListListener listener = new AdListListener() {
            @Override
            public void onSuccess(final List<AdItem> list) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null || list.isEmpty()) {
                            callback.onError(new VivoAdError(NO_AD, "no ad"));
                        } else {
                            callback.onAd(list.get(0));
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new VivoAdError(code, msg));
                    }
                });
            }
        };
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                try {
                    new AdListRequest(positionId, "", reqType, 1, 0, 0, 0, null, null, listener, 0, -1, "", "", 0, 0)
                            .call();
                } catch (Exception e) {
                    listener.onFailure(NO_AD, String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
