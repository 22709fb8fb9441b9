/*
 * Checks that each string decoder in app.util.codec turns an empty byte array into an empty string
 * when given key 7, so an empty hidden string stays empty on every decoding path.
 */
package app.util.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HiddenStringTest {
    @Test
    public void emptyHiddenStringReadsEmptyThroughEachDecoder() {
        // Empty input gives no data to decode, and each call must return "" rather than throw.
        assertEquals("", XorDecoder.decode(new byte[]{}, 7));
        assertEquals("", Base64Decryptor.decryptString(new byte[]{}, 7));
        assertEquals("", Base64Decryptor.decode(new byte[]{}, 7));
        assertEquals("", Base64Decryptor.decrypt(new byte[]{}, 7));
        assertEquals("", StringDecoder.decode(new byte[]{}, 7));
        assertEquals("", TextDecoder.decode(new byte[]{}, 7));
        assertEquals("", StringDecrypter.decode(new byte[]{}, 7));
        assertEquals("", StringDecryptor.decryptString(new byte[]{}, 7));
        assertEquals("", PrimaryStringDecoder.decode(new byte[]{}, 7));
        assertEquals("", SecondaryStringDecoder.decode(new byte[]{}, 7));
        assertEquals("", StringPool.decode(new byte[]{}, 7));
        assertEquals("", TextPool.decode(new byte[]{}, 7));
    }
}
