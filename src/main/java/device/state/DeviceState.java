package device.state;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class DeviceState {

    public static class Holder {
        public static DeviceState INSTANCE = new DeviceState();
    }
    public static DeviceState getInstance() {
        return Holder.INSTANCE;
    }

    public void startBatteryMonitoring(Context context) {
        BatteryMonitor.getInstance().register(context);
    }


    public  static  boolean isCharging() {
        return BatteryMonitor.getInstance().isPluggedIn();
    }


    public static  boolean isDeveloperOptionsEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
    }


    public  static  boolean isAdbEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ADB_ENABLED, 0) > 0;
    }



    public static  boolean hasActiveNetworkInterface() {
        try {
            List<NetworkInterface> nis = java.util.Collections.list(NetworkInterface.getNetworkInterfaces());
            // 查找已启用、有地址且名称匹配的网络接口
            for (NetworkInterface ni : nis) {
                if (ni.isUp() && ni.getInterfaceAddresses().size() != 0 && ("".equals(ni.getName()) || "".equals(ni.getName()))) {
                    return true;
                }
            }
        } catch (SocketException e1) {

        }
        return false;
    }
}
