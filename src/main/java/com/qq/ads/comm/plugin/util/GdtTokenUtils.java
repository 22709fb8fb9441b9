/*
 * Computes a formatted string and a configuration value with a fallback once, at class load. Token
 * fetching and string or byte transformations go through gdtadv.getobjresult: each method passes
 * its own integer selector (175 to 179) and casts the returned object to its result type.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class GdtTokenUtils {

    private static final String formattedKey = String.format(XorDecoder.decode(new byte[]{}, 173),
            XorDecoder.decode(new byte[]{}, 73));
    /**
     * Read from GDTADManager's SM when the class loads, so the manager must be usable before this
     * class is first touched; later configuration changes are not seen.
     */
    private static final String configValue = GDTADManager.getInstance().getSM()
            .getString(Base64Decryptor.decryptString(new byte[]{}, 49));
    /**
     * Falls back to a fixed string when the configured value is null or empty.
     */
    public static final String configValueOrDefault = TextUtils.isEmpty(configValue) ?
            Base64Decryptor.decryptString(new byte[]{}, 122) : configValue;

    private static String fetchToken() {
        return (String) gdtadv.getobjresult(175, 1);
    }

    public static String processString(String input) {
        return (String) gdtadv.getobjresult(176, 1, input);
    }

    private static byte[] wrapBytes(byte[] bytes) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(177, 1, new Object[]{bytes});
    }

    public static String transformString(String jsonString) {
        return (String) gdtadv.getobjresult(178, 1, jsonString);
    }

    private static byte[] unwrapBytes(byte[] bytes) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(179, 1, new Object[]{bytes});
    }
}
