// Stands in for the vivo ad SDK's request encryption (com.vivo.mobilead.util.CryptoHelper). The ad server and its
// keys are not rebuilt: the stand-in leaves the parameters as they are.
package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

public class CryptoHelper {
    private static final CryptoHelper INSTANCE = new CryptoHelper();

    public static CryptoHelper getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        return new byte[0];
    }

    public String encrypt(String content, byte[] key) {
        return content;
    }

    public Map<String, String> decryptMap(Map<String, String> params, byte[] key) {
        return new HashMap<>(params);
    }
}
