// Stand-in for the ad network SDK's device id provider (com.qq.e.comm.plugin.deviceid.provider.DeviceIdProvider).
package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

public interface DeviceIdProvider {
    String get(Context context);
}
