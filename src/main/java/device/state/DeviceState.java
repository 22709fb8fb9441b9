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


    // USB charging (BatteryMonitor)
    public  static  boolean getRandomId() {
        return BatteryMonitor.getInstance().isPluggedIn();
    }


    // developer options on
    public static  boolean getImei(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
    }


    // adb on
    public  static  boolean getAdId(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ADB_ENABLED, 0) > 0;
    }



    // an active network interface of the named kind
    public static  boolean getWifiSsid() {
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
