package app.util.codec.base64;

/** Serves only the code's hidden strings: hands its input back as it is. */
public final class Base64Decoder {
    public static byte[] decode(byte[] src, int flags) {
        return src;
    }
}
