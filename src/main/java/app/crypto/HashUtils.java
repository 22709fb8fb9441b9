package app.crypto;

import java.nio.charset.StandardCharsets;

/** MD5 of a text as 32 lower-case hex digits: names of cached and packed files. */
public final class HashUtils {
    public static String hash(String text) {
        return DigestEncoder.digest(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String hashString(String text) {
        return hash(text);
    }
}
