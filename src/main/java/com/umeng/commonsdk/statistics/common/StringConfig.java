/*
 * Holds string constants built once at class load, each by passing a byte array and key through
 * xorBytes. The static blocks run the same decoding, but their results are not stored.
 */
package com.umeng.commonsdk.statistics.common;

public class StringConfig {

    public static final String configString1 = new String(xorBytes(new byte[]{}, 0));
    public static final String configString2 = new String(xorBytes(new byte[]{}, 38));
    public static final String configString3 = new String(xorBytes(new byte[]{}, 159));

    // decoded but not kept
    static {
        new String(xorBytes(new byte[]{}, 132));
    }

    public static final String configString4 = new String(xorBytes(new byte[]{}, 112));

    // decoded but not kept
    static {
        new String(xorBytes(new byte[]{}, 112));
    }

    public static final String configString5 = new String(xorBytes(new byte[]{}, 46));
    public static final String configString6 = new String(xorBytes(new byte[]{}, 143));
    public static final String configString7 = new String(xorBytes(new byte[]{}, 84));

    // decoded but not kept
    static {
        new String(xorBytes(new byte[]{}, 90));
    }

    /**
     * Works in place and returns the same array; an empty array comes back untouched. Going from
     * the end down to index 1, each byte is XORed with its still-unchanged predecessor, then the
     * first byte is XORed with key. For example, {5, 3, 6} with key 1 becomes {4, 6, 5}.
     */
    public static byte[] xorBytes(byte[] bytes, Integer key) {
        if (bytes.length == 0) {
            return bytes;
        }
        for (int i = bytes.length - 1; i > 0; i--) {
            bytes[i] = (byte) (bytes[i] ^ bytes[i - 1]);
        }
        bytes[0] = (byte) (bytes[0] ^ +key);
        return bytes;
    }
}
