package app.crypto;

import com.umeng.commonsdk.statistics.common.ZipFileUtils;

/** Decrypts the packed config texts: Base64 text, ciphered with the config cipher (ZipFileUtils.decrypt) and a key. */
public final class CryptoUtils {
    /** The plain text, or "" when it can't be decrypted. */
    public static String decrypt(String text, String key) {
        try {
            byte[] plain = ZipFileUtils.decrypt(DigestEncoder.decode(text), key);
            return plain == null ? "" : new String(plain, "UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
