// Stand-in for the Umeng SDK's com.umeng.commonsdk.UMConfigure (not served by Maven Central): Umeng is not here,
// so it has no device id (ZID) to give.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String getUmengZID(Context context) {
        return "";
    }
}
