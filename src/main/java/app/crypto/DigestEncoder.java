package app.crypto;

import android.util.Base64;

/** The Base64 text form in which config packs keep their tables. */
public final class DigestEncoder {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
