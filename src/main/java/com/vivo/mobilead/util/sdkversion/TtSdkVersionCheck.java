/*
 * Returns true only when the TTAdSdk ad manager reports a version string exactly equal to the
 * embedded expected version.
 */
package com.vivo.mobilead.util.sdkversion;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.util.codec.Base64Decryptor;

public class TtSdkVersionCheck {
    public static boolean isVersionMatch() {
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        return Base64Decryptor.decryptString(new byte[]{}, 94).equals(sdkVersion);
    }
}
