// Stand-in for the ad network SDK's provider of all ids (com.qq.e.comm.plugin.deviceid.provider.AllIdProvider):
// fetch reads the IMEI and the AAID once (again when forced) and keeps them, joined by ','.
package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.DeviceIdType;

public class AllIdProvider implements DeviceIdProvider {
    private volatile String ids;

    public void fetch(Context context, boolean force) {
        if (ids == null || force) {
            ids = DeviceIdType.IMEI.read(context) + "," + DeviceIdType.AAID.read(context);
        }
    }

    @Override
    public String get(Context context) {
        fetch(context, false);
        return ids;
    }
}
