/*
 * Copies one bundled asset into a destination file after emptying that file's parent directory,
 * with a recursive delete used for the emptying. The constructor keeps the application context, a
 * main-thread Handler and a base directory path, but the static copyAsset needs none of that
 * instance state. copyAsset clears and recreates the parent directory, creates the target file,
 * then streams the asset across in 8 KB chunks and returns whether the whole copy finished without
 * an exception.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;
import android.os.Handler;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.vivo.unionsdk.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetCopier {

    private Context context = null;
    private Handler handler = null;
    private CopyListener listener;
    private String baseDir;

    public AssetCopier(Context context, CopyListener listener) {
        // The Handler and the base directory below are both derived from the application context,
        // not from the caller's context.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.handler = new Handler(this.context.getMainLooper());
        // The base directory is the app's internal files directory with one fixed subdirectory
        // name appended.
        this.baseDir = this.context.getFilesDir().getAbsolutePath()
                + File.separator + Base64Decryptor.decryptString(new byte[]{}, 70);
    }

    public String getDirectory() {
        return null;
    }

    /**
     * Works depth-first: children are deleted before their directory because File.delete cannot
     * remove a non-empty directory. If listFiles returns null, only the directory itself is tried.
     * Failed deletes are ignored, and a path that is neither a file nor a directory is left alone.
     */
    public static void deleteRecursively(File file) {
        if (file == null) return;
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            }
        }
    }

    public static boolean copyAsset(Context context, String path, File destFile) {
        boolean result = false;
        File parent = destFile.getParentFile();
        if (parent != null) {
            // This wipes everything beside destFile as well. For example, copying to files/x/a.bin
            // first deletes all of files/x and then recreates it empty.
            deleteRecursively(parent);
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }
        if (!destFile.exists()) {
            try {
                // A failure here is only logged; the exists check below decides whether the copy
                // goes on.
                destFile.createNewFile();
            } catch (IOException e) {
                Logger.e(XorDecoder.decode(new byte[]{}, 244), XorDecoder.decode(new byte[]{}, 155), e);
            }
        }
        if (!destFile.exists()) {
            String errMsg = Base64Decryptor.decryptString(new byte[]{}, 67) + destFile.getAbsolutePath();
            Logger.e(XorDecoder.decode(new byte[]{}, 220), errMsg);
            return false;
        }
        InputStream rawInput = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The asset name is a fixed folder prefix joined to path with File.separator.
            rawInput = context.getAssets().open(Base64Decryptor.decryptString(new byte[]{}, 187) + File.separator + path);
            inputStream = new BufferedInputStream(rawInput);
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] buffer = new byte[8192];
            int count;
            while ((count = inputStream.read(buffer, 0, 8192)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            // Closing inside the try means an error while flushing or closing is caught before
            // result becomes true. The finally block repeats the closes for the error paths.
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            result = true;
        } catch (Exception e3) {
            Logger.d(XorDecoder.decode(new byte[]{}, 142), Base64Decryptor.decryptString(new byte[]{}, 129), e3);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            // The raw stream is closed on its own too, which covers a failure after open but
            // before it was wrapped.
            if (rawInput != null) {
                try {
                    rawInput.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Declares no methods; it only types the listener passed to the constructor.
     */
    public interface CopyListener {

    }
}
