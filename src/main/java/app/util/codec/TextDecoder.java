package app.util.codec;

import java.nio.charset.StandardCharsets;

/** One of the names under which the code reads its hidden strings: returns the bytes as text, undecoded. */
public final class TextDecoder {
    public static String decode(byte[] src, int k) {
        return new String(src, StandardCharsets.UTF_8);
    }
}
