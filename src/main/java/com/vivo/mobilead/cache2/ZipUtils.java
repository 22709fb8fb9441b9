/*
 * Extracts a zip stream into a directory and deletes directory trees, either directly or on a
 * thread pool. unzip walks entries in order, creating directories and files under the root and
 * copying each file's bytes through one buffer; it reports failure by logging and returning false
 * rather than throwing. makeDirs and createFile build missing parent directories from the top
 * down. Background deletions lock on the class so two of them never run at once.
 */
package com.vivo.mobilead.cache2;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Returns false on any exception or as soon as an entry name contains the rejected substring;
     * entries already extracted stay on disk.
     */
    public static boolean unzip(String path, InputStream is) {
        File rootDir = new File(path);
        ZipInputStream zipIs = null;
        FileOutputStream fos = null;
        try {
            if (!rootDir.exists()) {
                makeDirs(rootDir);
            }

            // Every target path is this root, a fixed suffix, then the entry name.
            String fname = rootDir.getAbsolutePath() + Base64Decryptor.decryptString(new byte[]{}, 77);
            // From API 24 ZipInputStream accepts an explicit charset for entry names; older
            // versions use the default constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(XorDecoder.decode(new byte[]{}, 132));
                zipIs = new ZipInputStream(is, charset);
            } else {
                zipIs = new ZipInputStream(is);
            }
            byte[] buff = new byte[4096 * 5];
            ZipEntry entry;
            while ((entry = zipIs.getNextEntry()) != null) {
                File targetFile = new File(fname + entry.getName());
                // Checked before anything is created for this entry.
                if (entry.getName().contains(XorDecoder.decode(new byte[]{}, 39))) {
                    return false;
                }

                if (entry.isDirectory()) {
                    makeDirs(targetFile);
                    continue;
                }

                // An existing file is deleted first; if that fails, createNewFile returns false
                // and FileOutputStream still truncates the old contents.
                try {
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                } catch (Exception ignored) {
                }

                createFile(targetFile);
                fos = new FileOutputStream(targetFile);

                int size;
                do {
                    // Reads at most 4096 bytes per call although buff holds 20480.
                    size = zipIs.read(buff, 0, 4096);
                    // a zero-length read is retried once before it counts as an error
                    if (size == 0) {
                        size = zipIs.read(buff, 0, 4096);
                    }

                    // -1 ends the current entry. A second zero-length read closes the file and
                    // throws, which the outer catch turns into false.
                    if (size < 0) {
                        break;
                    } else if (size == 0) {
                        closeQuietly(fos);
                        throw new IOException(Base64Decryptor.decryptString(new byte[]{}, 142));
                    }

                    fos.write(buff, 0, size);
                } while (true);
                fos.close();
            }

            return true;
        } catch (Exception e) {
            LogUtil2.logError(Base64Decryptor.decryptString(new byte[]{}, 143), e.getMessage());
            return false;
        } finally {
            // Reached with an open stream when an exception interrupts a copy.
            if (fos != null) {
                try {
                    fos.flush();
                } catch (Exception ignored) {
                }
                closeQuietly(fos);
            }

            if (zipIs != null) {
                closeQuietly(zipIs);
            }
        }
    }

    public static void deleteInBackground(final String path) {

        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // The class lock serialises background deletions with one another; direct
                        // calls to deleteRecursively take no lock.
                        synchronized (ZipUtils.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    LogUtil2.logError(Base64Decryptor.decryptString(new byte[]{}, 8), e.getMessage());
                }
            }
        });
    }

    /**
     * Children are removed before the path itself. Delete results are ignored, so a partly deleted
     * tree produces no error.
     */
    public static void deleteRecursively(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }

        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }

        dir.delete();
    }

    /**
     * Pushes missing ancestors from the deepest upward, then pops them so parents are made first.
     * Example: for a/b/c where only a exists, c then b are pushed, and b then c are created. After
     * the first failed mkdir, the short-circuit skips the rest and false is returned.
     */
    private static boolean makeDirs(File file) {
        try {
            Stack<File> files = new Stack<File>();
            File tmpFile = file;
            while (tmpFile != null && !tmpFile.exists()) {
                files.push(tmpFile);
                tmpFile = tmpFile.getParentFile();
            }

            boolean success = true;
            while (files.size() > 0) {
                tmpFile = files.pop();
                if (!success || !tmpFile.mkdir()) {
                    success = false;
                }
            }

            return success;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike IoUtils.closeQuietly, this also swallows runtime exceptions and errors.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns createNewFile's result, false when the file already exists. makeDirs' result is
     * ignored, so a parent that could not be made surfaces as an IOException from createNewFile.
     */
    private static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            makeDirs(parent);
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }

}
