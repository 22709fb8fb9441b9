/*
 * Maps ad download URLs to cache file paths and prunes the DownloadManager's records together with
 * their files. A URL becomes a Base64 file name placed under the app cache directory, or under
 * external storage on API levels below 24. trimDownloads caps the record count at 4, and
 * cleanExpiredDownloads also drops records older than two days and deletes cache files that no
 * surviving record names. Every method catches its exceptions and falls back to an empty, false or
 * -1 result.
 */
package com.vivo.mobilead.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdManager;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadCacheUtil {

    /**
     * Returns "" for a null context or empty URL. Below API 24 the external-storage path replaces
     * the cache-dir path, and if reading external storage throws, the cache-dir path is kept.
     */
    public static String getCachePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String cachePath = context.getCacheDir() + Base64Decryptor.decryptString(new byte[]{}, 204) + encodeFileName(url);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                cachePath = Environment.getExternalStorageDirectory().getPath() + Base64Decryptor.decryptString(new byte[]{}, 116) + Base64Decryptor.decryptString(new byte[]{}, 216) + encodeFileName(url);
            } catch (Exception ignored) {
            }
        }
        return cachePath;
    }

    /**
     * Removes entries from index 0, so whichever records the query lists first go first; with 7
     * records, 3 are removed. Each removal cancels the download by id, then deletes its file and a
     * sibling file named with a decoded suffix.
     */
    public static void trimDownloads() {
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos != null) {
                while (downloadInfos.size() > 4) {
                    DownloadInfo entityToRemove = downloadInfos.remove(0);
                    DownloadManager.getInstance().cancel(entityToRemove.getId());
                    deleteFile(entityToRemove.getFileName());
                    deleteFile(entityToRemove.getFileName() + XorDecoder.decode(new byte[]{}, 219));
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * URL_SAFE avoids '+' and '/' and NO_WRAP keeps one line, but '=' padding stays: the URL "a"
     * encodes to "YQ==". If encoding throws, the decoded default is returned without the suffix.
     */
    public static String encodeFileName(String url) {
        String fileName = XorDecoder.decode(new byte[]{}, 151);
        try {
            fileName = new String(Base64.encode((url).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP), Base64Decryptor.decryptString(new byte[]{}, 177));
            fileName += XorDecoder.decode(new byte[]{}, 50);
        } catch (Exception ignored) {
        }
        return fileName;
    }


    /**
     * fileSize is in KB and the file must fall strictly within 10 KB of it. For example, with
     * fileSize 500 a file of 505000 bytes gives 493 KB, which lies between 490 and 510, so the
     * result is true. A missing file has length 0 and fails exists().
     */
    public static boolean isFileComplete(Context context, String url, long fileSize) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String cachePath = getCachePath(context, url);
        File file = new File(cachePath);
        long length = file.length() / 1024;
        if (file.exists() && length > fileSize - 10 && length < fileSize + 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The delete result is ignored, so a missing file is not reported.
     */
    public static void deleteFile(String mFileName) {
        if (TextUtils.isEmpty(mFileName)) {
            return;
        }
        try {
            File file = new File(mFileName);
            file.delete();
        } catch (Exception ignored) {

        }
    }

    /**
     * validUrls collects the file names of records that are kept, and it later decides which files
     * on disk survive.
     */
    public static void cleanExpiredDownloads() {
        try {
            List<String> validUrls = new ArrayList<>();
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo info : downloadInfos) {
                    // Two days is 172,800,000 ms, which fits in int arithmetic.
                    if (System.currentTimeMillis() - info.getLastMod() > 1000 * 60 * 60 * 24 * 2) {
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFile(info.getFileName());
                        deleteFile(info.getFileName() + XorDecoder.decode(new byte[]{}, 168));
                    } else {
                        validUrls.add(info.getFileName());
                    }
                }
                // This cap counts the whole queried list, including records that the expiry pass
                // already cancelled.
                while (downloadInfos.size() > 4) {
                    DownloadInfo infoToRemove = downloadInfos.remove(0);
                    DownloadManager.getInstance().cancel(infoToRemove.getId());
                    deleteFile(infoToRemove.getFileName());
                    deleteFile(infoToRemove.getFileName() + XorDecoder.decode(new byte[]{}, 160));
                    validUrls.remove(infoToRemove.getFileName());
                }
            }
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                // Uses the same directory choice as getCachePath: the cache dir, or external
                // storage below API 24.
                File file = new File(context.getCacheDir() + XorDecoder.decode(new byte[]{}, 156));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        file = new File(Environment.getExternalStorageDirectory().getPath() + Base64Decryptor.decryptString(new byte[]{}, 159) + XorDecoder.decode(new byte[]{}, 219));
                    } catch (Exception ignored) {
                    }
                }
                File[] list = file.listFiles();
                if (list != null && list.length > 0) {
                    for (File target : list) {
                        // Strips a decoded prefix from each file path before comparing it with the
                        // kept names. Any file whose name is not listed is deleted, and a null
                        // listing skips the step.
                        if (!validUrls.contains(target.getPath().replace(Base64Decryptor.decryptString(new byte[]{}, 235), ""))) {
                            target.delete();
                        }
                    }
                }
            }

        } catch (Exception ignored) {

        }

    }

    /**
     * Returns -1 for an empty package name, for no match or when an error occurs. Otherwise it
     * returns the id of the first record for the package whose hint equals the URL's encoded name,
     * with or without a decoded suffix.
     */
    public static long findDownloadId(String pkgName, String url) {
        if (TextUtils.isEmpty(pkgName)) {
            return -1;
        }
        try {
            List<DownloadInfo> dwSuccessApp = DownloadManager.getInstance().queryDownloads(null, new String[]{pkgName}, null);
            if (dwSuccessApp != null && dwSuccessApp.size() > 0) {
                for (DownloadInfo info : dwSuccessApp) {
                    if (encodeFileName(url).equals(info.getHint()) || (encodeFileName(url) + XorDecoder.decode(new byte[]{}, 111)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * When AdManager has no context, getCachePath returns "", so the delete acts on an empty path.
     */
    public static void deleteCachedFile(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        try {
            String cachePath = getCachePath(AdManager.getInstance().getContext(), targetUrl);
            File file = new File(cachePath);
            file.delete();
        } catch (Exception ignored) {
        }

    }
}
