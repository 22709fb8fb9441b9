package app.device.id;

import android.os.Build;
import android.text.TextUtils;

import com.velraria.DeviceIdentity;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.MMKVUtils;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;
import ads.bootstrap.SdkBootstrap;
import app.crypto.DigestEncoder;

import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceIdProvider {
    public static DeviceIdProvider instance;

    //标记是否查询设备id，侧面用于启动等待时间
    public long lastQueryTime;


    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            instance = new DeviceIdProvider();
        }
        return instance;
    }

    public String deviceId;
    public int retryCount;
    public String uuid;

    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) return false;
        Pattern p = Pattern.compile(StringDecoder.decode(new byte[]{}, 179));
        return !p.matcher(id).matches();
    }

    public void resolveDeviceId(String oaid, boolean isInResume) {
        uuid = MMKVUtils.getString(StringDecoder.decode(new byte[]{}, 130), "");
        if (isValidId(uuid)) {
            return;
        }
        if (retryCount <= 0 && TextUtils.isEmpty(oaid)) {
            retryCount++;
            return;
        }
        String message = StringDecoder.decode(new byte[]{}, 191) + oaid;
        LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 159), message);
        if (isValidId(oaid)) {
            deviceId = TextDecoder.decode(new byte[]{}, 210);
            uuid = UUID.nameUUIDFromBytes(oaid.getBytes()).toString();
            MMKVUtils.getMMKV().putString(TextDecoder.decode(new byte[]{}, 107), uuid);
            MMKVUtils.getMMKV().putString(TextDecoder.decode(new byte[]{}, 250), deviceId);
        } else {
            if (SdkBootstrap.obtain().getCurrentActivity() == null) {
                //未获取到上下文
                if (!isInResume) {
                    return;
                }
            }
            collectDeviceIds();
        }
    }

    public String getUuid() {
        uuid = MMKVUtils.getString(TextDecoder.decode(new byte[]{}, 75), "");
        if (TextUtils.isEmpty(uuid) && SdkBootstrap.obtain().isInited()) {
            // 超过1.5秒的时间，直接重新获取uuid
            long lastQueryTime = this.lastQueryTime;
            long currentTime = System.currentTimeMillis();
            if (lastQueryTime == 0) {
                this.lastQueryTime = currentTime;
            } else if (currentTime - this.lastQueryTime > 1500) {
                retryCount++;
                resolveDeviceId(DeviceIdentity.getOaid(), true);
            }
        }
        return uuid;
    }


    public final void collectDeviceIds() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String id = DeviceIdentity.getAndroidIdSafe() + DeviceIdentity.getHardware();
            if (!TextUtils.isEmpty(id)) {
                deviceId = DeviceIdentity.getHardware() + TextDecoder.decode(new byte[]{}, 51);
                uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            LogUtil.debugLog(TextDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 98) + id);
        }
        if (!isValidId(uuid)) {
            String id = DeviceIdentity.getImeiValue();
            if (!TextUtils.isEmpty(id)) {
                deviceId = id + TextDecoder.decode(new byte[]{}, 130);
                uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            LogUtil.debugLog(TextDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 243) + id);
        }
        if (!isValidId(uuid)) {
            String id = DeviceIdentity.getMacAddress();
            if (!TextUtils.isEmpty(id)) {
                deviceId = id + TextDecoder.decode(new byte[]{}, 116);
                uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            LogUtil.debugLog(TextDecoder.decode(new byte[]{}, 143), TextDecoder.decode(new byte[]{}, 244) + id);
        }
        if (!isValidId(uuid)) {
            String pKey = DeviceIdentity.getBrand();

            if (!TextUtils.isEmpty(pKey)) {
                if (pKey.toLowerCase().equals(TextDecoder.decode(new byte[]{}, 240))
                        || pKey.toLowerCase().equals(TextDecoder.decode(new byte[]{}, 109))) {
                    String id = DeviceIdentity.getSystemPropertyValue("") + DeviceIdentity.getHardware();
                    if (!TextUtils.isEmpty(id)) {
                        deviceId = DeviceIdentity.getHardware() + TextDecoder.decode(new byte[]{}, 106);
                        uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                    }
                    LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 174) + id);
                }
            }
        }
        if (!isValidId(uuid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serial = DeviceIdentity.getSerialNumber();
            if (!TextUtils.isEmpty(serial) && !serial.equals(TextDecoder.decode(new byte[]{}, 153))) {
                String id = DeviceIdentity.getSerialNumber() + DeviceIdentity.getProductInfo();
                if (!TextUtils.isEmpty(id)) {
                    deviceId = DeviceIdentity.getProductInfo() + StringDecoder.decode(new byte[]{}, 239);
                    uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                }
                LogUtil.debugLog(TextDecoder.decode(new byte[]{}, 21), TextDecoder.decode(new byte[]{}, 217) + id);
            }
        }
        if (!isValidId(uuid)) {
            String id = DeviceIdentity.getBootTimeOffset() + DeviceIdentity.getHardware();
            if (!TextUtils.isEmpty(id)) {
                deviceId = DeviceIdentity.getHardware() + TextDecoder.decode(new byte[]{}, 19);
                uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 103) + id);
        }
        if (!isValidId(uuid)) {
            LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 245), TextDecoder.decode(new byte[]{}, 32));
            uuid = TextDecoder.decode(new byte[]{}, 32);

        }
        if (!uuid.equals(StringDecoder.decode(new byte[]{}, 47))) {
            MMKVUtils.getMMKV().putString(TextDecoder.decode(new byte[]{}, 108), uuid);
            MMKVUtils.getMMKV().putString(TextDecoder.decode(new byte[]{}, 10), deviceId);
        }
    }


    public String getHashedDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = MMKVUtils.getMMKV()
                    .getString(TextDecoder.decode(new byte[]{}, 21), "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = StringDecoder.decode(new byte[]{}, 63);
            }
        }
        String md5 = DigestEncoder.digest(deviceId.getBytes());
        String message = TextDecoder.decode(new byte[]{}, 52) + md5;
        LogUtil.debugLog(TextDecoder.decode(new byte[]{}, 99), message);
        return md5;
    }


    public void init(String oaid) {
        resolveDeviceId(oaid, false);
    }
}
