// Stand-in for ByteDance's Hume channel SDK (com.bytedance.applog.convert.hume.readapk, an AAR that Maven Central
// does not serve): it reads the channel that the channel packaging tool writes into the APK. This build is not
// channel-packed, so there is no channel: "". Only the member that the code calls.
package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
