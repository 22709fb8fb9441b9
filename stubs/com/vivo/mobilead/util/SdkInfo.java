// Stands in for the vivo ad SDK's version (com.vivo.mobilead.util.SdkInfo).
package com.vivo.mobilead.util;

public class SdkInfo {
    public static int getVersionCode() {
        return 5852;
    }
}
