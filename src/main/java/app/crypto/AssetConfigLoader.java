package app.crypto;

import android.content.Context;

/** Signs a request with the app's key: MD5 of key, payload and nonce. */
public final class AssetConfigLoader {
    public static String signWithSecrets(Context context, String appKey, String payload, String nonce) {
        return HashUtils.hash(appKey + payload + nonce);
    }
}
