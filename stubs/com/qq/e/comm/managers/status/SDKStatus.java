// Stands in for the GDT (Tencent) ad SDK's status (com.qq.e.comm.managers.status.SDKStatus), which this build does
// not carry: it reports no SDK version (not present).
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return null;
    }
}
