/*
 * Loads one image URL into an ImageView off the main thread. It tries a small memory cache keyed
 * by URL and view size, then a disk file named from the URL, then a download into that file. A
 * static map of per-URL lock objects makes concurrent tasks for one URL wait rather than download
 * twice. Results are posted to the main thread, where the view's tag decides whether the image
 * still belongs to the view.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.BitmapUtil2;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.MainThreadExecutor;
import com.qq.e.comm.plugin.widget.ImageLoadView;
import com.qq.e.comm.plugin.PluginEvents.EventReporter;
import com.qq.e.comm.plugin.PluginEvents.ErrorReport;
import com.qq.e.comm.plugin.net.HttpConfig;
import com.qq.e.comm.plugin.net.HttpException;
import com.qq.e.comm.plugin.net.download.HttpDownloader;
import com.qq.e.comm.util.FileUtil;
import com.zf.woly.vivo.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoadTask implements Runnable {

    private static final HttpConfig requestConfig;
    /**
     * Holds at most five entries, since LruCache counts each entry as one by default; soft
     * references let the collector reclaim bitmaps, and getMemoryCachedBitmap evicts those.
     */
    private static final LruCache<String, SoftReference<Bitmap>> bitmapCache;
    private final String url;
    private final WeakReference<ImageView> viewRef;
    private final ImageLoadListener listener;
    private final File cacheFile;
    private final boolean noCache;
    /**
     * Maps a URL to the lock of the task downloading it; the entry is removed when that download
     * ends.
     */
    private static final ConcurrentHashMap<String, Object> loadingLocks = new ConcurrentHashMap<>();

    static {
        requestConfig = new HttpConfig.Builder().enableCache(false).connectTimeout(10000).readTimeout(10000).build();
        bitmapCache = new LruCache<>(5);
    }

    public ImageLoadTask(String url, ImageView view, ImageLoadListener listener, boolean noCache, Bitmap previewBitmap) {
        this.url = url;
        // Shows the preview at once and tags the view, but only when the view is not already
        // tagged with this URL, so an image already shown for it is kept.
        applyBitmap(view, previewBitmap);
        this.viewRef = new WeakReference<>(view);
        this.listener = listener;
        this.cacheFile = new File(CacheFileUtil.getGlobalCacheDir(), FileUtil.getFileName(url));
        this.noCache = noCache;
    }

    @Override
    public void run() {
        waitForLock();
        if (!noCache) {
            Bitmap cachedBitmap = getMemoryCachedBitmap();
            if (cachedBitmap != null) {
                notifySuccess(new DecodedImage(cachedBitmap), true);
                return;
            }
        }
        // A download happens only when the file is missing or fails to decode; in the second case
        // tryLocalDecode has already deleted it. With noCache, an existing file counts as success
        // without decoding.
        if (!cacheFile.exists() || !tryLocalDecode(true)) {
            final Object newLock = new Object();
            // putIfAbsent makes every concurrent task for this URL share one lock, so their
            // downloads run one at a time.
            final Object existing = loadingLocks.putIfAbsent(url, newLock);
            final Object lock = existing != null ? existing : newLock;
            synchronized (lock) {
                try {
                    downloadFile();
                    tryLocalDecode(false);
                } catch (HttpException e) {
                    notifyError(e.getCode(), e);
                } finally {
                    // Removing the entry before notifyAll lets waiters see the download is over,
                    // whether it succeeded or failed.
                    loadingLocks.remove(url);
                    lock.notifyAll();
                }
            }
        }
    }

    // Waits briefly while another task is downloading the same URL
    private void waitForLock() {
        Object lock = loadingLocks.get(url);
        if (lock != null) {
            synchronized (lock) {
                // Rechecked under the lock because the entry may have gone between get and
                // synchronized; the wait ends on notifyAll, after 5 s, or on an interrupt.
                if (loadingLocks.get(url) != null) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        //ignored
                    }
                }
            }
        }
    }

    private String buildCacheKey() {
        BitmapUtil2.ImageSize imageSize = BitmapUtil2.computeImageSize(viewRef.get(), 0, 0);
        // The view size is part of the key, so views of different sizes get separate entries for
        // one URL.
        return url + "_" + imageSize.getWidth() + "_" + imageSize.getHeight();
    }

    private Bitmap getMemoryCachedBitmap() {
        final String cacheKey = buildCacheKey();
        SoftReference<Bitmap> softRef = bitmapCache.get(cacheKey);
        Bitmap bitmap = softRef == null ? null : softRef.get();
        if (bitmap == null || bitmap.isRecycled()) {
            bitmapCache.remove(cacheKey);
            return null;
        }
        return bitmap;
    }

    private void downloadFile() throws HttpException {
        // Success is checked right after construction, so the downloader finishes its work there;
        // event 1402201 counts each attempt and a failure also sends 1402202 with the URL.
        HttpDownloader downloader = new HttpDownloader(url, cacheFile, 1, requestConfig);
        EventReporter.report(1402201, null);
        if (!downloader.isSuccess()) {
            ErrorReport report = new ErrorReport();
            report.put("", url);
            EventReporter.reportError(1402202, null, downloader.getErrorCode(), report);
            throw new HttpException(downloader.getErrorCode(), downloader.getErrorMessage());
        }
    }

    /**
     * Returns true whenever the listener has been notified; it returns false only when a file
     * already on disk fails to decode, after deleting it. Code 101 means out of memory, 102 a
     * decode failure.
     */
    private boolean tryLocalDecode(boolean fromLocal) {
        if (noCache) {
            notifySuccess(new DecodedImage(), fromLocal);
            return true;
        }
        try {
            DecodedImage decodedImage = decodeFile();
            if (decodedImage != null) {
                notifySuccess(decodedImage, fromLocal);
                return true;
            } else {
                if (fromLocal) {
                    cacheFile.delete();
                    return false;
                } else {
                    notifyError(102, new Exception("DecodeFailed"));
                    return true;
                }
            }
        } catch (OutOfMemoryError e) {
            notifyError(101, new Exception(e));
            return true;
        } catch (Exception e) {
            notifyError(102, new Exception("DecodeFailed"));
            return true;
        }
    }

    private DecodedImage decodeFile() throws OutOfMemoryError {
        // A Movie is tried first; only still bitmaps, never movies, go into the memory cache.
        Movie movie = BitmapUtil2.decodeMovie(cacheFile);
        if (movie != null) {
            return new DecodedImage(movie);
        }
        Bitmap bitmap = BitmapUtil2.decodeFile(cacheFile, viewRef.get());
        if (bitmap != null) {
            bitmapCache.put(buildCacheKey(), new SoftReference<>(bitmap));
            return new DecodedImage(bitmap);
        }
        return null;
    }

    private void applyBitmap(ImageView view, Bitmap bitmap) {
        if (view != null) {
            Object tag = view.getTag(R.string.ort);
            if (tag == null || !tag.equals(url)) {
                view.setImageBitmap(bitmap);
                view.setTag(R.string.ort, url);
            }
        }
    }

    private void showDrawable(ImageView view, DecodedImage decodedImage) {
        if (view != null) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // A movie is shown only by ImageLoadView; a bitmap is set only while the tag still
            // names this URL, so a view reused for another URL keeps its newer image.
            if (decodedImage.isGif() && view instanceof ImageLoadView) {
                ((ImageLoadView) view).setMovie(decodedImage.getMovie());
            } else if (decodedImage.getBitmap() != null) {
                Object tag = view.getTag(R.string.ort);
                if (tag != null && tag.equals(url)) {
                    view.setImageBitmap(decodedImage.getBitmap());
                }
            }
        }
    }

    private void notifySuccess(final DecodedImage decodedImage, final boolean fromLocal) {
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The view may have been collected by now; the listener is still called, with a
                // null view.
                ImageView view = viewRef.get();
                showDrawable(view, decodedImage);
                if (listener != null) {
                    ImageRequest request = new ImageRequest.Builder().setMovie(decodedImage.getMovie()).setBitmap(decodedImage.getBitmap())
                            .setFromLocal(fromLocal).setCacheFile(cacheFile).build();
                    listener.onSuccess(url, view, request);
                }
            }
        });
    }


    private void notifyError(final int code, final Exception e) {
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(url, code, e);
                }
            }
        });
    }
}
