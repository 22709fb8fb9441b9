package device.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryMonitor {

    public static class Holder {
        public static final BatteryMonitor INSTANCE = new BatteryMonitor();
    }

    public static BatteryMonitor getInstance() {
        return Holder.INSTANCE;
    }

    public boolean pluggedIn = false;
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 1. 读取电池状态码
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // 2. 充电中或已充满视为充电，否则判为未连接
            boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL);
            if (!isCharging) {
                pluggedIn = false;
                return;
            }

            // 3. 物理在线 + 是 USB
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            pluggedIn = (plugged == BatteryManager.BATTERY_PLUGGED_USB);
        }

    };

    public void register(Context context){
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        try{
            context.registerReceiver(batteryReceiver,filter);
        }catch(Throwable e){

        }
    }

    public boolean isPluggedIn() {
        return pluggedIn;
    }
}
