/*
 * Returns true only when KsAdSDK reports a version string exactly equal to the embedded expected
 * version.
 */
package com.vivo.mobilead.util.sdkversion;

import com.kwad.sdk.api.KsAdSDK;

import app.util.codec.XorDecoder;

public class KsSdkVersionCheck {
    public static boolean isVersionMatch() {
        String sdkVersion = KsAdSDK.getSDKVersion();
        return XorDecoder.decode(new byte[]{}, 23).equals(sdkVersion);
    }
}
