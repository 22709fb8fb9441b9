/*
 * Deletes app storage areas by walking directory trees depth-first and logging each entry it
 * visits. Every public entry point resolves a directory, either from the Context or from a given
 * path, and passes it to deleteRecursively. cleanAll runs the internal cache, external cache,
 * databases, shared preferences and files cleaners in that order, then deletes each extra path.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.File;

public class DataCleanManager {

    /**
     * Does nothing unless the argument is an existing directory, so a plain file passed here is
     * left in place. Subdirectories are emptied by recursion before their own delete, because a
     * directory that still has entries cannot be removed.
     */
    public static void deleteRecursively(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File file : children) {
                String message = XorDecoder.decode(new byte[]{}, 213) + file.getPath();
                Log.i(XorDecoder.decode(new byte[]{}, 171), message);
                // An exception on one entry is logged, and the loop moves on to the next sibling
                // instead of aborting the whole walk.
                try {
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                    } else {
                        boolean deleted = file.delete();
                        Log.i(Base64Decryptor.decryptString(new byte[]{}, 180),
                                Base64Decryptor.decryptString(new byte[]{}, 237) + deleted);
                    }
                } catch (Exception e) {
                    Log.i(XorDecoder.decode(new byte[]{}, 240),
                            XorDecoder.decode(new byte[]{}, 224) + e.toString());
                }
            }
            // Runs only after every child has been handled, so the directory is empty by the time
            // it is deleted.
            dir.delete();
        }
    }

    public static void deletePath(String path) {
        DataCleanManager.deleteRecursively(new File(path));
    }

    public static void cleanInternalCache(Context context) {
        DataCleanManager.deleteRecursively(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        // The external cache is touched only when the storage state equals the decoded value.
        if (Environment.getExternalStorageState().equals(XorDecoder.decode(new byte[]{}, 161))) {
            DataCleanManager.deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void cleanDatabases(Context context) {
        // The database directory is built by placing the package name between two decoded path
        // pieces, rather than being asked from the Context.
        DataCleanManager.deleteRecursively(new File(XorDecoder.decode(new byte[]{}, 248)
                + context.getPackageName() + Base64Decryptor.decryptString(new byte[]{}, 211)));
    }

    public static void cleanFiles(Context context) {
        DataCleanManager.deleteRecursively(context.getFilesDir());
    }

    public static void cleanSharedPrefs(Context context) {
        DataCleanManager.deleteRecursively(new File(Base64Decryptor.decryptString(new byte[]{}, 145)
                + context.getPackageName() + XorDecoder.decode(new byte[]{}, 194)));
    }

    public static void cleanAll(Context context, String ...paths) {
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanDatabases(context);
        cleanSharedPrefs(context);
        cleanFiles(context);
        // The varargs array may be empty, and then only the five built-in areas are cleared.
        for (String path : paths) {
            deletePath(path);
        }
    }
}
