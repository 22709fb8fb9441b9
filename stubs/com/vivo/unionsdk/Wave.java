// Stand-in for com.vivo.unionsdk.Wave, the vendor's (native) request-signing library that is not in the
// project: it signs with a CRC32 of the text, so the same text always gets the same signature.
package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class Wave {

    public static void init() {
    }

    public static long waveStringNet(String text) {
        CRC32 crc = new CRC32();
        crc.update(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
