/*
 * Computes a message digest of a string with an algorithm whose name is decoded at call time, and
 * returns the digest as lowercase hexadecimal text.
 */
package com.vivo.mobilead.request;

import app.util.codec.XorDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    public static final String hexDigest(String input) throws NoSuchAlgorithmException {
        char[] hexDigits = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        
        try {
            // getBytes() uses the platform default charset, so non-ASCII input can give different
            // digests on platforms with different defaults.
            byte[] inputBytes = input.getBytes();
            MessageDigest md = MessageDigest.getInstance(XorDecoder.decode(new byte[]{110, 42, 31}, 35));
            md.update(inputBytes);
            byte[] digest = md.digest();
            int len = digest.length;
            // Each digest byte becomes two hex characters, so an n-byte digest yields a string of
            // 2n characters.
            char[] result = new char[len << 1];
            int idx = 0;
            
            for (int i = 0; i < len; i++) {
                byte b = digest[i];
                // The byte is widened to an int with sign extension, and the mask keeps only the
                // high nibble; for example, byte 0xAB (-85) gives index 10 then 11, "AB", which
                // becomes "ab" after lowercasing.
                result[idx++] = hexDigits[b >>> 4 & 0xF];
                result[idx++] = hexDigits[b & 0xF];
            }
            
            return new String(result).toLowerCase();
        } catch (Exception e) {
            // The exception is rethrown unchanged, so an unknown algorithm name reaches the caller
            // as NoSuchAlgorithmException.
            throw e;
        }
    }
}
