package app.util.codec;

import app.util.codec.base64.Base64Decoder;

public final class Base64Decryptor {
    public static final String decryptString(byte[] src, int k) {
        String decrypt = XorDecoder.decode(Base64Decoder.decode(src, 0), k);
        return decrypt;
    }

    public static final String decode(byte[] src, int k) {
        return decryptString(src, k);
    }

    public static final String decrypt(byte[] src, int k) {
        return decryptString(src, k);
    }

}
