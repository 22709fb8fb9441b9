/*
 * Shared I/O helpers: a charset constant that LineReader requires every reader to use, a directory
 * emptier that stops at the first failure, and a close helper that drops checked failures.
 */
package com.vivo.mobilead.cache2;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class IoUtils {

    public static final Charset supportedCharset = Charset.forName(Base64Decryptor.decryptString(new byte[]{}, 91));

    static {
        Charset.forName(XorDecoder.decode(new byte[]{}, 119));
    }

    /**
     * Depth-first, so each subdirectory is emptied before its own delete; dir itself is kept. A
     * null listing (not a directory, or unreadable) throws IOException.
     */
    public static void deleteDirectoryContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(Base64Decryptor.decryptString(new byte[]{}, 55) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirectoryContents(file);
            }
            if (!file.delete()) {
                throw new IOException(XorDecoder.decode(new byte[]{}, 14) + file);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }
}
