// Stand-in for the ad network SDK's device ids (com.qq.e.comm.plugin.deviceid.DeviceIdType; the plug-in also imports
// it as ...plugin.device.DeviceIdType, one class): the IMEI as Android gives it ("" without permission, as Umeng's
// DeviceConfig reads it); Google's advertising id (AAID) service is not in this build, so that id is ""; ALLID
// gathers the others.
package com.qq.e.comm.plugin.deviceid;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.deviceid.provider.DeviceIdProvider;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

public enum DeviceIdType {
    IMEI(new DeviceIdProvider() {
        @Override
        public String get(Context context) {
            return DeviceConfig.getImei(context);
        }
    }),
    AAID(new DeviceIdProvider() {
        @Override
        public String get(Context context) {
            return "";
        }
    }),
    ALLID(new AllIdProvider());

    private final DeviceIdProvider provider;

    DeviceIdType(DeviceIdProvider provider) {
        this.provider = provider;
    }

    public DeviceIdProvider getProvider() {
        return provider;
    }

    public String read(Context context) {
        return provider.get(context);
    }

    public void init(Context context) {
        provider.get(context);
    }
}
