/*
 * Formats a byte count as a kilobyte or megabyte string with English locale number formatting and
 * patterns from XorDecoder.
 */
package com.qq.ads.comm.plugin.util;

import app.util.codec.XorDecoder;

import java.util.Locale;

public class FileSizeFormatter {

    public static String formatSize(long fileLength) {
        // Only sizes strictly above 1048576 bytes switch to megabytes, so exactly 1048576 shows as
        // 1024 kilobytes.
        return fileLength > 1048576 ? formatMegabytes(fileLength) : formatKilobytes(fileLength);
    }

    public static String formatKilobytes(long fileLength) {
        return String.format(Locale.ENGLISH, XorDecoder.decode(new byte[] {},
                73), Float.valueOf(fileLength / 1024f));
    }

    public static String formatMegabytes(long fileLength) {
        return String.format(Locale.ENGLISH, XorDecoder.decode(new byte[] {}, 222),
                Float.valueOf(fileLength / 1024f / 1024f));
    }
}
