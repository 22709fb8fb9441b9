/*
 * Shows one download-progress notification through a lazily created singleton. init must run first
 * to store the context and NotificationManager, because until then showProgress returns early.
 * showProgress creates the channel and builder once, loads a large icon from DiskCache or a
 * fallback bitmap, and posts with id 11, and cancel removes that same id.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.util.BitmapLoader;
import com.zf.woly.vivo.R;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class ProgressNotifier {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ProgressNotifier instance = null;
    private Notification.Builder builder;
    private NotificationManager notificationManager;
    private Context context;
    private NotificationChannel channel;
    private Bitmap largeIcon;
    private String iconUrl;

    private ProgressNotifier() {

    }

    /**
     * The second null check inside the lock stops two racing threads from both creating an
     * instance.
     */
    public static ProgressNotifier getInstance() {
        if (instance == null) {
            synchronized (ProgressNotifier.class) {
                if (instance == null) {
                    instance = new ProgressNotifier();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Base64Decryptor.decryptString(new byte[]{}, 64));
        this.context = context;
    }

    public void showProgress(float progress, String thumb) {
        if (notificationManager == null || context == null) {
            return;
        }
        int api = Build.VERSION.SDK_INT;
        // The channel object is built once but registered on every call.
        if (api >= Build.VERSION_CODES.O) {
            if (channel == null) {
                channel = new NotificationChannel(Base64Decryptor.decryptString(new byte[]{}, 74), Base64Decryptor.decryptString(new byte[]{}, 243), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(XorDecoder.decode(new byte[]{}, 162));
                channel.enableLights(false);
                channel.enableVibration(false);
            }
            notificationManager.createNotificationChannel(channel);
        }
        // The builder is only created on API 26 and later; below that it stays null and nothing is
        // posted.
        if (builder == null) {
            if (api >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, Base64Decryptor.decryptString(new byte[]{}, 219))
                        .setAutoCancel(false)
                        .setOngoing(false)
                        .setSmallIcon(R.drawable.vivo_module_ad_download)
                        .setPriority(Notification.PRIORITY_DEFAULT);
            }
        }
        // The icon is reloaded only when a new, non-empty thumb URL arrives, and it is remembered
        // in iconUrl for later calls.
        if (!TextUtils.isEmpty(thumb) && !thumb.equals(iconUrl)) {
            iconUrl = thumb;
            largeIcon = DiskCache.getInstance().getBitmap(iconUrl);
        }
        // Tries the cache again for the last known URL, then falls back to a bitmap loaded by a
        // decoded name.
        if (largeIcon == null) {
            largeIcon = DiskCache.getInstance().getBitmap(iconUrl);
            if (largeIcon == null) {
                largeIcon = BitmapLoader.loadBitmap(context, XorDecoder.decode(new byte[]{}, 237));
            }
        }
        if (builder != null && notificationManager != null) {
            builder.setLargeIcon(largeIcon);
            // Casting truncates the progress, so 42.9 shows as 42 out of a maximum of 100.
            int p = (int) progress;
            builder.setContentTitle(XorDecoder.decode(new byte[]{}, 140) + p + Base64Decryptor.decryptString(new byte[]{}, 147));
            builder.setProgress(100, p, false);
            Notification no = builder.build();
            // Reusing id 11 replaces the earlier progress notification instead of adding another
            // one.
            notificationManager.notify(11, no);
        }
    }

    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
    }
}
