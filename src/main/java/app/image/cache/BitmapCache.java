/*
 * Downloads images over HTTP with OkHttp, keeps a copy of each on disk in a private app directory,
 * and hands decoded bitmaps to listeners. load first checks pathCache for a file that decodes and,
 * if one is found, reads it back through FileLoadTask. Otherwise it joins a download already
 * running for the same URL, or starts a new one and registers the caller in pendingCallbacks. The
 * download callback samples and recompresses large images through compressAndStore, or stores
 * small ones unchanged through writeToDisk. It ends with deliverBitmap or notifyError, which post
 * the result to a handler and then drop the URL's pending entry.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.umeng.commonsdk.statistics.common.HandlerUtil;
import com.umeng.commonsdk.statistics.common.LogUtil;

import app.base.SingletonBase;
import app.crypto.HashUtils;
import app.task.TaskExecutor;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BitmapCache extends SingletonBase {

    /**
     * Shared client; load enqueues every download on it asynchronously, so onResponse and
     * onFailure run on OkHttp's threads rather than the caller's.
     */
    public OkHttpClient httpClient;
    /**
     * Maps an image URL to the absolute path of its file on disk and is filled only by
     * writeToDisk; it holds at most 500 entries, and an evicted URL counts as not cached even
     * though its file stays on disk.
     */
    public LruCache<String, String> pathCache;
    /**
     * URL to the listeners waiting on its single in-flight download; the entry exists from the
     * start of a download until the posted delivery or error runnable removes it, and while it
     * exists a second load for that URL joins instead of downloading again.
     */
    public ConcurrentHashMap<String, Set<Listener>> pendingCallbacks;

    @Deprecated
    public BitmapCache() {
        httpClient = new OkHttpClient();
        pathCache = new LruCache<>(500);
        new LruCache<>(500);
        pendingCallbacks = new ConcurrentHashMap<>();
    }

    /**
     * Looks up the shared instance through SingletonBase.getInstance with this class and casts it.
     */
    public static BitmapCache getDefault() {
        return (BitmapCache) getInstance(BitmapCache.class);
    }

    /**
     * Decodes the bytes at full size (inSampleSize 1) and returns null when BitmapFactory cannot
     * decode them; a failure to close the stream is only printed.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        InputStream inputStream = null;
        BitmapFactory.Options options;
        Bitmap bitmap;
        options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        inputStream = new ByteArrayInputStream(data);
        bitmap = new SoftReference<>(BitmapFactory.decodeStream(inputStream, null, options)).get();
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Needs options filled by a bounds-only decode. lowerBound is the smallest factor that brings
     * width times height down to maxPixels, and upperBound is the largest factor that keeps both
     * sides at least the second argument; -1 turns off either limit, giving 1 or 128. If the
     * bounds conflict, the lower one wins. Example: a 2000x1500 image with maxPixels 262144 and -1
     * gives lowerBound ceil(sqrt(3000000/262144)) = ceil(3.38) = 4 and upperBound 128, so the
     * result is 4.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int inSampleSize, int maxPixels) {
        int inSampleSize2;
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt((w * h) / maxPixels));
        int upperBound = (inSampleSize == -1) ? 128 : (int) Math.min(Math.floor(w / inSampleSize), Math.floor(h / inSampleSize));
        if (upperBound < lowerBound) {
            inSampleSize2 = lowerBound;
        } else {
            if ((maxPixels == -1) && (inSampleSize == -1)) {
                inSampleSize2 = 1;
            } else if (inSampleSize == -1) {
                inSampleSize2 = lowerBound;
            } else {
                inSampleSize2 = upperBound;
            }
        }
        return inSampleSize2;
    }

    /**
     * Rounds the result of calculateSampleSize up to a power of two when it is at most 8, and up
     * to a multiple of 8 above that: 3 becomes 4, 8 stays 8, and 11 becomes ((11+7)/8)*8 = 16. A
     * result of 1 or less yields 1.
     */
    public static int calculatePowerOfTwoSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int roundedSize;
        int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
        if (initialSize <= 8) {
            roundedSize = 1;
            for (; roundedSize < initialSize; roundedSize <<= 1) {
            }
        } else {
            roundedSize = ((initialSize + 7) / 8) * 8;
        }
        return roundedSize;
    }

    /**
     * Picks a range by thresholds of 1024, 1024 squared and 1024 cubed, divides by that range's
     * unit and appends the suffix string for that range; 0 returns a fixed string, and negative
     * values fall into the first range. For example, 1536 is in the second range, so 1536/1024 =
     * 1.5 goes through the pattern.
     */
    public static String formatFileSize(long sizeBytes) {
        String sizeString;
        DecimalFormat df = new DecimalFormat(Base64Decryptor.decryptString(new byte[]{}, 245));
        String fmt = XorDecoder.decode(new byte[]{}, 132);

        if (sizeBytes == 0) {
            sizeString = fmt;
        } else if (sizeBytes < 1024) {
            sizeString = df.format((double) sizeBytes) + Base64Decryptor.decryptString(new byte[]{}, 49);
        } else if (sizeBytes < 1048576) { // 1024 * 1024
            sizeString = df.format((double) sizeBytes / 1024) + XorDecoder.decode(new byte[]{}, 24);
        } else if (sizeBytes < 1073741824) { // 1024 * 1024 * 1024
            sizeString = df.format((double) sizeBytes / 1048576) + Base64Decryptor.decryptString(new byte[]{}, 249);
        } else {
            sizeString = df.format((double) sizeBytes / 1073741824) + Base64Decryptor.decryptString(new byte[]{}, 15);
        }
        return sizeString;
    }

    public void load(final Context context, String imageUrl, final Listener callback) {
        String logMsg;
        // isCached decodes the stored file completely, so a file that is present but cannot be
        // decoded leads to a new download.
        if (isCached(imageUrl)) {
            logMsg = XorDecoder.decode(new byte[]{}, 237) + imageUrl;
            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 32), logMsg);
            loadFromCache(imageUrl, callback);
            return;
        }
        // A download is already running for this URL, so the callback is added to its listener set
        // and both callers are served by that one response.
        if (pendingCallbacks.containsKey(imageUrl)) {
            logMsg = XorDecoder.decode(new byte[]{}, 47) + imageUrl;
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 107), logMsg);
            Set<Listener> listeners = pendingCallbacks.get(imageUrl);
            if (listeners == null) {
                listeners = new HashSet<>();
            }
            listeners.add(callback);
            return;
        }
        try {
            String requestUrl = imageUrl;
            // lastIndexOf returns -1 when the separator is absent, so separatorIndex becomes 0 and
            // the URL is requested unchanged. Otherwise only the text after the last separator is
            // URL-encoded, and only when needsEncoding finds a match in it.
            int separatorIndex = imageUrl.lastIndexOf(XorDecoder.decode(new byte[]{}, 211)) + 1;

            if (separatorIndex > 0) {
                String filename = imageUrl.substring(separatorIndex);
                String encodedFilename = needsEncoding(filename) ?
                        URLEncoder.encode(filename, XorDecoder.decode(new byte[]{}, 32)) : filename;
                requestUrl = imageUrl.substring(0, separatorIndex) + encodedFilename;
            }

            Request request = new Request.Builder().get().url(requestUrl).build();

            LogUtil.debug(XorDecoder.decode(new byte[]{}, 115),
                    XorDecoder.decode(new byte[]{}, 106) + imageUrl);

            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 71),
                    Base64Decryptor.decryptString(new byte[]{}, 116) + requestUrl);

            // The pending entry is registered before enqueueing, so a load for the same URL that
            // arrives while this request runs joins it instead of starting another.
            Set<Listener> listeners = new HashSet<>();
            listeners.add(callback);
            pendingCallbacks.put(imageUrl, listeners);

            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException error) {
                    // Network failures reach the waiting listeners through notifyError, which also
                    // removes the pending entry.
                    notifyError(imageUrl, Base64Decryptor.decryptString(new byte[]{}, 217) + error.getMessage());
                }

                @Override
                public void onResponse(Call response, Response apiResponse) {
                    byte[] imageBytes = null;
                    int maxSafeSize = 81920; // 80KB

                    try {
                        // The whole body is read into memory, because it is decoded twice and may
                        // also be written to disk.
                        imageBytes = apiResponse.body().bytes();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first pass only fills outWidth and outHeight, which
                        // calculatePowerOfTwoSampleSize needs.
                        options.inJustDecodeBounds = true;

                        ByteArrayInputStream input = new ByteArrayInputStream(imageBytes);
                        BitmapFactory.decodeStream(input, null, options);
                        input.close();

                        // scale compares the byte size with 81920. Below 81920 bytes it is -1,
                        // from 81920 to 163839 it is 0, and so on; when sampling applies, the size
                        // is first divided by sampleSize squared. The sample size aims for at most
                        // 262144 pixels.
                        int scale = imageBytes.length / maxSafeSize - 1;
                        int sampleSize = calculatePowerOfTwoSampleSize(options, -1, 1024 * 256);
                        options.inSampleSize = sampleSize;

                        if (sampleSize > 1) {
                            scale = imageBytes.length / (sampleSize * sampleSize) / maxSafeSize - 1;
                        }

                        LogUtil.debug(XorDecoder.decode(new byte[]{}, 192),
                                XorDecoder.decode(new byte[]{}, 91) + formatFileSize(imageBytes.length));

                        if (scale > 1) {
                            LogUtil.debug(XorDecoder.decode(new byte[]{}, 97),
                                    Base64Decryptor.decryptString(new byte[]{}, 118) + options.inSampleSize);
                        }

                        options.inJustDecodeBounds = false;

                        Bitmap decodedBitmap;
                        // The sampled, recompressing path runs when sampling is needed or the data
                        // is at least 81920 bytes; for example, 200000 bytes at sampleSize 1 gives
                        // scale 200000/81920-1 = 1. Smaller images that need no sampling take the
                        // else branch and are stored exactly as downloaded.
                        if (options.inSampleSize >= 2 || scale >= 0) {
                            input = new ByteArrayInputStream(imageBytes);
                            decodedBitmap = BitmapFactory.decodeStream(input, null, options);
                            input.close();
                        } else {
                            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 186),
                                    Base64Decryptor.decryptString(new byte[]{}, 202));
                            // The raw bytes are written first, so pathCache holds the file's path
                            // before the checks below read it.
                            writeToDisk(context, imageUrl, imageBytes);
                            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 83),
                                    XorDecoder.decode(new byte[]{}, 59) + pathCache.get(imageUrl));

                            File cacheFile = new File(pathCache.get(imageUrl));
                            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 200),
                                    cacheFile.exists() + XorDecoder.decode(new byte[]{}, 255) +
                                            pathCache.get(imageUrl) + Base64Decryptor.decryptString(new byte[]{}, 135) +
                                            cacheFile.getTotalSpace());

                            if (BitmapFactory.decodeFile(pathCache.get(imageUrl)) == null) {
                                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 129),
                                        XorDecoder.decode(new byte[]{}, 180));
                                decodeBitmap(imageBytes);
                            }

                            input = new ByteArrayInputStream(imageBytes);
                            decodedBitmap = BitmapFactory.decodeStream(input);
                            input.close();

                            if (decodedBitmap != null) {
                                deliverBitmap(imageUrl, decodedBitmap);
                                return;
                            }

                            // Used when BitmapFactory cannot decode the bytes: Glide loads the URL
                            // itself, and get() blocks this callback thread until it succeeds or
                            // fails. If it fails, decodedBitmap stays null and control reaches
                            // notifyError below.
                            Future<Bitmap> futureTarget = Glide.with(context)
                                    .asBitmap()
                                    .load(imageUrl)
                                    .submit();

                            Bitmap glideBitmap = null;
                            try {
                                glideBitmap = futureTarget.get();
                            } catch (Throwable error) {
                                error.printStackTrace();
                            }
                            if (glideBitmap != null) {
                                deliverBitmap(imageUrl, glideBitmap);
                                return;
                            }
                        }

                        if (decodedBitmap != null) {
                            LogUtil.debug(XorDecoder.decode(new byte[]{}, 176),
                                    Base64Decryptor.decryptString(new byte[]{}, 203));
                            // compressAndStore must run before deliverBitmap, because the posted
                            // delivery recycles decodedBitmap after copying it for each listener.
                            compressAndStore(context, 90, imageUrl, decodedBitmap);

                            if (decodedBitmap != null) {
                                deliverBitmap(imageUrl, decodedBitmap);
                                return;
                            }
                        }

                        notifyError(imageUrl, XorDecoder.decode(new byte[]{}, 3));
                    } catch (Throwable error) {
                        error.printStackTrace();
                        notifyError(imageUrl, Base64Decryptor.decryptString(new byte[]{}, 190) + error.getMessage());
                    }
                }
            });
        } catch (Throwable error) {
            notifyError(imageUrl, Base64Decryptor.decryptString(new byte[]{}, 128) + error.getMessage());
        }
    }

    /**
     * Called from the posted runnables once the listeners have been served; after removal, the
     * next load for the URL goes through isCached again.
     */
    public final void removePending(String imageUrl) {
        pendingCallbacks.remove(imageUrl);
    }

    /**
     * Does nothing unless the URL has a pending entry when called. The posted runnable gives each
     * listener its own mutable RGB_565 copy, and reports a failure to any listener whose copy
     * fails. It then recycles the original, so callers must not use bitmap after it runs.
     */
    public final void deliverBitmap(final String imageUrl, final Bitmap bitmap) {
        if (pendingCallbacks.containsKey(imageUrl)) {
            HandlerUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<Listener> listeners = pendingCallbacks.get(imageUrl);
                    if (listeners != null && listeners.size() > 0) {
                        for (Listener listener : listeners) {
                            try {
                                Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (bitmapCopy != null) {
                                    listener.onBitmapLoaded(imageUrl, bitmapCopy);
                                } else {
                                    listener.onLoadFailed(imageUrl, Base64Decryptor.decryptString(new byte[]{}, 33));
                                }
                            } catch (Exception e) {
                                listener.onLoadFailed(imageUrl, Base64Decryptor.decryptString(new byte[]{}, 91));
                            }
                        }
                        listeners.clear();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    removePending(imageUrl);
                }
            });
        }
    }

    /**
     * Posts errorMessage to every listener of the URL, then clears and removes its entry; like
     * deliverBitmap, it does nothing when the URL has no pending entry.
     */
    public final void notifyError(final String imageUrl, final String errorMessage) {
        if (pendingCallbacks.containsKey(imageUrl)) {
            HandlerUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<Listener> listeners = pendingCallbacks.get(imageUrl);
                    if (listeners != null && listeners.size() > 0) {
                        for (Listener listener : listeners) {
                            listener.onLoadFailed(imageUrl, errorMessage);
                        }
                        listeners.clear();
                    }
                    removePending(imageUrl);
                }
            });
        }
    }

    /**
     * Encodes bitmap and writes the bytes to disk under imageUrl. Opaque bitmaps become JPEG.
     * Bitmaps with alpha become PNG and, if larger than 81920 bytes, are decoded again, sampled to
     * about 65536 pixels in RGB_565, and re-encoded. In that case it returns the resampled bitmap;
     * otherwise it returns the argument.
     */
    public final Bitmap compressAndStore(Context context, int quality, String imageUrl, Bitmap bitmap) {
        Bitmap resultBitmap = bitmap;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int currentQuality = quality;
            int maxQuality = 90;
            int minQuality = 5;

            if (!bitmap.hasAlpha()) {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 44), XorDecoder.decode(new byte[]{}, 104));
                // Starting at quality 90, lower the JPEG quality in steps of 5 until the data fits
                for (; (baos.toByteArray().length > 81920 && currentQuality > minQuality) || currentQuality == maxQuality; currentQuality -= 5) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, currentQuality, baos);
                }
            } else {
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 127), Base64Decryptor.decryptString(new byte[]{}, 16));
                // Android ignores the quality value for PNG, so the size can only be reduced by
                // resampling below.
                bitmap.compress(Bitmap.CompressFormat.PNG, currentQuality, baos);
                if (baos.toByteArray().length > 81920) {
                    LogUtil.debug(XorDecoder.decode(new byte[]{}, 177),
                            XorDecoder.decode(new byte[]{}, 89) + formatFileSize(baos.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    // A 1000x1000 PNG gives ceil(sqrt(1000000/65536)) = ceil(3.9) = 4, which is
                    // already a power of two.
                    options.inSampleSize = calculatePowerOfTwoSampleSize(options, -1, 65536);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    resultBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    baos.reset();
                    resultBitmap.compress(Bitmap.CompressFormat.PNG, currentQuality, baos);
                }
            }

            writeToDisk(context, imageUrl, baos.toByteArray());
            baos.close();
            return resultBitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * True only when pathCache has a path and that file decodes; each call decodes the whole file
     * and discards the bitmap.
     */
    public final boolean isCached(String imageUrl) {
        if (pathCache.get(imageUrl) == null) {
            return false;
        }
        return BitmapFactory.decodeFile(pathCache.get(imageUrl)) != null;
    }

    /**
     * Decoding moves onto TaskExecutor through FileLoadTask. When no path is recorded, the failure
     * is reported synchronously on the caller's thread.
     */
    public final void loadFromCache(String imageUrl, Listener callback) {
        if (pathCache != null && pathCache.get(imageUrl) != null) {
            TaskExecutor.getInstance().execute(new FileLoadTask(this, imageUrl, callback));
        } else {
            callback.onLoadFailed(imageUrl, XorDecoder.decode(new byte[]{}, 239));
        }
    }

    public void loadDefault(Context context, String imageUrl, Listener callback) {
        loadWithSize(context, imageUrl, 2, callback);
    }

    /**
     * Stores imageData in a private app directory under a name derived from the URL by
     * HashUtils.hash, then records the absolute path in pathCache. An IOException is only logged
     * and leaves pathCache unchanged.
     */
    public final void writeToDisk(Context context, String imageUrl, byte[] imageData) {
        File cacheDir = context.getDir(Base64Decryptor.decryptString(new byte[]{}, 165), Context.MODE_PRIVATE);
        // prepareDirectory runs before every write and empties the directory while pathCache has
        // no entries.
        prepareDirectory(cacheDir);
        try {
            String filename = HashUtils.hash(imageUrl);
            File cacheFile = new File(cacheDir.getAbsolutePath(), filename);
            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 165), XorDecoder.decode(new byte[]{}, 101) + cacheFile.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(cacheFile);
            fos.write(imageData);
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 182), XorDecoder.decode(new byte[]{}, 85) + formatFileSize(cacheFile.length()));
            fos.flush();
            fos.close();
            // The path is recorded only after the data has been written and the stream closed.
            pathCache.put(imageUrl, cacheFile.getAbsolutePath());
        } catch (IOException e) {
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 8), Base64Decryptor.decryptString(new byte[]{}, 213) + e.getMessage());
        }
    }

    public void loadWithSize(Context context, String imageUrl, int imageSize, Listener callback) {
        // The size argument is not used.
        load(context, imageUrl, callback);
    }

    /**
     * Creates the directory if it is missing. If it exists while pathCache is empty, every file in
     * it is deleted, since files there cannot be found without a map entry; this includes the
     * first write in a fresh instance.
     */
    public final void prepareDirectory(File directory) {
        if (!directory.exists()) {
            directory.mkdirs();
        } else if (pathCache.size() == 0) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * True when the pattern matches anywhere in filename (find, not matches); the pattern is
     * compiled on every call.
     */
    public boolean needsEncoding(String filename) {
        Pattern pattern = Pattern.compile(XorDecoder.decode(new byte[]{}, 51));
        java.util.regex.Matcher matcher = pattern.matcher(filename);
        return matcher.find();
    }

    /**
     * Callbacks for load. Through deliverBitmap and notifyError they arrive from the posted
     * handler runnable; loadFromCache and FileLoadTask may call onLoadFailed directly on their own
     * thread.
     */
    public interface Listener {
        void onBitmapLoaded(String imageUrl, Bitmap bitmap);

        void onLoadFailed(String imageUrl, String errorMessage);
    }
}
