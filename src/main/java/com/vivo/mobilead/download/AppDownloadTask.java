/*
 * Drives one ad's app download from first click to install. Clicks and lifecycle callbacks move a
 * shared status field between pending, running, paused, error and success. Each transition hands
 * the DownloadManager call to a pool thread and posts view text changes to the main thread.
 * Progress, failure and install callbacks feed back into that status, and a failure schedules
 * timeoutTask after 15 seconds unless the task is suspended. Once install is launched a package
 * receiver is registered; its broadcast resets the task, deletes the cached file and reports the
 * install.
 */
package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.util.FileUtils;
import com.vivo.ad.model.AdDownloadInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.view.AdView;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * App下载任务（管理下载生命周期与UI状态）
 */
public class AppDownloadTask {

    /**
     * Every attached view gets the same text updates; the copy-on-write list lets main-thread
     * loops iterate while views are added or removed on other threads.
     */
    private final CopyOnWriteArrayList<AdView> views = new CopyOnWriteArrayList<AdView>();
    /**
     * Counts timeoutTask runs and is cleared only in cancelDownload.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Current state as a Downloads.Impl code; onButtonClick, onSuspend and onResume choose their
     * branch from it.
     */
    private int status = Downloads.Impl.STATUS_PENDING;
    private String downloadUrl;
    private String adId;
    /**
     * Set either by findDownloadId, which gives -1 when no download exists, or by
     * DownloadManager.start; pause, resume and cancel all act on this id.
     */
    private long downloadId;
    private String appTitle;
    /**
     * Guards the package receiver: registerReceiver2 acts only while this is 0 and raises it to 1,
     * and reset lowers it again.
     */
    private final AtomicInteger registerCount = new AtomicInteger(0);
    private String savePath;
    /**
     * Click guards: onButtonClick sets one of these before dispatching, and updateStatus clears
     * starting, resuming and pausing when a new status arrives, so repeat clicks in between do
     * nothing.
     */
    private final AtomicBoolean installing = new AtomicBoolean(false);
    private final AtomicBoolean resuming = new AtomicBoolean(false);
    private final AtomicBoolean pausing = new AtomicBoolean(false);
    private final AtomicBoolean starting = new AtomicBoolean(false);
    private PackageReceiver receiver;
    /**
     * True after cancelWithTimeout has posted a delayed retry; onSuspend and onResume use it to
     * drop or re-post that retry.
     */
    private boolean timeoutPending = false;
    /**
     * While true, onProgress pauses instead of drawing and cancelWithTimeout skips scheduling a
     * retry.
     */
    private boolean suspended = false;
    /**
     * Records that the download was already paused when onSuspend ran, so onResume leaves it
     * paused; pause, resume and cancel clear it.
     */
    private boolean pausedByUser = false;

