// Stands in for the Pangle ad SDK's entry (com.bytedance.sdk.openadsdk.TTAdSdk), which this build does not carry:
// its ad manager reports no SDK version (not present).
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public interface AdManager {
        String getSDKVersion();
    }

    public static AdManager getAdManager() {
        return new AdManager() {
            @Override
            public String getSDKVersion() {
                return null;
            }
        };
    }
}
