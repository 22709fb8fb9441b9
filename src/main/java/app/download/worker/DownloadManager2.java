/*
 * Downloads URLs on TaskExecutor threads into the "downloads" folder under the app's files dir,
 * and reports each download's events to its observer on the main thread. enqueue hands out a
 * rising id and records it as the URL's latest. Before each write the worker compares its id with
 * that mapping, so cancel, which removes the mapping, or a newer enqueue of the same URL stops the
 * older transfer. Observers are looked up when each event runs on the main thread, so calling
 * observe right after enqueue in the same main-thread task still catches the first event.
 */
package app.download.worker;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.task.TaskExecutor;

/**
 * Downloads a URL over HTTP into the app's files/downloads folder; the observer of a download id is told its start,
 * its progress in percent, the file when done or the failure, on the main thread.
 */
public class DownloadManager2 {
    private static DownloadManager2 instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ids start at 1 and only grow for this instance.
     */
    private final AtomicLong nextId = new AtomicLong(1);
    /**
     * Keyed by download id. It is a concurrent map because observe and cancel may run on any
     * thread while dispatch runs on the main thread.
     */
    private final Map<Long, DownloadCallback> observers = new ConcurrentHashMap<>();
    /**
     * Each URL's latest download id, kept after it ends: a download whose id is gone was cancelled, one whose id
     * was replaced was superseded by a newer download of the same file.
     */
    private final Map<String, Long> latest = new ConcurrentHashMap<>();

    public interface DownloadCallback {
        void onEvent(DownloadEvent event);
    }

    /**
     * download() reads only url and fileName from a request.
     */
    public static class DownloadRequest {
        public final String url;
        public String title;
        public String description;
        public String notificationText;
        public String fileName;
        public String tag;
        public boolean notify;
        public boolean allowMobile = true;

        public DownloadRequest(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setNotificationText(String notificationText) {
            this.notificationText = notificationText;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setNotify(boolean notify) {
            this.notify = notify;
        }

        public void setAllowMobile(boolean allowMobile) {
            this.allowMobile = allowMobile;
        }
    }

    private DownloadManager2(Context context) {
        // Holding the application context rather than the caller's keeps this singleton from
        // holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager2 getInstance(Context context) {
        // A different application context replaces the singleton, dropping the old id counter and
        // maps, so ids restart at 1.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    public long enqueue(final DownloadRequest request) {
        final long id = nextId.getAndIncrement();
        // Recorded before the task starts, so the worker's first check already sees this id.
        // Enqueueing the same URL again replaces the entry, and the older worker quits at its next
        // buffer.
        latest.put(request.url, id);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                download(id, request);
            }
        });
        return id;
    }

    public void observe(long id, DownloadCallback callback) {
        observers.put(id, callback);
    }

    /** Stops the download of this URL and drops its observer. */
    public void cancel(String url) {
        // Only the URL's latest id loses its observer. Its worker notices the missing mapping at
        // its next read, deletes the partial file and returns without a terminal event.
        Long id = latest.remove(url);
        if (id != null) {
            observers.remove(id);
        }
    }

    private void download(long id, DownloadRequest request) {
        // The file name is request.fileName, else the URL's last path segment, else "download".
        // new File(name).getName() strips directories, so "a/b.apk" becomes "b.apk".
        String name = TextUtils.isEmpty(request.fileName) ? Uri.parse(request.url).getLastPathSegment() : request.fileName;
        File file = new File(new File(context.getFilesDir(), "downloads"), new File(name == null ? "download" : name).getName());
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            // Any non-2xx status ends as FAILED through the catch; for example 404 / 100 = 4,
            // which is not 2.
            if (conn.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            // Set to -1 when the server sends no length; percent then stays 0, so no PROGRESS
            // events are posted before DONE.
            long total = conn.getContentLengthLong();
            post(id, new DownloadEvent(DownloadEvent.STARTED, 0, null));
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int last = 0;
                for (int n; (n = in.read(buf)) != -1; ) {
                    // If this id is no longer the URL's latest, the worker stops. It deletes the
                    // file only when the mapping is gone (a cancel), because a superseding
                    // download may be writing the same path.
                    if (!Long.valueOf(id).equals(latest.get(request.url))) {
                        if (!latest.containsKey(request.url)) {
                            file.delete();
                        }
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    // Example: 4,096 of 16,384 bytes gives 25. done * 100 is computed in long, so
                    // it does not overflow on large files.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only changed percentages are posted, which caps PROGRESS events at 100 per
                    // download.
                    if (percent != last) {
                        last = percent;
                        post(id, new DownloadEvent(DownloadEvent.PROGRESS, percent, null));
                    }
                }
            }
            // DONE carries 100 and the absolute path of the written file.
            post(id, new DownloadEvent(DownloadEvent.DONE, 100, file.getAbsolutePath()));
        } catch (Exception e) {
            // getOrDefault treats a missing mapping as this id. After a failure the partial file
            // is deleted unless a newer download of the URL has taken over.
            if (Long.valueOf(id).equals(latest.getOrDefault(request.url, id))) {
                file.delete();
            }
            // This is posted even after a cancel, but cancel already removed the observer, so
            // nothing is delivered.
            post(id, new DownloadEvent(DownloadEvent.FAILED, 0, null));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void post(final long id, final DownloadEvent event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // DONE and FAILED (status 2 or more) remove the observer as they are delivered, so
                // each id gets at most one terminal event and the map does not keep finished ids.
                DownloadCallback callback = event.getStatus() >= DownloadEvent.DONE ? observers.remove(id) : observers.get(id);
                if (callback != null) {
                    callback.onEvent(event);
                }
            }
        });
    }
}
