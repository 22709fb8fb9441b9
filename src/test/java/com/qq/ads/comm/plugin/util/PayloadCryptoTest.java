/*
 * Exercises the payload utilities under Robolectric: a compress and decompress round trip, the
 * decode guards of AesCodec, and the helpers that return empty strings when encryption cannot run.
 * The cipher settings are the hidden empty strings, so encode and decode both end in
 * DecryptException, and the tests check these failure paths rather than any ciphertext.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * The AES transformation, its key and the RSA public key are hidden strings (""), so encrypting fails; what runs is
 * the compression, the payload header checks and the failure paths.
 */
@RunWith(RobolectricTestRunner.class)
public class PayloadCryptoTest {

    @Test
    public void payloadsAreCompressedAndBackAgain() {
        byte[] text = "a report payload, a report payload".getBytes(StandardCharsets.UTF_8);
        byte[] packed = CompressionUtils.compress(text);
        // Only checks that the length changed; the repeated phrase gives the compressor something
        // to shrink.
        assertFalse(packed.length == text.length);
        assertArrayEquals(text, CompressionUtils.decompress(packed));
    }

    @Test
    public void encryptedPayloadsNeedTheirHeaderAndTheCipher() {
        // Each payload must end in DecryptException: the first shares its leading bytes with the
        // third but is shorter, and the second starts with different bytes.
        expectDecryptFailure(new byte[]{91, -62, 1});
        expectDecryptFailure(new byte[]{1, 2, 3, 4, 5});
        expectDecryptFailure(new byte[]{91, -62, 1, 2, 5, 6});
        try {
            AesCodec.encode("price".getBytes(StandardCharsets.UTF_8));
            fail("the hidden transformation was found");
        } catch (AesCodec.DecryptException expected) {
            // no cipher under ""
        }
    }

    /**
     * Passes only if decode throws DecryptException; a normal return fails with the payload
     * length, and any other exception propagates and fails the calling test.
     */
    private static void expectDecryptFailure(byte[] payload) {
        try {
            AesCodec.decode(payload);
            fail("decoded " + payload.length + " bytes");
        } catch (AesCodec.DecryptException expected) {
            // short, wrong header or no cipher
        }
    }

    @Test
    public void reportPayloadsComeOutEmptyWhenTheyCannotBeEncrypted() throws Exception {
        // Empty settings start the manager; each helper must then give "" instead of throwing,
        // including for empty input.
        QqFixture.start(new JSONObject());
        assertEquals("", ReportPayloads.buildSdkInfo());
        assertEquals("", ReportPayloads.compressAndEncode(""));
        assertEquals("", ReportPayloads.decodeAndDecompress(""));
        assertEquals("", PublicKeyEncryptor.encryptWithPublicKey("device"));
    }
}
