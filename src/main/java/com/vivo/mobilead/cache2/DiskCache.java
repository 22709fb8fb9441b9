/*
 * Keeps on-device caches of ad resources under the app cache directory: three DiskLruCache stores
 * for images, files and data, plus an in-memory LRU index of unzipped directories. Each URL is
 * turned into a key by hashKey, so a write through writeEntry or putIndexedFile and a later lookup
 * match only when given the same URL string. initCaches has to run before the other methods; until
 * then the store fields are null, and most readers check for this and return false, null or an
 * empty string. Image readers open a Snapshot, decode its first value with BitmapFactory, and
 * close the stream and then the snapshot in finally.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.BitmapLoadCallback;
import com.vivo.mobilead.util.CloseUtils;
import com.vivo.mobilead.util.LoadBitmapTask;
import com.vivo.mobilead.util.LogUtil2;
import com.vivo.mobilead.util.ThreadPool;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

//磁盘缓存
public class DiskCache {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 78);
    /**
     * Lazy holder: INSTANCE is built when this nested class is first initialized, which happens on
     * the first getInstance call, and JVM class initialization runs once, so both getInstance
     * methods hand out the same object.
     */
    public static class InstanceHolder {
        private final static DiskCache INSTANCE = new DiskCache();

        public static DiskCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Opened by openCache type 1 with a 20 MB limit; stays null until initCaches runs or if
     * opening fails.
     */
    private DiskLruCache imageCache;//图片缓存
    private DiskLruCache fileCache;//文件缓存
    private DiskLruCache dataCache;//数据缓存
    /**
     * Maps a hashed key to the absolute path of an unzipped entry under cacheDir; openCache caps
     * it at 50 entries, because LruCache counts entries when sizeOf is not overridden.
     */
    private LruCache<String,String> fileIndex;//已解压文件索引
    /**
     * Set only by openCache type 4; it is the root that putIndexedFile unzips into and getFilePath
     * looks under.
     */
    private File cacheDir;//解压缓存路径

    /**
     * Private, so instances come only from InstanceHolder.
     */
    private DiskCache() {}

    public static DiskCache getInstance() {
        return DiskCache.InstanceHolder.getInstance();
    }

    //生成key
    private String hashKey(String url) {
        // Produces the lowercase hex of a digest over the URL's bytes in the platform default
        // charset; if the algorithm is missing or anything else fails, it falls back to the
        // decimal String.hashCode, so "a" would become "97". Null or empty input gives "", which
        // containsEntry treats as absent.
        try {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            String cacheKey;
            try {
                final MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 124));
                digest.update(url.getBytes());
                cacheKey = toHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                cacheKey = String.valueOf(url.hashCode());
            }
            return cacheKey;
        }catch (Exception e){
            return String.valueOf(url.hashCode());
        }
    }

    /***
     * 初始化缓存，尽量子线程中执行,磁盘io操作
     * @param context
     */
    public void initCaches(Context context) {
        // Opens the image store (20 MB), the file store (10 MB), the data store (10 MB) and the
        // unzip index, each store with version 1 and one value per entry; for type 4 the 50 is an
        // entry count, not bytes. A failure is logged inside openCache and leaves only that field
        // null, so the remaining caches still open.
        openCache(1,context, StringDecoder.decode(new byte[]{}, 42),1,1,20L*1024L*1024L);
        openCache(2,context, StringDecoder.decode(new byte[]{}, 225),1,1,10L*1024L*1024L);
        openCache(3,context, StringDecoder.decode(new byte[]{}, 38),1,1,10L*1024L*1024L);
        openCache(4,context, TextDecoder.decode(new byte[]{}, 157),1,1,50);
    }

    /***
     * 写图片缓存
     * @param url
     * @param inputStream
     * @return
     */
    public boolean putImageStream(String url, InputStream inputStream) {
        return writeEntry(imageCache,url,inputStream);
    }

    /***
     * 写数据缓存
     * @param url
     * @param inputStream
     * @return
     */
    public boolean putDataStream(String url, InputStream inputStream) {
        return writeEntry(dataCache,url,inputStream);
    }

    /**
     * A key already in the index returns true without reading the stream. Otherwise the stream is
     * unzipped into cacheDir/<key> and the path is indexed only when unzip reports success. Any
     * exception, including one from an unopened index, gives false.
     */
    public boolean putIndexedFile(String url, InputStream inputStream) {
        try {
            String cacheKey = hashKey(url);
            String oldPath = fileIndex.get(cacheKey);
            if (!TextUtils.isEmpty(oldPath)){
                return true;
            }
            String filePath = cacheDir.getAbsolutePath() + File.separator + cacheKey;
            boolean unzipRet = ZipUtils.unzip(filePath, inputStream);
            if (unzipRet){
                fileIndex.put(cacheKey, filePath);//放入文件缓存
                return true;
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }

    /***
     * 写文件缓存
     * @param url
     * @param inputStream
     * @return
     */
    public boolean putFileStream(String url, InputStream inputStream) {
        return writeEntry(fileCache,url,inputStream);
    }

    /***
     * 图片文件是否在缓存中
     * @param url
     * @return
     */
    public boolean containsInImageCache(String url) {
        return containsEntry(imageCache,url);
    }

    /**
     * Looks in the in-memory index first; on a miss it checks the disk for cacheDir/<key> and
     * re-indexes it if present, so entries unzipped earlier but absent from the index are still
     * found. Returns "" when neither lookup succeeds.
     */
    public String getFilePath(String url){
        String cacheKey = hashKey(url);
        String path = fileIndex.get(cacheKey);
        if (!TextUtils.isEmpty(path)) {
            return path;
        } else {
            path = cacheDir.getAbsolutePath() + File.separator + cacheKey;
            File indexFile = new File(path);
            if (indexFile.exists()){
                String absPath = indexFile.getAbsolutePath();
                fileIndex.put(cacheKey, absPath);//放入文件映射缓存
                return absPath;
            }
        }
        return "";
    }

    public boolean containsInDataCache(String url){
        return containsEntry(dataCache,url);
    }

    /***
     * 是否在缓存中
     * @param url
     * @return
     */
    public boolean containsInFileCache(String url) {
        return containsEntry(fileCache,url);
    }

    /**
     * Presence is tested by opening a Snapshot; the snapshot is closed in finally so its streams
     * are not left open. Any IOException or other failure is logged and reported as not contained.
     */
    public boolean containsEntry(DiskLruCache cache,String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }
        if (cache == null){
            LogUtil2.log(TAG,StringDecoder.decode(new byte[]{}, 74));
            return false;
        }
        boolean contains = false;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String cacheKey = hashKey(url);
            if (TextUtils.isEmpty(cacheKey)){
                return false;
            }
            snapshot = cache.get(cacheKey);
            if (snapshot != null) {
                contains = true;
            } else {
                contains = false;
            }
        } catch (IOException e) {
            LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 33) + e.getMessage());
        } catch (Exception e) {
            LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 164) + e.getMessage());
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 131) + e.getMessage());
                }
            }
        }
        return contains;
    }

    //过滤已经缓存的
    public ArrayList<String> filterNotCached(ArrayList<String> urls){
        // Null or empty input returns null, not an empty list; otherwise a new list keeps the
        // input order and duplicates, so [a, b, a] with only b cached gives [a, a].
        if (urls == null || urls.isEmpty()){
            return null;
        }
        ArrayList<String> needs = new ArrayList<>();
        for (String url : urls){
            if (!containsInImageCache(url)) {
                needs.add(url);
            }
        }
        return needs;
    }

    /**
     * 获取缓存文件的路径
     * @param context
     * @param url
     * @return
     */
    public String getCachePathForUrl(Context context, String url) {
        // The path is assembled from the app cache directory, two decoded segments, the hashed key
        // and a decoded suffix; the data store is only asked whether the entry exists, and "" is
        // returned when it does not.
        if (containsInDataCache(url)) {
            try {
                StringBuilder builder = new StringBuilder()
                        .append(context.getCacheDir().getAbsolutePath())
                        .append(TextDecoder.decode(new byte[]{}, 202))
                        .append(TextDecoder.decode(new byte[]{}, 200))
                        .append(hashKey(url))
                        .append(StringDecoder.decode(new byte[]{}, 142));
                return builder.toString();
            } catch (Exception e) {
                LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 15) + e.getMessage());
                return "";
            }
        } else {
            return "";
        }
    }

    public File getFile(String url){
        try {
            String cacheKey = hashKey(url);
            // Asks the image store for the file of value index 0 under the hashed key; any
            // exception is logged and null is returned.
            return imageCache.getFile(cacheKey,0);
        }catch (Exception e){
            LogUtil2.log(TAG,TextDecoder.decode(new byte[]{}, 207)+e.getMessage());
        }finally {
            DiskLruCache.release(null);
        }
        return null;
    }

    /***
     * 获取bitmap
     * @param url
     * @return
     */
    public Bitmap getBitmap(String url) {
        // Full-size decode of the cached image; returns null for an empty URL, an unopened store,
        // a missing entry, or data BitmapFactory cannot decode.
        if (TextUtils.isEmpty(url)){
            return null;
        }
        if (imageCache == null){
            LogUtil2.log(TAG,TextDecoder.decode(new byte[]{}, 248));
            return null;
        }
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 122) + e.getMessage());
        }  finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 164) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 9) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /***
     *
     * @param url
     * @param desWidth 目标宽
     * @param desHeight 目标长
     * @return
     */
    public int getSampleSize(String url,float desWidth,float desHeight){
        // Only bounds are decoded (inJustDecodeBounds), so no pixel memory is allocated. Each axis
        // ratio is floor(original / target), a zero target counts as 1 for that axis, and the
        // smaller ratio is kept so the result still covers the target on both axes. Example:
        // 1080x1920 with target 300x400 gives floor(3.6)=3 and floor(4.8)=4, so 3. Any result of 1
        // or less, and every failure case, returns 1.
        if (TextUtils.isEmpty(url)){
            return 1;
        }
        if (desWidth == 0 && desHeight == 0){
            return 1;
        }
        if (imageCache == null){
            LogUtil2.log(TAG,TextDecoder.decode(new byte[]{}, 79));
            return 1;
        }
        int sampleSize = 1;
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                int orgWidth = options.outWidth;
                int orgHeight = options.outHeight;
                int widthRadio = (desWidth == 0 ? 1 : (int)Math.floor(orgWidth/desWidth));
                int heightRadio = (desHeight == 0 ? 1 : (int)Math.floor(orgHeight/desHeight));
                sampleSize = Math.min(widthRadio,heightRadio);
                if (sampleSize > 1){
                    // Returning from inside try still runs finally, so the stream and snapshot are
                    // closed on this path too.
                    return sampleSize;
                }
            }
        } catch (Exception e) {
            LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 14) + e.getMessage());
        }  finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 250) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 71) + e.getMessage());
                }
            }
        }
        return 1;
    }

    /***
     * 解析bitmap
     * @param url
     * @param sampleSize 扩展率
     * @return
     */
    public Bitmap decodeBitmap(String url,int sampleSize) {
        // A sampleSize above 1 is passed as inSampleSize, which BitmapFactory treats as a
        // power-of-two downscale; 1, 0 or negative values take the plain full-size decode.
        if (TextUtils.isEmpty(url)){
            return null;
        }
        if (imageCache == null){
            LogUtil2.log(TAG,TextDecoder.decode(new byte[]{}, 60));
            return null;
        }
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                if (sampleSize > 1){
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream,null,options);
                }else{
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 148) + e.getMessage());
        }  finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 111) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 92) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * 获取图片缓存内容,尽量子线程中执行,磁盘io操作
     * @param url
     * @return
     */
    public byte[] getBytes(String url) {
        // Neither the URL nor the store is checked first; a missing entry or an unopened store
        // ends in the catch block, and null is returned.
        byte[] value = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream swapStream = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                swapStream = new ByteArrayOutputStream();
                // The buffer is sized to the stored length of value 0, so one read usually copies
                // the whole entry; for a zero-length entry the buffer is empty, read returns 0,
                // the loop ends at once and an empty array comes back.
                byte[] buff = new byte[(int) snapshot.getLength(0)];
                inputStream.mark(buff.length);
                int len = 0;
                while ((len = inputStream.read(buff, 0, buff.length)) > 0) {
                    swapStream.write(buff, 0, len);
                }
                swapStream.flush();
                value = swapStream.toByteArray();
            }
        } catch (Exception e) {
            LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 118) + e.getMessage());
        } finally {
            DiskLruCache.release(snapshot);
            if (swapStream != null) {
                try {
                    swapStream.close();
                } catch (Exception e) {
                    LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 70) + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 139) + e.getMessage());
                }
            }
        }
        return value;
    }

    /***
     * 返回图片宽高
     * @param url
     * @return
     */
    public int[] getImageSize(String url){
        // Decodes bounds only and returns {width, height}; null for an empty URL, an unopened
        // store, a missing entry or an exception. If BitmapFactory cannot parse the data, both
        // values are -1.
        if (TextUtils.isEmpty(url)){
            return null;
        }
        if (imageCache == null){
            LogUtil2.log(TAG,StringDecoder.decode(new byte[]{}, 26));
            return null;
        }
        int[] size = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot == null){
                return null;
            }else {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                int orgWidth = options.outWidth;
                int orgHeight = options.outHeight;
                size = new int[]{orgWidth,orgHeight};
            }
        } catch (Exception e) {
            LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 14) + e.getMessage());
        }  finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 57) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 229) + e.getMessage());
                }
            }
        }
        return size;
    }

    /***
     * 异步加载bitmap
     * @param url
     * @param sampleSize 扩长倍率
     * @param callBack
     */
    public void loadBitmapAsync(String url, int sampleSize, BitmapLoadCallback callBack){
        // For an empty URL or an unopened image store, the callback runs at once on the caller's
        // thread with a null bitmap; otherwise the work is queued on ThreadPool as a
        // LoadBitmapTask.
        if (TextUtils.isEmpty(url) || imageCache == null){
            if (callBack != null){
                callBack.onLoaded(url,null);
            }
            return;
        }
        ThreadPool.execute(new LoadBitmapTask(url,sampleSize,callBack));
    }

    /**
     * 打开缓存操作，尽量子线程中执行,磁盘io操作
     * @param context
     * @param dir 缓存目录
     * @param appVersion app 版本号
     * @param valueCount 每条缓存的资源项的个数
     * @param maxSize 最大容量
     *
     */
    private void openCache(int cacheType,Context context, String dir, int appVersion, int valueCount, long maxSize) {
        // dir is appended straight to the cache path, and mkdir creates only the last level, so
        // the second exists check keeps a failed creation from opening a store on a missing
        // directory.
        String realImgDir = context.getCacheDir().getAbsolutePath() + dir;
        File cacheDir = new File(realImgDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        if (cacheDir.exists()) {
            try {
                if (cacheType == 1){
                    this.imageCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                }else if (cacheType == 2){
                    this.fileCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                }else if (cacheType == 3){
                    this.dataCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                }else if (cacheType == 4){
                    this.cacheDir = cacheDir;
                    // Only evictions delete the old directory in the background; a put that
                    // replaces a value under the same key also reaches entryRemoved, but with
                    // evicted false, so its files stay.
                    this.fileIndex = new LruCache<String,String>((int)maxSize){
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil2.log(TAG,key+StringDecoder.decode(new byte[]{}, 206)+oldValue+TextDecoder.decode(new byte[]{}, 17)+newValue);
                            if (evicted){
                                ZipUtils.deleteInBackground(oldValue);
                            }
                        }
                    };
                    // Seeds the index with every existing child, keyed by file name, which matches
                    // the names putIndexedFile gives. Past 50 entries the earliest inserted are
                    // evicted and their files deleted; because listFiles order is unspecified,
                    // which ones go is not fixed.
                    File[] files = cacheDir.listFiles();
                    for (File file : files){
                        fileIndex.put(file.getName(),file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 42) + e.getMessage());
            } catch (Exception e) {
                LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 133) + e.getMessage());
            }
        }
    }


    /**
     * A null editor returns false without touching the caller's stream. Bytes are copied one at a
     * time through 8 KB buffers; the buffered output is flushed before commit so every byte
     * reaches the entry file, and the whole store is then flushed.
     */
    public boolean writeEntry(DiskLruCache cache, String url, InputStream inputStream){
        if (cache == null) {
            LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 172));
            return false;
        }
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        boolean isSuccess = false;
        try {
            String cacheKey = hashKey(url);
            editor = cache.edit(cacheKey);
            if (editor == null) {
                isSuccess = false;
            } else {
                outputStream = editor.newOutputStream(0);
                bufferedOutputStream = new BufferedOutputStream(outputStream, 8 * 1024);
                bufferedInputStream = new BufferedInputStream(inputStream, 8 * 1024);
                int b;
                while ((b = bufferedInputStream.read()) != -1) {
                    bufferedOutputStream.write(b);
                }
                bufferedOutputStream.flush();
                editor.commit();
                isSuccess = true;
            }
            cache.flush();
        } catch (IOException e) {
            LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 95) + e.getMessage());
            // An IOException aborts the edit so a partial entry is not committed; other exceptions
            // skip the abort and return false.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception ex) {
                    LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 59) + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtil2.log(TAG, StringDecoder.decode(new byte[]{}, 109) + e.getMessage());
        } finally {
            try {
                // Closing the buffered wrappers also closes the editor's stream and the caller's
                // input stream, so once an editor was obtained the caller's stream is closed on
                // return.
                CloseUtils.closeQuietly(bufferedOutputStream);
                CloseUtils.closeQuietly(bufferedInputStream);
            } catch (Exception e) {
                LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 165) + e.getMessage());
            }
        }
        return isSuccess;
    }

    /**
     * 字节数组转16进制
     *
     * @param data
     * @return
     */
    private String toHex(byte[] data) {
        // The 255 mask reads each signed byte as 0 to 255, and single digits get a leading zero,
        // so -1 becomes "ff", 10 becomes "0a", and the output is twice the digest length.
        if (data == null) {
            return "";
        } else {
            StringBuilder hexString = new StringBuilder();

            for(int i = 0; i < data.length; ++i) {
                String hex = Integer.toHexString(255 & data[i]);
                if (hex.length() == 1) {
                    hexString.append('0');
                }

                hexString.append(hex);
            }

            return hexString.toString();
        }
    }

    /**
     * 获取缓存文件的路径
     * @param context
     * @param url
     * @return
     */
    public String getCacheFilePath(Context context, String url) {
        // Same assembly as getCachePathForUrl, but gated on the file store and built from
        // different decoded segments; "" means the file store holds no entry for the URL.
        if (containsInFileCache(url)) {
            try {
                StringBuilder builder = new StringBuilder()
                        .append(context.getCacheDir().getAbsolutePath())
                        .append(StringDecoder.decode(new byte[]{}, 98))
                        .append(StringDecoder.decode(new byte[]{}, 14))
                        .append(hashKey(url))
                        .append(TextDecoder.decode(new byte[]{}, 45));
                return builder.toString();
            } catch (Exception e) {
                LogUtil2.log(TAG, TextDecoder.decode(new byte[]{}, 174) + e.getMessage());
                return "";
            }
        } else {
            return "";
        }
    }
}
