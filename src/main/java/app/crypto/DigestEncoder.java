package app.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The Base64 text form in which config packs keep their tables. */
public final class DigestEncoder {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /** MD5 of the bytes as 32 lower-case hex digits. */
    public static String digest(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder(32);
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text, String key) {
        return CryptoUtils.decrypt(text, key);
    }
}
