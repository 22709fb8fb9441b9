// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.manager.VivoAdManager): init succeeds when a media id
// is given and fails otherwise; the callback is told on the main thread, as the SDK does after its own set-up. With a
// media id, init starts the SDK's internals (once per application) as the SDK does: the core manager, the ad record
// DB, the download notification, the disk caches and the device ids (these two on a worker thread), and the
// connectivity receiver. The ad service itself is not rebuilt.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.database.DatabaseManager;
import com.vivo.mobilead.device.DeviceIdManager;
import com.vivo.mobilead.download.ProgressNotifier;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.receiver.ConnectivityReceiver;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.thread.ThreadUtils;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private Application startedApplication;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(final Application application, final VAdConfig config, final VInitCallback callback) {
        if (application != null && config != null && !TextUtils.isEmpty(config.getMediaId())) {
            start(application, config.getMediaId());
        }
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

    private synchronized void start(final Application application, String mediaId) {
        if (startedApplication == application) {
            return;
        }
        startedApplication = application;
        AdManager.getInstance().init(application, mediaId);
        DatabaseManager.getInstance().init(application);
        ProgressNotifier.getInstance().init(application);
        DeviceIdManager.getInstance().setContext(application);
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                DiskCache.getInstance().initCaches(application);
                DeviceIdManager.getInstance().init(application);
            }
        });
        application.registerReceiver(new ConnectivityReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
