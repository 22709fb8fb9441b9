// Stand-in for the ad network SDK's manager (com.qq.e.comm.managers.GDTADManager): holds the app context that the
// host inits it with, the settings (SM), the device status and the plug-in manager. The ad activities are the SDK's
// own and are not in this build, so their class names are null.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.DeviceStatus;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private final SM sm = new SM();
    private final PM pm = new PM();
    private volatile Context appContext;
    private volatile DeviceStatus deviceStatus;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context) {
        appContext = context.getApplicationContext();
        deviceStatus = new DeviceStatus(appContext);
        return true;
    }

    public Context getAppContext() {
        return appContext;
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public String getADActivityClazz() {
        return null;
    }

    public String getDownLoadClazz() {
        return null;
    }

    public String getLandscapeADActivityClazz() {
        return null;
    }

    public String getPortraitADActivityClazz() {
        return null;
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return null;
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return null;
    }
}