    // Retries the download up to four times, then gives up and resets the task.
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Incrementing before the comparison means runs 1 through 4 retry and the fifth run
            // gives up.
            if (retryCount.incrementAndGet() <= 4) {
                retryDownload();
            } else {
                ThreadUtils.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdView v : views) {
                            v.setInstallText(Base64Decryptor.decryptString(new byte[]{}, 226));
                        }
                        showMessage(appTitle);
                    }
                });
                // Back to pending so the next click goes through initDownload again; this pending
                // code is also what gets reported.
                status = Downloads.Impl.STATUS_PENDING;
                cancelDownload();
                AdReporter.reportStatusChange(adModel, 0, status, "");
            }
        }
    };

    /**
     * Stays null when the constructor receives null, and so do the URL, id, title and path fields.
     */
    private AdItem adModel;

    /**
     * Copies URL, ad id, title and save path once, so later changes to the item's download info
     * are not seen by this task.
     */
    public AppDownloadTask(AdItem adModel) {
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        AdDownloadInfo downloadInfo = adModel.getDownloadInfo();
        if (downloadInfo != null) {
            downloadUrl = downloadInfo.getUrl();
            adId = downloadInfo.getAdId();
            appTitle = downloadInfo.getTitle();
            savePath = downloadInfo.getPath();
        }
    }

    /**
     * Fills the request one key at a time and returns at the first failing step; only a completed
     * start overwrites downloadId.
     */
    private void enqueueDownload() {
        ContentValues values;
        try {
            values = new ContentValues();
        } catch (Exception ignored) {
            return;
        }
        String urlKey = Base64Decryptor.decryptString(new byte[]{}, 243);
        try {
            values.put(urlKey, downloadUrl);
            values.put(Base64Decryptor.decryptString(new byte[]{}, 53), XorDecoder.decode(new byte[]{}, 87));
        } catch (Exception ignored) {
            return;
        }
        String fileNameKey = Base64Decryptor.decryptString(new byte[]{}, 183);
        try {
            // The encoded save path is used as the file name, and the raw path is stored again
            // below under a separate key.
            values.put(fileNameKey, DownloadCacheUtil.encodeFileName(savePath));
        } catch (Exception ignored) {
            return;
        }
        String intValueKey = XorDecoder.decode(new byte[]{}, 226);
        try {
            values.put(intValueKey, 3);
        } catch (Exception ignored) {
            return;
        }
        String pathKey = Base64Decryptor.decryptString(new byte[]{}, 8);
        try {
            values.put(pathKey, savePath);
            DownloadManager dm = DownloadManager.getInstance();
            // The returned id is what later pause, resume and cancel calls use.
            downloadId = dm.start(values);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs entirely on a pool thread: trims old downloads, reports the start, then either enqueues
     * a new download and shows a warning with the app title when lookup gives -1, or resumes the
     * existing download and marks it running.
     */
    public void initDownload() {
        ThreadUtils.executeOnPool(new Runnable() {

            @Override
            public void run() {
                try {
                    DownloadCacheUtil.trimDownloads();

                    AdReporter.reportDownloadStart(adModel);
                    downloadId = DownloadCacheUtil.findDownloadId(downloadUrl, savePath);
                    if (downloadId == -1) {
                        enqueueDownload();

                        ThreadUtils.runOnMain(new Runnable() {

                            @Override
                            public void run() {
                                showWarning(appTitle);
                            }
                        });
                    } else {
                        resumeDownload();
                        // updateStatus also clears the click guards, including starting set by
                        // onButtonClick.
                        updateStatus(Downloads.Impl.STATUS_RUNNING);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * A paused task is only flagged, a running one is marked paused by the app and paused, and a
     * failed or retry-waiting task has its worker callbacks removed so onResume can post the retry
     * again.
     */
    public void onSuspend() {
        suspended = true;
        if (Downloads.Impl.isStatusPause(status)) {
            pausedByUser = true;
            return;
        }
        if (Downloads.Impl.isDownloading(status)) {
            status = Downloads.Impl.STATUS_PAUSED_BY_APP;
            pauseDownload();
            return;
        }
        if (timeoutPending || Downloads.Impl.isStatusError(status)) {
            ThreadUtils.removeAllWorkerCallbacks();
        }
    }

    /**
     * Does nothing if the task was paused before suspension; a failed or retry-waiting task gets
     * timeoutTask posted again with the same 15 second delay, and a paused task is resumed.
     */
    public void onResume() {
        suspended = false;
        if (pausedByUser) {
            return;
        }
        if (timeoutPending || Downloads.Impl.isStatusError(status)) {
            ThreadUtils.postDelayedOnWorker(timeoutTask, 15000L);
        } else if (Downloads.Impl.isStatusPause(status)) {
            resumeDownload();
        }
    }

    /**
     * Does nothing unless a receiver was registered; otherwise lowers the count, returns to
     * pending, unregisters from the application context and lets each view set its text from the
     * ad.
     */
    public void reset() {
        if (registerCount.get() == 0) {
            return;
        }
        registerCount.decrementAndGet();
        status = Downloads.Impl.STATUS_PENDING;
        try {
            if (AdManager.getInstance().getContext() != null
                    && AdManager.getInstance().getContext().getApplicationContext() != null
                    && receiver != null) {
                AdManager.getInstance().getContext().getApplicationContext().getApplicationContext().unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception ignored) {
        }
        for (AdView v : views) {
            v.setText(adModel);
        }
    }

    /**
     * Picks an action from status in order: success installs, paused resumes, downloading pauses,
     * error only changes the button text, and any other state starts a download. Each action is
     * behind its own flag so a second click before updateStatus arrives is ignored.
     */
    public void onButtonClick() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!installing.get()) {
                installing.set(true);
                installApp();
                // installApp returns once the install screen is launched, so this guard is
                // released right away rather than by updateStatus.
                installing.set(false);
            }
            return;
        }
        if (Downloads.Impl.isStatusPause(status)) {
            if (!resuming.get()) {
                resuming.set(true);
                resumeDownload();
            }
            return;
        }
        if (Downloads.Impl.isDownloading(status)) {
            if (!pausing.get()) {
                pausing.set(true);
                pauseDownload();
            }
            return;
        }
        if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (AdView v : views) {
                        v.setInstallText(Base64Decryptor.decryptString(new byte[]{}, 19));
                    }
                }
            });
            return;
        }
        if (!starting.get()) {
            starting.set(true);
            initDownload();
        }
    }

    public boolean isActionable() {
        // True exactly in the states where a click starts, resumes or installs.
        return status == Downloads.Impl.STATUS_PENDING || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * When isFileComplete reports false for the saved path and the expected size, the status is
     * set to a data error, the file is deleted and a retry is scheduled instead of installing. The
     * check is skipped when adModel or its download info is null.
     */
    public void onInstallStatus(int status) {
        if (adModel != null) {
            AdDownloadInfo downloadInfo = adModel.getDownloadInfo();
            if (downloadInfo != null && !DownloadCacheUtil.isFileComplete(AdManager.getInstance().getContext(), savePath, downloadInfo.getSize())) {
                cancelWithTimeout(Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
        }
        this.status = status;
        installApp();
        // Cancelling after the launch clears retry state and flags and removes the DownloadManager
        // entry and the progress notification.
        cancelDownload();
        AdReporter.reportStatusChange(adModel, 1, -1, "");
    }

    public boolean isInProgress() {
        // Any state other than pending or success counts, including paused and error states.
        return !Downloads.Impl.isStatusSuccess(status) && status != Downloads.Impl.STATUS_PENDING;
    }

    public boolean isInitial() {
        return status == Downloads.Impl.STATUS_PENDING;
    }

    /**
     * Does nothing once the download has succeeded; status is not changed here, so callers or a
     * later updateStatus must set it.
     */
    public void pauseDownload() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return;
        }
        pausedByUser = false;
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadManager dm = DownloadManager.getInstance();
                    dm.pause(downloadId);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Enqueues a fresh request rather than resuming, so downloadId is replaced when start
     * succeeds.
     */
    public void retryDownload() {
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                enqueueDownload();
            }
        });
    }

    /**
     * A second call before reset returns early, so at most one receiver is held; the count is
     * raised even when no context is available and nothing gets registered.
     */
    public void registerReceiver2() {
        if (registerCount.get() == 1) {
            return;
        }
        registerCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(XorDecoder.decode(new byte[]{}, 155));
        filter.addDataScheme(Base64Decryptor.decryptString(new byte[]{}, 53));
        receiver = new PackageReceiver();
        try {
            if (AdManager.getInstance().getContext() != null && AdManager.getInstance().getContext().getApplicationContext() != null) {
                AdManager.getInstance().getContext().getApplicationContext().registerReceiver(receiver, filter);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Used from API 24 on, where a raw file URI may not be passed to another app: the file is
     * shared through a content URI whose authority is the package name plus a decoded suffix, with
     * read permission granted.
     */
    public void installWithFileProvider(Context context, String path) {
        Uri uri = FileUtils.getUriForFile(context, context.getPackageName() + XorDecoder.decode(new byte[]{}, 130), new File(path));
        Intent intent = new Intent(Base64Decryptor.decryptString(new byte[]{}, 59));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, Base64Decryptor.decryptString(new byte[]{}, 14));
        context.startActivity(intent);
    }

    /**
     * Used below API 24: the path is appended to a decoded prefix and passed directly in the URI.
     */
    private void installWithViewIntent(Context context, String path) {
        Intent intent = new Intent(Base64Decryptor.decryptString(new byte[]{}, 87));
        intent.setDataAndType(Uri.parse(Base64Decryptor.decryptString(new byte[]{}, 61) + path), Base64Decryptor.decryptString(new byte[]{}, 111));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing after success; like pauseDownload it leaves status for updateStatus to set.
     */
    public void resumeDownload() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return;
        }
        pausedByUser = false;
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadManager dm = DownloadManager.getInstance();
                    dm.resume(downloadId);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Ignores null and duplicates so each view receives each update once.
     */
    public void addView(AdView view) {
        if (view == null) {
            return;
        }
        if (views.contains(view)) {
            return;
        }
        views.add(view);
    }

    /**
     * Clears all three in-flight click guards, then on the main thread shows running or paused
     * text; other statuses leave view text as it is.
     */
    public void updateStatus(final int pendingStatus) {
        starting.set(false);
        resuming.set(false);
        pausing.set(false);
        status = pendingStatus;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (pendingStatus == Downloads.Impl.STATUS_RUNNING) {
                    for (AdView v : views) {
                        v.setInstallText(Base64Decryptor.decryptString(new byte[]{}, 190));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (AdView v : views) {
                        v.setInstallText(Base64Decryptor.decryptString(new byte[]{}, 192));
                    }
                }
            }
        });
    }

    /**
     * Clears the retry counter and flags first so a later failure counts from zero, then cancels
     * on a pool thread and removes the progress notification on the main thread.
     */
    public void cancelDownload() {
        retryCount.set(0);
        timeoutPending = false;
        pausedByUser = false;
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager dm = DownloadManager.getInstance();
                dm.cancel(downloadId);
            }
        });
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ProgressNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * Resolves the cached path, sets install text, reports, picks the launch method by API level
     * and registers the package receiver. Exceptions are swallowed, so a failed launch never
     * reaches registerReceiver2.
     */
    public void installApp() {
        try {
            String path = DownloadCacheUtil.getCachePath(AdManager.getInstance().getContext(), savePath);
            ThreadUtils.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdView v : views) {
                        v.setInstallText(XorDecoder.decode(new byte[]{}, 237));
                    }
                }
            });
            AdReporter.reportInstallStart(adModel);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installWithFileProvider(AdManager.getInstance().getContext(), path);
            } else {
                installWithViewIntent(AdManager.getInstance().getContext(), path);
            }
            registerReceiver2();
        } catch (Exception ignored) {
        }
    }

    /**
     * While suspended a progress callback pauses the download instead of drawing. The percentage
     * is current*100/total in long arithmetic, for example 30 of 120 bytes gives 25; a total of 0
     * skips the notification to avoid dividing by zero.
     */
    public void onProgress(final long current, final long total) {
        if (suspended) {
            pauseDownload();
            return;
        }
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (AdView view : views) {
                    // Views whose text already equals one decoded value keep it; all others get
                    // the progress label.
                    String text = view.getText().toString();
                    if (!XorDecoder.decode(new byte[]{}, 34).equals(text)) {
                        view.setInstallText(Base64Decryptor.decryptString(new byte[]{}, 112));
                    }
                }
                if (total == 0) {
                    return;
                }
                ProgressNotifier.getInstance().showProgress(current * 100 / total, adId);
            }
        });
    }

    /**
     * Records the failure status, shows failure text, cancels on the calling thread and deletes
     * the partial file. Unless suspended, timeoutTask is posted after 15 seconds and
     * timeoutPending is set so onSuspend and onResume can drop and re-post it.
     */
    public void cancelWithTimeout(final int status) {
        this.status = status;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdView v : views) {
                    v.setInstallText(XorDecoder.decode(new byte[]{}, 104));
                }
                ProgressNotifier.getInstance().cancel();
            }
        });
        DownloadManager dm = DownloadManager.getInstance();
        dm.cancel(downloadId);
        DownloadCacheUtil.deleteCachedFile(savePath);
        if (suspended) {
            return;
        }
        ThreadUtils.postDelayedOnWorker(timeoutTask, 15000L);
        timeoutPending = true;
    }

    /**
     * Stores the given code as status and shows the same text whatever the code is.
     */
    public void setStatusText(int errorCode) {
        status = errorCode;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdView v : views) {
                    v.setInstallText(XorDecoder.decode(new byte[]{}, 65));
                }
            }
        });
    }

    /**
     * Ignores null; removing a view that was never added has no effect.
     */
    public void removeView(AdView view) {
        if (view == null) {
            return;
        }
        views.remove(view);
    }

    /**
     * Appends a decoded suffix to the message; an empty message or missing context shows nothing.
     */
    public void showMessage(String message2) {
        Context context = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(message2) && context != null) {
            Toast.makeText(context, message2 + XorDecoder.decode(new byte[]{}, 175), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prefixes the message with decoded text; an empty message or missing context shows nothing.
     */
    public void showWarning(String message2) {
        Context context = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(message2) && context != null) {
            Toast.makeText(context, XorDecoder.decode(new byte[]{}, 225) + message2, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class so it can change the task's status and views directly; registerReceiver2
     * supplies its filter, and only one decoded action is handled here.
     */
    public class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            boolean actionMatches = intent.getAction().equals(XorDecoder.decode(new byte[]{}, 59));
            if (!actionMatches) {
                return;
            }
            // reset also unregisters this receiver when the count is nonzero, so one install
            // triggers this handling once.
            status = Downloads.Impl.STATUS_PENDING;
            reset();
            ThreadUtils.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdView v : views) {
                        v.setInstallText(Base64Decryptor.decryptString(new byte[]{}, 250));
                    }
                }
            });
            // Deletion runs on a pool thread, so onReceive returns without waiting on disk work.
            ThreadUtils.executeOnPool(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    DownloadCacheUtil.deleteCachedFile(savePath);
                }
            });
            AdReporter.reportInstall(adModel);
        }
    }
}
