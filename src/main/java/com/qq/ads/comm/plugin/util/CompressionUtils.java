/*
 * Round-trips byte arrays through zlib-format deflate streams held in memory, so
 * decompress(compress(x)) gives back x.
 */
package com.qq.ads.comm.plugin.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterOutputStream;

/**
 * Deflate compression of report payloads and its inverse; data that does not inflate throws IllegalArgumentException.
 */
public class CompressionUtils {
    public static byte[] compress(byte[] src) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources finishes the deflater and flushes its last
        // block into out before toByteArray reads it.
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(src);
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception so callers need no throws
            // clause.
            throw new IllegalArgumentException(e);
        }
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] src) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InflaterOutputStream inflater = new InflaterOutputStream(out)) {
            inflater.write(src);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return out.toByteArray();
    }
}
