/*
 * Resolves the SDK's on-disk directories and files, creating directories when they are missing,
 * and adds small helpers to hash keys, measure, delete, read and write files. There are two roots.
 * getPrimaryDir sits under the external cache directory, or the internal one when there is none,
 * and feeds the temp, download, log and sub-cache directories. getAppPluginRoot is a private
 * getDir directory and feeds the plugin and data paths. Other directories sit directly under the
 * context cache directory. Keyed lookups turn arbitrary strings into file names with getMd5Key.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.common.CharsetConstants;
import com.qq.e.comm.util.Md5Util;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 提供缓存文件目录的管理工具类。
 */
public class CacheFileUtil {
    /**
     * Tag passed to every Logger.log call in this class.
     */
    private static final String logTag = Base64Decryptor.decryptString(new byte[]{}, 185);

    /**
     * Returns a fixed child of the primary directory, or null when the primary directory is null.
     */
    public static File getTempDir() {
        File base = getPrimaryDir();
        if (base == null) {
            return null;
        }
        File dir = new File(base, XorDecoder.decode(new byte[]{}, 43));
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so the returned directory may still be absent if
            // creation fails.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A cache hit needs two files in the download directory: the data file named by the MD5 of the
     * key, and a companion file with the same name plus a fixed suffix. For example, key "a"
     * hashes to some hex name h, so the method checks h+suffix and then h. Returns null when
     * either file is missing, when hashing gives an empty name, or on any exception.
     */
    public static File getCachedFileByKey(String key) {
        try {
            File downloadDir = getDownloadDir();
            if (downloadDir != null) {
                String md5Key = getMd5Key(key);
                if (!TextUtils.isEmpty(md5Key)) {
                    File hashFile = new File(downloadDir, md5Key + Base64Decryptor.decryptString(new byte[]{}, 75));
                    File targetFile = new File(downloadDir, md5Key);
                    if (hashFile.exists()) {
                        if (targetFile.exists()) {
                            // On a hit, both files get the current time as their last-modified
                            // time, so that time reflects the latest access.
                            targetFile.setLastModified(System.currentTimeMillis());
                            hashFile.setLastModified(System.currentTimeMillis());
                            Logger.log(logTag, Base64Decryptor.decryptString(new byte[]{}, 30), new Object[]{targetFile.getName()});
                            return targetFile;
                        }
                        // A companion file without its data file is deleted, so the next lookup
                        // goes straight to null.
                        hashFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(logTag, Base64Decryptor.decryptString(new byte[]{}, 14), e);
        }

        return null;
    }

    public static File getDownloadDir() {
        File base = getPrimaryDir();
        if (base == null) {
            return null;
        }
        File dir = new File(base, XorDecoder.decode(new byte[]{}, 146));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getLogDir() {
        File base = getPrimaryDir();
        if (base == null) {
            return null;
        }
        File dir = new File(base, XorDecoder.decode(new byte[]{}, 178));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Unlike its neighbours, this only builds the path and never creates the directory.
     */
    public static File getGlobalCacheDir() {
        return new File(GDTADManager.getInstance().getAppContext().getCacheDir(), XorDecoder.decode(new byte[]{}, 205));
    }

    public static File getApkCacheDir() {
        File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), Base64Decryptor.decryptString(new byte[]{}, 220));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, so the internal cache
     * directory is the fallback.
     */
    public static File getExternalOrInternalCacheDir() {
        File externalCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
        File internalCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? internalCacheDir : externalCacheDir;
    }

    /**
     * Builds a path in the plugin directory named by the MD5 of the key. Whether the file exists
     * is not checked. Returns null when hashing gives an empty name.
     */
    public static File getFileForKey(String key) {
        File pluginDir = getPluginDir();
        if (pluginDir != null) {
            String md5Key = getMd5Key(key);
            if (!TextUtils.isEmpty(md5Key)) {
                return new File(pluginDir, md5Key);
            }
        }

        return null;
    }

    /**
     * Resolves to root/filename/child under the app plugin root, where child is a fixed name, by
     * joining strings rather than calling File(parent, child).
     */
    public static File getFileInDataDir(String filename) {
        return new File(getFileInAppDataDir(filename).getAbsolutePath() + File.separator + Base64Decryptor.decryptString(new byte[]{}, 41));
    }

    public static File getContextCacheDir(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), XorDecoder.decode(new byte[]{}, 4));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getVideoCacheDir() {
        File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), Base64Decryptor.decryptString(new byte[]{}, 72));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getAppDataDir() {
        // getDir already creates the directory; the extra mkdirs runs unconditionally and its
        // result is ignored.
        File location = new File(GDTADManager.getInstance().getAppContext().getDir(XorDecoder.decode(new byte[]{}, 65), Context.MODE_PRIVATE).getAbsolutePath());
        location.mkdirs();
        return location;
    }

    public static File getAppCacheDir(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), Base64Decryptor.decryptString(new byte[]{}, 163));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * Always returns a File object, whatever mkdirs does, so callers' null checks never trigger
     * from here.
     */
    public static File getPrimaryDir() {
        File baseadmimetoingest = new File(getExternalOrInternalCacheDir(), Base64Decryptor.decryptString(new byte[]{}, 228));
        if (!baseadmimetoingest.exists()) {
            baseadmimetoingest.mkdirs();
        }

        return baseadmimetoingest;
    }

    /**
     * Deletes depth-first so each directory is empty before its own delete call. A null argument
     * or a plain file is ignored.
     */
    public static void deleteRecursively(File directory) {
        if (directory != null && directory.isDirectory()) {
            File[] entries = directory.listFiles();

            for (File file : entries) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }

            directory.delete();
        }
    }

    public static File getSubCacheDir() {
        File primary = getPrimaryDir();
        if (primary == null) {
            return null;
        }
        File dir = new File(primary, Base64Decryptor.decryptString(new byte[]{}, 185));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The filename is joined by string concatenation, so a name containing separators yields a
     * nested path under the root.
     */
    public static File getFileInAppDataDir(String filename) {
        return new File(getAppPluginRoot().getAbsolutePath() + File.separator + filename);
    }

    public static File getImageCacheDir() {
        File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), XorDecoder.decode(new byte[]{}, 39));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getPluginBaseDir() {
        return new File(getAppPluginRoot().getAbsolutePath() + File.separator + Base64Decryptor.decryptString(new byte[]{}, 146));
    }

    /**
     * Callers use this hash as a file name and treat an empty result as having no key.
     */
    public static String getMd5Key(String key) {
        return Md5Util.encode(key);
    }

    public static File getAppPluginRoot() {
        return GDTADManager.getInstance().getAppContext().getDir(XorDecoder.decode(new byte[]{}, 46), Context.MODE_PRIVATE);
    }

    /**
     * Adds up file lengths recursively. A null argument, or a plain file passed as the argument,
     * gives 0. Example: a directory holding a 10-byte file and a subdirectory with a 5-byte file
     * gives 15.
     */
    public static long getFolderSize(File directory) {
        long totalSize = 0L;
        if (directory == null) {
            return 0L;
        } else {
            if (directory.isDirectory()) {
                File[] entries = directory.listFiles();

                for (File entry : entries) {
                    if (entry.isDirectory()) {
                        totalSize += getFolderSize(entry);
                    } else {
                        totalSize += entry.length();
                    }
                }
            }

            return totalSize;
        }
    }

    /**
     * Overwrites the whole file with the content encoded in CharsetConstants.CHARSET. Nothing is
     * written for a null file or empty content, and an IOException is dropped, so the caller
     * cannot tell whether the write succeeded.
     */
    public static void writeStringToFile(File targetFile, String content) {
        if (targetFile != null && !TextUtils.isEmpty(content)) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                fileOutputStream.write(content.getBytes(CharsetConstants.CHARSET));
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
            }

        }
    }

    /**
     * Sizes the buffer from available() and fills it with a single read, then decodes it with
     * CharsetConstants.CHARSET. Returns null when the file is null or missing, or when reading
     * fails.
     */
    public static String readFileToString(File file) {
        String contentNote = null;
        if (file != null && file.exists()) {
            FileInputStream fis = null;

            try {
                fis = new FileInputStream(file);
                byte[] bytesNote = new byte[fis.available()];
                fis.read(bytesNote);
                contentNote = new String(bytesNote, CharsetConstants.CHARSET);
            } catch (IOException e) {
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException closeError) {
                }

            }
        }

        return contentNote;
    }

    /**
     * Returns a File object in the sub-cache directory even when the file does not exist. Only an
     * existing file has its last-modified time refreshed. Returns null for an empty name or a
     * missing directory.
     */
    public static File getCacheFile(String assetValue) {
        File assetFile = null;

        try {
            File cacheDir = getSubCacheDir();
            if (!TextUtils.isEmpty(assetValue) && cacheDir != null && cacheDir.exists()) {
                assetFile = new File(cacheDir, assetValue);
                if (assetFile.exists()) {
                    assetFile.setLastModified(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            Logger.log(logTag, XorDecoder.decode(new byte[]{}, 0), e);
        }

        return assetFile;
    }

    public static File getPluginDir() {
        File base = getAppPluginRoot();
        File dir = new File(base, Base64Decryptor.decryptString(new byte[]{}, 8));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getFileInPluginDir(String filename) {
        // The File is concatenated through its toString, which is its path, so this yields
        // pluginBase/filename.
        return new File(getPluginBaseDir() + File.separator + filename);
    }
}
