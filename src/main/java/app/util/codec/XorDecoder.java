package app.util.codec;

import java.nio.charset.StandardCharsets;

public class XorDecoder {
    public static String decode(byte[] srcBytes, int key) {
        if (srcBytes.length == 0) {
            return "";
        }
        // 从末尾起每个字节与前一字节异或，首字节再与 key 异或
        for (int i = srcBytes.length - 1; i > 0; i--) {
            srcBytes[i] = (byte) ((srcBytes[i]) ^ (srcBytes[i - 1]));
        }
        srcBytes[0] = (byte) (((byte) (srcBytes[0])) ^ ((byte) (Integer.valueOf(key)).byteValue()));
        return new String(srcBytes, StandardCharsets.UTF_8);
    }
}
