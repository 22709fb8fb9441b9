/*
 * Returns true only when the version string reported by SDKStatus exactly equals the embedded
 * expected version.
 */
package com.vivo.mobilead.util.sdkversion;

import com.qq.e.comm.managers.status.SDKStatus;

import app.util.codec.Base64Decryptor;

public class GdtSdkVersionCheck {
    public static boolean isVersionMatch() {
        String sdkVersion = SDKStatus.getSDKVersion();
        return Base64Decryptor.decryptString(new byte[]{}, 1).equals(sdkVersion);
    }
}
