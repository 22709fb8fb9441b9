// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.manager.VivoAdManager): init succeeds when a media id
// is given and fails otherwise; the callback is told on the main thread, as the SDK does after its own set-up. The ad
// service itself is not rebuilt.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(final Application application, final VAdConfig config, final VInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (application == null || config == null || TextUtils.isEmpty(config.getMediaId())) {
                    callback.failed(new VivoAdError(VivoAdError.EMPTY_ID, "empty media id"));
                } else {
                    callback.suceess();
                }
            }
        });
    }
}
