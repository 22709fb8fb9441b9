// Stands in for the Kuaishou ad SDK's entry (com.kwad.sdk.api.KsAdSDK), which this build does not carry: it
// reports no SDK version (not present).
package com.kwad.sdk.api;

public class KsAdSDK {
    public static String getSDKVersion() {
        return null;
    }
}
