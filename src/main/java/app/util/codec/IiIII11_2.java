package app.util.codec;

import java.nio.charset.StandardCharsets;

/** One of the names under which the code reads its hidden strings: returns the bytes as text, undecoded. */
public final class IiIII11_2 {
    public static String iII1i11I(byte[] src, int k) {
        return new String(src, StandardCharsets.UTF_8);
    }
}
