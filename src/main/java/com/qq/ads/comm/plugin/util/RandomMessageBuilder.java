/*
 * Builds a message from three variable parts followed by a formatted body of uuid, placement id,
 * current time and request id. Each part is chosen by comparing one random roll with a percentage
 * read from GDTADManager's SM settings. Two helpers test single-character flags at fixed positions
 * of a string.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.util.Random;

@SuppressLint("DefaultLocale")
public class RandomMessageBuilder {

    /**
     * Seeded from the wall clock once per class load and shared by all calls.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    private static int getSmInteger(String key, int defaultVal) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultVal);
    }

    public static String buildRandomizedMessage(String placementId, String uuid, String reqId) {
        String adData = String.format(Base64Decryptor.decryptString(new byte[]{}, 153),
                uuid, placementId, System.currentTimeMillis(), reqId);

        // one roll in [0, 100) picks every part against its configured percentage
        int rand = (int) (random.nextDouble() * 100.0);
        // With the default of 1, a part takes its first choice only when the roll is 0, about one
        // call in a hundred. The suffix default of 100 always takes its first choice, because the
        // roll never reaches 100.
        String prefix = (rand < getSmInteger(XorDecoder.decode(new byte[]{}, 245), 1))
                ? Base64Decryptor.decryptString(new byte[]{}, 113) : XorDecoder.decode(new byte[]{}, 219);

        String midfix = (rand < getSmInteger(Base64Decryptor.decryptString(new byte[]{}, 27), 1))
                ? Base64Decryptor.decryptString(new byte[]{}, 78) : Base64Decryptor.decryptString(new byte[]{}, 243);
        String suffix = (rand < getSmInteger(XorDecoder.decode(new byte[]{}, 61), 100))
                ? XorDecoder.decode(new byte[]{}, 32) : Base64Decryptor.decryptString(new byte[]{}, 157);

        return prefix + midfix + suffix + adData;
    }

    public static boolean hasFlagAt2(String str) {
        // Both helpers need more than three characters, so a three-character string fails even
        // when the checked position holds '1'.
        return str != null && str.length() > 3 && str.charAt(2) == '1';
    }

    public static boolean hasFlagAt1(String str) {
        return str != null && str.length() > 3 && str.charAt(1) == '1';
    }
}
