package com.velraria;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.umeng.commonsdk.statistics.common.AppInfoUtil;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.commonsdk.statistics.common.DeviceUtil;
import com.umeng.commonsdk.statistics.common.FileUtils;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.MMKVUtils;
import com.umeng.commonsdk.statistics.common.NetIpCityUtils;
import com.umeng.commonsdk.statistics.common.SPUtil;
import com.umeng.commonsdk.statistics.common.StringConfig;
import com.umeng.commonsdk.statistics.common.ThreadUtil;

import ads.bootstrap.SdkBootstrap;
import app.fileutil.ObFileManager;
import app.device.id.DeviceIdProvider;
import app.device.id.SdkLoader;
import app.remote.config.SplashConfig;
import app.startup.config.StartupConfig;
import app.prefs.PrefsStore;
import app.crypto.AssetConfigLoader;
import app.util.codec.Base64Decryptor;
import app.crypto.DigestEncoder;
import app.crypto.HashUtils;
import app.crypto.ManifestReader;
import app.ads.core.sdk.hooks.AdSdkHolder;
import app.core.PayloadDecoder;
import app.util.codec.StringPool;
import app.util.codec.TextPool;
import device.state.DeviceState;
import analytics.channel.ChannelManager;
import lib.res.names.CacheFileNames;

import java.io.File;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceIdentity {

    private DeviceIdentity() {
    }

    private static Context appContext;

    private static final HashMap<String, String> KNOWN_BRAND_KEYWORDS = new HashMap<String, String>();

    public static final String saltKey;

    public static final String hashSeedKey;

    static {
        KNOWN_BRAND_KEYWORDS.put(StringPool.decode(new byte[]{}, 33), TextPool.decode(new byte[]{}, 33));
        KNOWN_BRAND_KEYWORDS.put(StringPool.decode(new byte[]{}, 96), TextPool.decode(new byte[]{}, 246));
        KNOWN_BRAND_KEYWORDS.put(StringPool.decode(new byte[]{}, 211), StringPool.decode(new byte[]{}, 212));
        KNOWN_BRAND_KEYWORDS.put(TextPool.decode(new byte[]{}, 199), StringPool.decode(new byte[]{}, 182));
        KNOWN_BRAND_KEYWORDS.put(StringPool.decode(new byte[]{}, 146), StringPool.decode(new byte[]{}, 89));
        KNOWN_BRAND_KEYWORDS.put(TextPool.decode(new byte[]{}, 135), StringPool.decode(new byte[]{}, 155));
        KNOWN_BRAND_KEYWORDS.put(StringPool.decode(new byte[]{}, 141), TextPool.decode(new byte[]{}, 207));
        KNOWN_BRAND_KEYWORDS.put(StringPool.decode(new byte[]{}, 208), TextPool.decode(new byte[]{}, 113));
        KNOWN_BRAND_KEYWORDS.put(TextPool.decode(new byte[]{}, 153), TextPool.decode(new byte[]{}, 7));
        KNOWN_BRAND_KEYWORDS.put(StringPool.decode(new byte[]{}, 223), TextPool.decode(new byte[]{}, 102));
        KNOWN_BRAND_KEYWORDS.put(StringPool.decode(new byte[]{}, 46), StringPool.decode(new byte[]{}, 175));
        KNOWN_BRAND_KEYWORDS.put(StringPool.decode(new byte[]{}, 108), StringPool.decode(new byte[]{}, 163));
        WIFI_SSID_KEY = StringPool.decode(new byte[]{}, 118);
        OAID_KEY = StringPool.decode(new byte[]{}, 98);
        RANDOM_ID_KEY = StringPool.decode(new byte[]{}, 170);
        IMEI_KEY = StringPool.decode(new byte[]{}, 61);
        SERIAL_KEY = StringPool.decode(new byte[]{}, 148);
        CHANNEL_KEY = StringPool.decode(new byte[]{}, 136);
        saltKey = TextPool.decode(new byte[]{}, 194);
        hashSeedKey = TextPool.decode(new byte[]{}, 160);
        pathKey = StringPool.decode(new byte[]{}, 178);
        tokenKey = TextPool.decode(new byte[]{}, 29);
    }

    private static int RISK_LEVEL_CACHE = -1;

    public static final String pathKey;

    public static final String tokenKey;

    private static String DEVICE_ID_CACHE = "";

    private static String CARRIER_ID_CACHE = "";

    public static final int NETWORK_NONE = 0;

    public static final int NETWORK_OTHER = 1;

    public static final int NETWORK_WIFI = 2;

    public static final int NETWORK_CELLULAR = 5;

    private static String IMEI_KEY;

    private static String OAID_KEY;

    private static String RANDOM_ID_KEY;

    private static String SERIAL_KEY;

    private static String WIFI_SSID_KEY;

    private static String CHANNEL_KEY;

    private static boolean LAUNCH_DELAY_STARTED = false;

    private static boolean macPending = true;

    private static boolean imeiPending = true;

    private static boolean imsiPending = true;

    private static boolean wifiSsidPending = true;

    private static String cachedWifiSsid = "";

    private static boolean activityVisitedOnce = false;

    private static boolean signalFallbackStarted = false;

    public static final int unused = 3;

    public static final int unusedFlag = 4;

    private static JSONObject extraInfo;

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static void saveToken(String value) {
        MMKVUtils.putString(StringPool.decode(new byte[]{}, 236), value);
    }

    public static String getAppKeyValue() {
        return AppInfoUtil.getAppKey(appContext);
    }

    public static void saveStartCount(int count) {
        MMKVUtils.putInt(TextPool.decode(new byte[]{}, 59), count);
    }

    public static int getSignalLevel() {
        return ManifestReader.readSignalLevel(appContext);
    }

    public static String getUnknownValue() {
        return "";
    }

    public static int getAdbEnabled() {
        Context context = appContext;
        if (context != null) {
            return Settings.Secure.getInt(context.getContentResolver(),
                    StringPool.decode(new byte[]{}, 66), 0);
        }
        return 0;
    }

    public static String getProviderUuid() {
        return DeviceIdProvider.getInstance().getUuid();
    }

    public static boolean openFirstInstalledApp(Activity activity, Map<String, String> appMap) {
        for (Map.Entry<String, String> entry : appMap.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())
                    && !TextUtils.isEmpty(entry.getValue())
                    && isPackageInstalled(appContext, entry.getKey())) {
                String marketUrl = TextPool.decode(new byte[]{}, 150) + entry.getValue();
                Intent marketIntent = new Intent(StringPool.decode(new byte[]{}, 232));
                marketIntent.setPackage(entry.getKey());
                marketIntent.setData(Uri.parse(marketUrl));
                activity.startActivity(marketIntent);
                return true;
            }
        }
        return false;
    }

    public static String getBestDeviceId() {
        String baseId = getDeviceIdentity();
        return TextUtils.isEmpty(CARRIER_ID_CACHE) ? baseId : CARRIER_ID_CACHE;
    }

    public static int getLaunchFlag() {
        return MMKVUtils.getInt(StringPool.decode(new byte[]{}, 103), 1);
    }

    public static void saveSsidCache(String ssid) {
        MMKVUtils.putString(WIFI_SSID_KEY, ssid);
    }

    public static void copyToClipboard(final String key) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager manager = (ClipboardManager) getAppContext().getSystemService(
                        TextPool.decode(new byte[]{}, 16));
                if (manager != null) {
                    ClipData clipData = ClipData.newPlainText(TextPool.decode(new byte[]{}, 195), key);
                    manager.setPrimaryClip(clipData);
                }
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String signRequest(String payload, String nonce) {
        try {
            return AssetConfigLoader.signWithSecrets(
                    SdkBootstrap.obtain().getContext(),
                    SdkBootstrap.obtain().getAppKey(),
                    payload, nonce);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi() {
        String imsiValue = "";
        if (!SdkBootstrap.obtain().isAgreedPrivacy()) {
            return "";
        }
        byte[] cached = PrefsStore.loadBytes(21);
        if (cached != null && cached.length > 0) {
            return new String(cached);
        }
        if (imsiPending) {
            imsiPending = false;
            String imsi;
            try {
                imsi = DeviceConfig.getImsi(appContext);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                imsi = DeviceUtil.getSubscriberId(appContext);
            }
            if (imsi != null) {
                imsiValue = imsi;
            }
            PrefsStore.saveBytes(21, imsiValue.getBytes());
        }
        return imsiValue;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) appContext
                .getSystemService(StringPool.decode(new byte[]{}, 47));
        NetworkInfo active = manager.getActiveNetworkInfo();
        if (active != null) {
            int type = active.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            if (type == ConnectivityManager.TYPE_ETHERNET) {
                return unused;
            }
            if (type == ConnectivityManager.TYPE_BLUETOOTH) {
                return unusedFlag;
            }
            NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null && NetworkInfo.State.CONNECTED == mobile.getState()) {
                return 1;
            }
        }
        return NETWORK_NONE;
    }

    public static String getSerialNumber() {
        final String[] keys = {};
        String value = "";
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            if (TextUtils.isEmpty(value)) {
                Class<?> systemPropertiesClass;
                try {
                    systemPropertiesClass = Class.forName(StringPool.decode(new byte[]{}, 150));
                } catch (Exception e) {
                    continue;
                }
                String methodName = StringPool.decode(new byte[]{}, 175);
                try {
                    Method getMethod = systemPropertiesClass.getMethod(methodName, String.class);
                    value = (String) getMethod.invoke(null, key);
                } catch (Exception ignored) {
                }
            }
        }
        if (TextUtils.isEmpty(value)) {
            value = Build.SERIAL;
        }
        return value;
    }

    public static String getLocationString() {
        List<String> missing = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(appContext,
                StringPool.decode(new byte[]{}, 75)) != PackageManager.PERMISSION_GRANTED) {
            missing.add(StringPool.decode(new byte[]{}, 108));
        }
        if (ContextCompat.checkSelfPermission(appContext,
                TextPool.decode(new byte[]{}, 175)) != PackageManager.PERMISSION_GRANTED) {
            missing.add(StringPool.decode(new byte[]{}, 251));
        }
        String locationText = "";
        if (missing.size() == 0) {
            LocationManager locationManager =
                    (LocationManager) appContext.getSystemService(TextPool.decode(new byte[]{}, 7));
            List<String> providers = locationManager.getProviders(true);
            Location bestLocation = null;
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    if (bestLocation == null
                            || location.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = location;
                    }
                }
            }
            if (bestLocation != null) {
                locationText = bestLocation.getLongitude()
                        + StringPool.decode(new byte[]{}, 67) + bestLocation.getLatitude();
                LogUtil.debugMessage(TextPool.decode(new byte[]{}, 246),
                        StringPool.decode(new byte[]{}, 182) + locationText);
            }
        }
        return locationText;
    }

    public static int getWlanState() {
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                if (networkInterface != null && enumeration.hasMoreElements()) {
                    if (networkInterface.isUp()
                            && networkInterface.getInterfaceAddresses().size() != 0
                            && (networkInterface.getName().equals(TextPool.decode(new byte[]{}, 170))
                                    || networkInterface.getName().equals(StringPool.decode(new byte[]{}, 131)))) {
                        return 1;
                    }
                } else {
                    return NETWORK_NONE;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return NETWORK_NONE;
    }

    public static String getStoragePath() {
        if (!isExternalStorageMounted(appContext)) {
            return getInternalFilesPath();
        }
        File externalDir = appContext.getExternalFilesDir(null);
        if (externalDir != null) {
            return externalDir.getAbsolutePath();
        }
        return getInternalFilesPath();
    }

    public static String getCellInfoJson() {
        if (!SdkBootstrap.obtain().isAgreedPrivacy()) {
            return "";
        }
        int cid = 0;
        int lac = 0;
        String mcc = "";
        String mnc = "";
        try {
            TelephonyManager manager = (TelephonyManager) appContext
                    .getSystemService(StringPool.decode(new byte[]{}, 47));
            CellLocation location = manager.getCellLocation();
            if (location == null) {
                return "";
            }
            JSONObject json = new JSONObject();
            if (location instanceof GsmCellLocation) {
                GsmCellLocation gsmLocation = (GsmCellLocation) location;
                lac = gsmLocation.getLac();
                cid = gsmLocation.getCid();
                String operator = manager.getNetworkOperator();
                if (!TextUtils.isEmpty(operator) && operator.length() > 3) {
                    mcc = operator.substring(0, 3);
                    mnc = operator.substring(3);
                }
            } else if (location instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaLocation = (CdmaCellLocation) location;
                lac = cdmaLocation.getNetworkId();
                String operator = manager.getNetworkOperator();
                if (!TextUtils.isEmpty(operator) && operator.length() > 3) {
                    mcc = operator.substring(0, 3);
                    mnc = operator.substring(3);
                }
                cid = cdmaLocation.getBaseStationId();
            }
            try {
                json.put(TextPool.decode(new byte[]{}, 151), "" + cid);
                json.put(TextPool.decode(new byte[]{}, 7), mcc);
                json.put(TextPool.decode(new byte[]{}, 219), mnc);
                json.put(TextPool.decode(new byte[]{}, 197), "" + lac);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            return json.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    public static String getUuidHash() {
        return "" + hashBytes(getOrCreateUuid().getBytes());
    }

    public static String getConfigValueA() {
        return MMKVUtils.getString(StringConfig.configString1, "");
    }

    public static int getCarrierType() {
        if (!SdkBootstrap.obtain().isAgreedPrivacy()) {
            return 0;
        }
        if (appContext == null) {
            return 0;
        }
        if (!isSimReady()) {
            return -1;
        }
        String operator;
        try {
            operator = DeviceConfig.getNetworkOperatorName(appContext);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            operator = ((TelephonyManager) appContext
                    .getSystemService(StringPool.decode(new byte[]{}, 75))).getNetworkOperator();
        }
        if (!TextUtils.isEmpty(operator)) {
            if (TextPool.decode(new byte[]{}, 68).equals(operator)
                    || StringPool.decode(new byte[]{}, 63).equals(operator)
                    || StringPool.decode(new byte[]{}, 211).equals(operator)) {
                return 2;
            }
            if (StringPool.decode(new byte[]{}, 70).equals(operator)
                    || TextPool.decode(new byte[]{}, 201).equals(operator)
                    || TextPool.decode(new byte[]{}, 212).equals(operator)
                    || StringPool.decode(new byte[]{}, 211).equals(operator)) {
                return 1;
            }
            if (TextPool.decode(new byte[]{}, 126).equals(operator)
                    || TextPool.decode(new byte[]{}, 165).equals(operator)
                    || StringPool.decode(new byte[]{}, 239).equals(operator)) {
                return 3;
            }
            return NETWORK_NONE;
        }
        return -1;
    }

    public static String getAndroidIdSafe() {
        if (!SdkBootstrap.obtain().isAgreedPrivacy()) {
            return "";
        }
        byte[] cached = PrefsStore.loadBytes(24);
        if (cached != null && cached.length > 0) {
            String value = new String(cached);
            if (isBlankId(value)) {
                return "";
            }
            return value;
        }
        String androidId;
        try {
            androidId = DeviceConfig.getAndroidId(appContext);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            androidId = DeviceUtil.getAndroidId(appContext);
        }
        if (TextUtils.isEmpty(androidId) || isBlankId(androidId)) {
            androidId = getOrCreateUuid();
        }
        PrefsStore.saveBytes(24, androidId.getBytes());
        return androidId;
    }

    public static int getBatteryStatus() {
        IntentFilter filter = new IntentFilter(StringPool.decode(new byte[]{}, 179));
        Intent batteryIntent = appContext.registerReceiver(null, filter);
        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra(TextPool.decode(new byte[]{}, 61), -1);
            boolean isCharging = status == 2 || status == 5;
            if (isCharging) {
                return batteryIntent.getIntExtra(StringPool.decode(new byte[]{}, 223), -1);
            }
        }
        return -1;
    }

    public static String getCachedNumber() {
        if (isInvalidDeviceId()) {
            return "";
        }
        return MMKVUtils.getString(StringPool.decode(new byte[]{}, 199), "");
    }

    public static String getAppName() {
        return AppInfoUtil.getAppName(appContext);
    }

    public static String getSafeStoredValue() {
        String value = "";
        try {
            value = MMKVUtils.getString(StringPool.decode(new byte[]{}, 195), "");
        } catch (Exception ignored) {
        }
        return value;
    }

    public static int getCheckResult() {
        if (RISK_LEVEL_CACHE != -1) {
            return RISK_LEVEL_CACHE;
        }
        String authMode = SplashConfig.getInstance()
                .getSetting(TextPool.decode(new byte[]{}, 184));
        if (TextUtils.equals(StringPool.decode(new byte[]{}, 54), authMode)) {
            RISK_LEVEL_CACHE = 1;
        } else if (TextUtils.equals(StringPool.decode(new byte[]{}, 48), authMode)) {
            RISK_LEVEL_CACHE = 0;
        } else {
            Application application = SdkBootstrap.obtain().getApplication();
            if (!FileUtils.assetExists(TextPool.decode(new byte[]{}, 18), application)) {
                RISK_LEVEL_CACHE = 0;
            } else {
                RISK_LEVEL_CACHE = 1;
            }
        }
        return RISK_LEVEL_CACHE;
    }

    public static boolean isExternalStorageMounted(Context context) {
        return Environment.getExternalStorageState().equals(StringPool.decode(new byte[]{}, 10));
    }

    public static void scheduleDelayedCheck() {
        if (!LAUNCH_DELAY_STARTED) {
            LAUNCH_DELAY_STARTED = true;
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10000L);
                        String cached = MMKVUtils.getString(StringPool.decode(new byte[]{}, 148), "");
                        if (TextUtils.isEmpty(cached)) {
                            SdkBootstrap.obtain().reportIfNeeded(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public static String getDeviceHardwareInfo() {
        return DeviceUtil.getNetworkType(appContext);
    }

    public static boolean isSimReady() {
        if (!SdkBootstrap.obtain().isAgreedPrivacy()) {
            return false;
        }
        TelephonyManager telephonyManager =
                (TelephonyManager) appContext.getSystemService(TextPool.decode(new byte[]{}, 5));
        int simState = telephonyManager.getSimState();
        return simState == 5;
    }

    public static String getCachedKeyA() {
        return MMKVUtils.getString(StringPool.decode(new byte[]{}, 15), "");
    }

    public static String getOrCreateDeviceId() {
        String stored = MMKVUtils.getString(TextPool.decode(new byte[]{}, 96), "");
        if (TextUtils.isEmpty(stored)) {
            stored = getDeviceIdentity();
            MMKVUtils.putString(StringPool.decode(new byte[]{}, 159), stored);
        }
        return stored;
    }

    public static String getOaidOrRetry() {
        String oaid = MMKVUtils.getString(TextPool.decode(new byte[]{}, 252), "");
        if (!SdkBootstrap.obtain().isInited()) {
            return oaid;
        }
        if (TextUtils.isEmpty(oaid)) {
            if (TextUtils.isEmpty(ManifestReader.readManifestString(
                    SdkBootstrap.obtain().getContext(), TextPool.decode(new byte[]{}, 16)))) {
                SdkBootstrap.obtain().reportIfNeeded(0);
            }
            if (!SplashConfig.getInstance().getDebugMode()) {
                oaid = StringPool.decode(new byte[]{}, 108);
            }
        }
        return oaid;
    }

    public static String getExtraValue(String key) {
        if (extraInfo != null && extraInfo.has(key)) {
            try {
                return extraInfo.getString(key);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public static int isOptionalSdkPresent() {
        try {
            if (Class.forName(StringPool.decode(new byte[]{}, 163)) != null) {
                return 1;
            }
        } catch (Throwable throwable) {
        }
        try {
            Class<?> vendorClass = Class.forName(StringPool.decode(new byte[]{}, 2));
            Method checkMethod = vendorClass.getMethod(TextPool.decode(new byte[]{}, 250));
            if (TextPool.decode(new byte[]{}, 51).equals(checkMethod.invoke(vendorClass))) {
                return 1;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static String getWifiSsid() {
        if (!SdkBootstrap.obtain().isAgreedPrivacy()) {
            return "";
        }
        String ssid = "";
        if (wifiSsidPending) {
            wifiSsidPending = false;
            resolve:
            {
                String candidate = "";
                WifiManager wifiManager = null;
                WifiInfo wifiInfo = null;
                // Only connections read through WifiManager on KitKat and later fall back to the configured networks
                boolean lookupConfigured = false;
                try {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk > Build.VERSION_CODES.O && sdk < Build.VERSION_CODES.P) {
                        if (sdk == Build.VERSION_CODES.O_MR1) {
                            ConnectivityManager connectivityManager =
                                    (ConnectivityManager) appContext.getApplicationContext()
                                            .getSystemService(TextPool.decode(new byte[]{}, 4));
                            if (connectivityManager != null) {
                                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                                if (networkInfo != null && networkInfo.isConnected()
                                        && networkInfo.getExtraInfo() != null) {
                                    candidate = networkInfo.getExtraInfo();
                                }
                            }
                        }
                    } else {
                        wifiManager = (WifiManager) appContext.getApplicationContext()
                                .getSystemService(StringPool.decode(new byte[]{}, 71));
                        if (wifiManager != null && wifiManager.isWifiEnabled()) {
                            wifiInfo = wifiManager.getConnectionInfo();
                            if (wifiInfo != null) {
                                candidate = wifiInfo.getSSID();
                                lookupConfigured = sdk >= Build.VERSION_CODES.KITKAT;
                            }
                        }
                    }
                } catch (Exception ignored) {
                    break resolve;
                }

                try {
                    if (lookupConfigured && (TextUtils.isEmpty(candidate)
                            || candidate.contains(TextPool.decode(new byte[]{}, 180)))) {
                        int networkId = wifiInfo.getNetworkId();
                        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                        if (configuredNetworks != null) {
                            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                                if (wifiConfiguration.networkId == networkId) {
                                    candidate = wifiConfiguration.SSID;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                    ssid = candidate;
                    break resolve;
                }

                ssid = candidate;
                try {
                    if (!TextUtils.isEmpty(candidate)) {
                        if (candidate.contains(StringPool.decode(new byte[]{}, 199))) {
                            ssid = "";
                        } else if (candidate.contains(StringPool.decode(new byte[]{}, 197))) {
                            ssid = candidate.replace(StringPool.decode(new byte[]{}, 199), "");
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            cachedWifiSsid = ssid;
        }
        return cachedWifiSsid;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static boolean isInvalidDeviceId() {
        String base = getBestDeviceId();
        return !TextUtils.equals(base, getDeviceIdentity())
                && base.contains(StringPool.decode(new byte[]{}, 12));
    }

    public static String getCachedHashId() {
        int hash = PrefsStore.loadInt(23);
        if (hash == 0) {
            String imei = getImeiValue();
            if (imei.length() == 0) {
                imei = getOaid();
                if (imei.length() == 0) {
                    return "";
                }
            }
            String composite = getMacAddress() + imei;
            hash = (int) hashBytes(composite.getBytes());
            PrefsStore.saveInt(23, hash);
        }
        return "" + hash;
    }

    public static String getCachedDeviceHash() {
        if (isInvalidDeviceId()) {
            return "";
        }
        return MMKVUtils.getString(TextPool.decode(new byte[]{}, 30), "");
    }

    public static String buildDeviceInfoJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringPool.decode(new byte[]{}, 91), getCachedWifiSsid());
            json.put(StringPool.decode(new byte[]{}, 244), getCachedAdId());
            json.put(StringPool.decode(new byte[]{}, 62), getCachedRandomId());
            json.put(StringPool.decode(new byte[]{}, 148), getCachedImei());
            json.put(TextPool.decode(new byte[]{}, 99), getCachedSerialNumber());
            json.put(StringPool.decode(new byte[]{}, 10), getInstallChannel());
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return json.toString();
    }

    public static String getMacAddress() {
        if (!SdkBootstrap.obtain().isAgreedPrivacy()) {
            return "";
        }
        String mac = MMKVUtils.getString(TextPool.decode(new byte[]{}, 212),
                TextPool.decode(new byte[]{}, 39));

        if (TextUtils.equals(mac, TextPool.decode(new byte[]{}, 164)) && macPending) {
            macPending = false;
            try {
                mac = DeviceConfig.getMac(appContext);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                mac = DeviceUtil.getMacAddress();
            }
            MMKVUtils.putString(StringPool.decode(new byte[]{}, 117), mac);
        }
        return mac;
    }

    public static String getMapValue(Map<String, String> map, String key) {
        if (map != null && map.containsKey(key)) {
            String value = map.get(key);
            return value == null ? "" : value;
        }
        return "";
    }

    public static String getStoredCodeB() {
        return MMKVUtils.getString(StringConfig.configString3, "");
    }

    public static String getAppLabel() {
        if (appContext != null) {
            try {
                PackageManager pm = appContext.getPackageManager();
                PackageInfo pInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
                String appName = pInfo.applicationInfo.loadLabel(
                        appContext.getPackageManager()).toString();
                return appName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getAppSignatureValue() {
        return AppInfoUtil.getAppSignature(appContext);
    }

    public static String loadDecryptedFile(String fileName, String keySeed) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(keySeed)) {
            return "";
        }
        String signature = getAppSignatureValue();
        String hashed = HashUtils.hashString(signature + fileName);
        String encrypted = FileUtils.readAsset(StringConfig.configString4 + hashed, appContext);
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        return DigestEncoder.decrypt(encrypted, keySeed);
    }

    public static void saveCacheFlag(int value) {
        MMKVUtils.putInt(StringPool.decode(new byte[]{}, 223), value);
    }

    public static String getPackageName() {
        return appContext.getPackageName();
    }

    public static boolean isCharging() {
        IntentFilter filter = new IntentFilter(StringPool.decode(new byte[]{}, 147));
        Intent batteryIntent = appContext.registerReceiver(null, filter);
        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra(TextPool.decode(new byte[]{}, 42), -1);
            boolean isCharging = status == 2 || status == 5;
            if (isCharging) {
                int chargePlug = batteryIntent.getIntExtra(StringPool.decode(new byte[]{}, 105), -1);
                return chargePlug == 2;
            }
        }
        return false;
    }

    public static String getOaid() {
        LogUtil.debug(StringPool.decode(new byte[]{}, 207), StringPool.decode(new byte[]{}, 10));
        if (!SdkBootstrap.obtain().isAgreedPrivacy()) {
            return "";
        }
        LogUtil.debug(TextPool.decode(new byte[]{}, 110), TextPool.decode(new byte[]{}, 71));
        String oaid = MMKVUtils.getString(TextPool.decode(new byte[]{}, 13), "");
        if (TextUtils.isEmpty(oaid) && SdkBootstrap.obtain().getActivity() != null) {
            try {
                oaid = DeviceConfig.getOaid(appContext);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                sendInstallReport(SdkBootstrap.obtain().getActivity());
            }
        }
        if (isBlankId(oaid)) {
            return "";
        }
        return oaid;
    }

    public static String getInternalFilesPath() {
        return appContext.getFilesDir().getAbsolutePath();
    }

    public static int getMusicVolume() {
        AudioManager audioManager =
                (AudioManager) appContext.getSystemService(StringPool.decode(new byte[]{}, 144));
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    public static String getSystemPropertyValue(String key) {
        String methodName = StringPool.decode(new byte[]{}, 25);
        try {
            Method getMethod = Build.class.getDeclaredMethod(methodName, String.class);
            getMethod.setAccessible(true);
            key = getMethod.invoke(null, StringPool.decode(new byte[]{}, 173)).toString();
        } catch (Exception ignored) {
        }
        return key;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isAppInstalled(packageName);
    }

    public static long getTickMillis() {
        return SystemClock.elapsedRealtime();
    }

    public static int getDefaultCode() {
        return 0;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAppVersionText() {
        return AppInfoUtil.getAppSignature(appContext);
    }

    public static void saveCachedKeyValue(String value) {
        MMKVUtils.putString(TextPool.decode(new byte[]{}, 84), value);
    }

    private static ArrayList<String> matchBrandPackages(String[] knownBrandList, String buildBrand) {
        ArrayList<String> brands = new ArrayList<String>();
        if (knownBrandList != null && knownBrandList.length > 0) {
            for (String item : knownBrandList) {
                String brand = item.toLowerCase();
                if (brand.contains(StringPool.decode(new byte[]{}, 137))) {
                    String first = KNOWN_BRAND_KEYWORDS.get(TextPool.decode(new byte[]{}, 61));
                    brands.add(KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 144)));
                    brands.add(first);
                } else if (brand.contains(StringPool.decode(new byte[]{}, 0))) {
                    brands.add(KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 111)));
                } else if (brand.contains(StringPool.decode(new byte[]{}, 122))) {
                    brands.add(KNOWN_BRAND_KEYWORDS.get(TextPool.decode(new byte[]{}, 141)));
                } else if (brand.contains(StringPool.decode(new byte[]{}, 228))) {
                    brands.add(KNOWN_BRAND_KEYWORDS.get(TextPool.decode(new byte[]{}, 150)));
                } else if (brand.contains(TextPool.decode(new byte[]{}, 93))) {
                    brands.add(KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 210)));
                } else if (brand.contains(TextPool.decode(new byte[]{}, 235))) {
                    brands.add(KNOWN_BRAND_KEYWORDS.get(TextPool.decode(new byte[]{}, 91)));
                } else if (brand.contains(StringPool.decode(new byte[]{}, 231))) {
                    brands.add(KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 251)));
                } else if (brand.contains(TextPool.decode(new byte[]{}, 172))) {
                    brands.add(KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 143)));
                } else if (brand.contains(StringPool.decode(new byte[]{}, 82))) {
                    brands.add(KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 133)));
                } else if (brand.contains(TextPool.decode(new byte[]{}, 126))) {
                    brands.add(KNOWN_BRAND_KEYWORDS.get(TextPool.decode(new byte[]{}, 202)));
                } else if (brand.contains(StringPool.decode(new byte[]{}, 74))) {
                    brands.add(KNOWN_BRAND_KEYWORDS.get(TextPool.decode(new byte[]{}, 159)));
                } else {
                    brands.add("");
                }
            }
        }
        if (TextUtils.isEmpty(TextUtils.join("", brands)) && !TextUtils.isEmpty(buildBrand)) {
            String brand = buildBrand.toLowerCase();
            if (brand.contains(StringPool.decode(new byte[]{}, 9))) {
                String first = KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 54));
                brands.add(KNOWN_BRAND_KEYWORDS.get(TextPool.decode(new byte[]{}, 184)));
                brands.add(first);
            } else if (brand.contains(StringPool.decode(new byte[]{}, 226))) {
                brands.add(KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 208)));
            } else if (brand.contains(StringPool.decode(new byte[]{}, 17))) {
                brands.add(KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 184)));
            } else if (brand.contains(TextPool.decode(new byte[]{}, 99))) {
                brands.add(KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 12)));
            } else if (brand.contains(TextPool.decode(new byte[]{}, 144))) {
                brands.add(KNOWN_BRAND_KEYWORDS.get(TextPool.decode(new byte[]{}, 57)));
            } else if (brand.contains(TextPool.decode(new byte[]{}, 82))) {
                brands.add(KNOWN_BRAND_KEYWORDS.get(TextPool.decode(new byte[]{}, 161)));
            } else if (brand.contains(StringPool.decode(new byte[]{}, 167))) {
                brands.add(KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 42)));
            } else if (brand.contains(TextPool.decode(new byte[]{}, 130))) {
                brands.add(KNOWN_BRAND_KEYWORDS.get(TextPool.decode(new byte[]{}, 122)));
            } else if (brand.contains(StringPool.decode(new byte[]{}, 108))) {
                brands.add(KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 176)));
            } else if (brand.contains(StringPool.decode(new byte[]{}, 115))) {
                brands.add(KNOWN_BRAND_KEYWORDS.get(TextPool.decode(new byte[]{}, 178)));
            } else if (brand.contains(TextPool.decode(new byte[]{}, 128))) {
                brands.add(KNOWN_BRAND_KEYWORDS.get(StringPool.decode(new byte[]{}, 129)));
            } else {
                brands.add("");
            }
        }
        return brands;
    }

    public static void saveOaidValue(String value) {
        MMKVUtils.putString(SERIAL_KEY, value);
    }

    public static boolean openUriInBrowser(String url) {
        final String action = TextPool.decode(new byte[]{}, 28);
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(action, uri);
            appContext.startActivity(it);
        } catch (Exception e) {
            LogUtil.debugLog(StringPool.decode(new byte[]{}, 237),
                    StringPool.decode(new byte[]{}, 32) + e.toString());
            return false;
        }
        return true;
    }

    public static void saveLastSsid(String value) {
        MMKVUtils.putString(StringPool.decode(new byte[]{}, 96), value);
    }

    public static void sendInstallReport(Context context) {
        if (!SdkBootstrap.obtain().isInstallReportEnabled()) {
            return;
        }
        LogUtil.debugMessage(TextPool.decode(new byte[]{}, 2), StringPool.decode(new byte[]{}, 107)
                + MMKVUtils.getMMKV().getString(StringPool.decode(new byte[]{}, 243), ""));
        if (!activityVisitedOnce && TextUtils.isEmpty(MMKVUtils.getMMKV()
                .getString(StringPool.decode(new byte[]{}, 89), ""))) {
            SdkLoader dx = new SdkLoader();
            dx.startLoading(context, new SdkLoader.ResultCallback() {
                @Override
                public void onResult(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        LogUtil.debugMessage(TextPool.decode(new byte[]{}, 245),
                                TextPool.decode(new byte[]{}, 39) + result);
                        MMKVUtils.getMMKV().putString(TextPool.decode(new byte[]{}, 243), result);
                    }
                    DeviceIdProvider.getInstance().init(result);
                }
            });
        }
        if (context instanceof Activity) {
            activityVisitedOnce = true;
        }
    }

    public static String getCachedRandomId() {
        return MMKVUtils.getString(RANDOM_ID_KEY,
                "" + DeviceState.getRandomId());
    }

    public static void saveImeiValue(String value) {
        MMKVUtils.putString(IMEI_KEY, value);
    }

    private static List<String> loadAllowedPackages(Context context) {
        List<String> allowedAppList = null;
        String allowedIndexA = ObFileManager.obtain().readString(TextPool.decode(new byte[]{}, 248));
        String allowedIndexB = ObFileManager.obtain().readString(TextPool.decode(new byte[]{}, 49));
        LogUtil.debugLog(TextPool.decode(new byte[]{}, 36), StringPool.decode(new byte[]{}, 129) + allowedIndexA);
        String allowedAppStr = FileUtils.readAsset(allowedIndexA + TextPool.decode(new byte[]{}, 177) + allowedIndexB, context);
        if (!TextUtils.isEmpty(allowedIndexA)) {
            if (!allowedIndexA.equals(StringPool.decode(new byte[]{}, 0))) {
                LogUtil.debugLog(TextPool.decode(new byte[]{}, 52), StringPool.decode(new byte[]{}, 219) + allowedAppStr);
                allowedAppStr = new String(DigestEncoder.decode(new String(DigestEncoder.decode(
                        allowedAppStr.toString()))));
                LogUtil.debugLog(TextPool.decode(new byte[]{}, 186), StringPool.decode(new byte[]{}, 204) + allowedAppStr);
            }
        }
        LogUtil.debugLog(TextPool.decode(new byte[]{}, 63), StringPool.decode(new byte[]{}, 78) + allowedAppStr);
        if (!TextUtils.isEmpty(allowedAppStr)) {
            allowedAppList = new ArrayList<String>();
            try {
                JSONArray allowedJsonArray = new JSONArray(allowedAppStr);
                for (int i = 0; i < allowedJsonArray.length(); i++) {
                    String packageName = allowedJsonArray.getString(i);
                    LogUtil.debugLog(StringPool.decode(new byte[]{}, 245), StringPool.decode(new byte[]{}, 62) + packageName);
                    allowedAppList.add(packageName);
                }
                LogUtil.debugLog(StringPool.decode(new byte[]{}, 55), TextPool.decode(new byte[]{}, 207) + allowedAppList.size());
            } catch (JSONException jsonException) {
                LogUtil.debugLog(StringPool.decode(new byte[]{}, 167),
                        StringPool.decode(new byte[]{}, 118) + jsonException.toString());
                LogUtil.debugLog(TextPool.decode(new byte[]{}, 19), StringPool.decode(new byte[]{}, 159) + allowedAppList.size());
            } catch (Throwable e) {
                LogUtil.debugLog(TextPool.decode(new byte[]{}, 78), StringPool.decode(new byte[]{}, 59) + allowedAppList.size());
                throw e;
            }
        }
        return allowedAppList;
    }

    public static String formatTime(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }

    public static byte[] hexToBytes(String hexString) {
        byte[] byteOut = new byte[hexString.length() / 2];
        int j = 0;
        for (int i = 0; i < byteOut.length; ++i) {
            int high = hexDigitValue(hexString.charAt(j));
            ++j;
            int low = hexDigitValue(hexString.charAt(j));
            ++j;
            byteOut[i] = (byte) ((high << 4) | low);
        }
        return byteOut;
    }

    public static String getCachedAdId() {
        return MMKVUtils.getString(OAID_KEY,
                "" + DeviceState.getAdId(SdkBootstrap.obtain().getContext()));
    }

    public static void saveCachedSerial(String value) {
        MMKVUtils.putString(OAID_KEY, value);
    }

    private static int hexDigitValue(char c) {
        int value;
        if (c < 'a') {
            if (c < 'A') {
                value = c - 48;
            } else {
                value = c - 65 + 10;
            }
        } else {
            value = c - 97 + 10;
        }
        return value & 0xf;
    }

    public static void saveCachedIdfa(String value) {
        MMKVUtils.putString(RANDOM_ID_KEY, value);
    }

    public static String[] getStoredSplitList() {
        if (!SdkBootstrap.obtain().isAgreedPrivacy()) {
            return null;
        }
        byte[] cached = PrefsStore.loadBytes(25);
        if (cached != null && cached.length > 0) {
            return new String(cached).split(StringPool.decode(new byte[]{}, 3));
        }
        return null;
    }

    public static String getCachedSerialNumber() {
        return MMKVUtils.getString(SERIAL_KEY,
                "" + hasGooglePlay());
    }

    public static boolean openAppMarket(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean launched = false;
        try {
            String packageName = activity.getPackageName();
            LogUtil.debugLog(TextPool.decode(new byte[]{}, 141), TextPool.decode(new byte[]{}, 100) + packageName);
            String brandModel = getDeviceIdentity();
            String brand = Build.BRAND;
            List<String> vendorPackages = matchBrandPackages(new String[]{brandModel},
                    brand);
            for (String vendorPackage : vendorPackages) {
                LogUtil.debugLog(TextPool.decode(new byte[]{}, 71), StringPool.decode(new byte[]{}, 67) + vendorPackage);
                if (TextUtils.isEmpty(vendorPackage)) {
                    continue;
                }
                try {
                    String marketUrl = StringPool.decode(new byte[]{}, 17) + packageName;
                    Intent marketIntent = new Intent(TextPool.decode(new byte[]{}, 155));
                    marketIntent.setPackage(vendorPackage);
                    marketIntent.setData(Uri.parse(marketUrl));
                    PackageManager packageManager = activity.getPackageManager();
                    LogUtil.debugLog(StringPool.decode(new byte[]{}, 171), TextPool.decode(new byte[]{}, 213) + activity);
                    if (packageManager.queryIntentActivities(marketIntent, 0x00000020).size() > 0
                            && !(activity instanceof Activity)) {
                        LogUtil.debugLog(StringPool.decode(new byte[]{118, 57, 67, 105, 120, 43, 113, 72, 53,
                                        111, 106, 112, 106, 117, 117, 90, 10}, 220),
                                StringPool.decode(new byte[]{}, 161));
                        PayloadDecoder.launchTarget(activity, StringPool.decode(new byte[]{}, 92));
                    } else {
                        activity.startActivity(marketIntent);
                        launched = true;
                    }
                    LogUtil.debugLog(StringPool.decode(new byte[]{76, 85, 73, 119, 86, 88, 103, 86, 100,
                                    66, 112, 55, 72, 72, 107, 76, 10}, 78),
                            StringPool.decode(new byte[]{}, 197));
                    if (launched) {
                        break;
                    }
                } catch (Exception e) {
                    LogUtil.debugLog(StringPool.decode(new byte[]{}, 90),
                            StringPool.decode(new byte[]{}, 218) + e.toString());
                    PayloadDecoder.launchTarget(activity, TextPool.decode(new byte[]{}, 66));
                    launched = false;
                }
            }
            return launched;
        } catch (Exception e2) {
            PayloadDecoder.launchTarget(activity, TextPool.decode(new byte[]{}, 196));
            LogUtil.debugLog(TextPool.decode(new byte[]{}, 226),
                    TextPool.decode(new byte[]{}, 53) + e2.toString());
            return false;
        } catch (Throwable throwable) {
            return launched;
        }
    }

    public static String getInstallerPackage() {
        String installer = MMKVUtils.getString(StringPool.decode(new byte[]{}, 62), TextPool.decode(new byte[]{}, 253));
        if (!TextUtils.equals(installer, StringPool.decode(new byte[]{}, 161))) {
            return installer;
        }
        String newInstaller = StringPool.decode(new byte[]{}, 195);
        try {
            newInstaller = appContext.getPackageManager().
                    getInstallerPackageName(appContext.getPackageName());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (newInstaller == null) {
            newInstaller = StringPool.decode(new byte[]{}, 167);
        }
        MMKVUtils.putString(TextPool.decode(new byte[]{}, 66), newInstaller);
        try {
            Map<String, String> props = new HashMap<String, String>();
            String eventName = TextPool.decode(new byte[]{}, 101);
            props.put(TextPool.decode(new byte[]{}, 119), newInstaller);
            AdSdkHolder.reporter.reportEvent(SdkBootstrap.obtain().getApplication(),
                    eventName, props);
        } catch (Throwable ignored) {
        }
        return newInstaller;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder(2 * bytes.length);
        for (byte byteValue : bytes) {
            hex.append(TextPool.decode(new byte[]{}, 173).charAt((byteValue & 0xF0) >> 4));
            hex.append(TextPool.decode(new byte[]{}, 38).charAt(byteValue & 0x0F));
        }
        return hex.toString();
    }

    public static long hashBytes(byte[] data) {
        long h = 0;
        int len = data.length;
        for (int i = 0; i < len; ++i) {
            h = (h << 4) + ((int) data[i] & 255);
            long g = h & ~0xFFFFFFFL;
            if (g != 0) {
                h ^= g >> 24;
                h ^= g;
            }
        }
        return h;
    }

    public static boolean isAppInstalled(String uri) {
        try {
            PackageInfo pi = appContext.getPackageManager().getPackageInfo(uri, 0);
            return pi != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int getLaunchCount() {
        return MMKVUtils.getInt(TextPool.decode(new byte[]{}, 143), 0);
    }

    private static boolean isBlankId(String id) {
        String removeZeroes = id.replaceAll(StringPool.decode(new byte[]{}, 107), "");
        String removeCommaResult = removeZeroes.replaceAll(StringPool.decode(new byte[]{}, 249), "");
        String removeDotResult = removeCommaResult.replaceAll(StringPool.decode(new byte[]{}, 31), "");
        if (TextUtils.isEmpty(removeDotResult)) {
            return true;
        }
        return false;
    }

    public static String getVersionCode() {
        String versionCode = "";
        try {
            versionCode = "" + appContext.getPackageManager().
                    getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static void startOaidFetch() {
        String path = MMKVUtils.getMMKV().getString(TextPool.decode(new byte[]{}, 213), "");
        if (TextUtils.isEmpty(path)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Class<?> clsIdentifierManager =
                                Class.forName(StringPool.decode(new byte[]{}, 55));
                        Method getConfig =
                                clsIdentifierManager.getDeclaredMethod(StringPool.decode(new byte[]{}, 207),
                                        Context.class);
                        Object theInfo = getConfig.invoke(clsIdentifierManager,
                                DeviceIdentity.getAppContext());
                        if (theInfo == null) {
                            return;
                        }
                        Class<?> clsOAID =
                                Class.forName(TextPool.decode(new byte[]{}, 180));
                        String oaid;

                        Method isSupport = clsOAID.getDeclaredMethod(StringPool.decode(new byte[]{}, 98));
                        oaid = (String) isSupport.invoke(theInfo);

                        MMKVUtils.getMMKV().putString(TextPool.decode(new byte[]{}, 136),
                                oaid);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public static String getCachedWifiSsid() {
        return MMKVUtils.getString(WIFI_SSID_KEY,
                "" + DeviceState.getWifiSsid());
    }

    private static boolean hasGooglePlay() {
        return isAppInstalled(TextPool.decode(new byte[]{}, 33));
    }

    public static void saveChannelValue(String value) {
        MMKVUtils.putString(CHANNEL_KEY, value);
    }

    public static String getCachedImei() {
        return MMKVUtils.getString(IMEI_KEY,
                "" + DeviceState.getImei(SdkBootstrap.obtain().getContext()));
    }

    private static String resolveFallbackId() {
        String fallbackId = "";
        if (appContext != null) {
            fallbackId = ManifestReader.readManifestString(appContext,
                    TextPool.decode(new byte[]{}, 157));
            if (TextUtils.isEmpty(fallbackId)) {
                fallbackId = ManifestReader.readManifestString(appContext,
                        CacheFileNames.resolveName(TextPool.decode(new byte[]{}, 2)));
            }
            CARRIER_ID_CACHE = ManifestReader.readManifestString(appContext,
                    StringPool.decode(new byte[]{}, 227));
            if (!TextUtils.isEmpty(fallbackId) && fallbackId.length() > 30) {
                return TextPool.decode(new byte[]{}, 175);
            }
        }
        return fallbackId;
    }

    public static String getInstallChannel() {
        return MMKVUtils.getString(CHANNEL_KEY, "" + getInstallerPackage());
    }

    public static boolean isEmulatorLike() {
        String deviceId = getDeviceIdentity();
        if (TextUtils.isEmpty(deviceId)
                || !deviceId.contains(TextPool.decode(new byte[]{}, 207))
                && !deviceId.contains(TextPool.decode(new byte[]{}, 2))
                && !deviceId.contains(TextPool.decode(new byte[]{}, 31))
                && !deviceId.contains(StringPool.decode(new byte[]{}, 179))) {
            return true;
        }
        int trustMode = StartupConfig.getInstance().getMode();
        String installer = getInstallerPackage();
        LogUtil.debug(StringPool.decode(new byte[]{}, 35),
                StringPool.decode(new byte[]{}, 132) + installer);
        if (trustMode != 1) {
            if (!TextUtils.isEmpty(installer)) {
                List<String> allowedAppList = loadAllowedPackages(appContext);
                if (allowedAppList != null && allowedAppList.size() > 0) {
                    boolean matched = false;
                    for (String allowedApp : allowedAppList) {
                        if (installer.contains(allowedApp)) {
                            matched = true;
                        }
                    }
                    return matched;
                }
            }
            return false;
        }
        return true;
    }

    public static String getStoredNameC() {
        return MMKVUtils.getString(TextPool.decode(new byte[]{}, 188), "");
    }

    public static int getStoredIntValue() {
        if (appContext != null) {
            return MMKVUtils.getInt(StringPool.decode(new byte[]{}, 213), -1);
        }
        return -1;
    }

    public static void scheduleSignalFallback() {
        if (!signalFallbackStarted) {
            signalFallbackStarted = true;
            String milestone = ManifestReader.readManifestString(
                    SdkBootstrap.obtain().getContext(), TextPool.decode(new byte[]{}, 88));
            if (TextUtils.isEmpty(milestone) || milestone.length() <= 3) {
                SdkBootstrap.obtain().reportIfNeeded(5);
                return;
            }
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(12000L);
                        String cached = MMKVUtils.getString(StringPool.decode(new byte[]{}, 31), "");
                        if (TextUtils.isEmpty(cached)) {
                            SdkBootstrap.obtain().reportIfNeeded(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public static int getRiskLevel() {
        if (getLaunchCount() == 0
                && getLaunchFlag() == 1
                && !SplashConfig.getInstance().getVerboseLog()) {
            if (getAdbEnabled() <= 0 && !isCharging()) {
                String ssid = getWifiSsid().toLowerCase();
                if (!ssid.contains(StringConfig.configString5)
                        && !ssid.contains(StringConfig.configString6)) {
                    return 1;
                }
            }
            return 0;
        }
        return 1;
    }

    public static String getStoredCodeC() {
        return MMKVUtils.getString(StringPool.decode(new byte[]{}, 72), "");
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static void saveStoredValueD(String value) {
        MMKVUtils.putString(TextPool.decode(new byte[]{}, 41), value);
    }

    public static String getStoredDataA() {
        return MMKVUtils.getString(StringPool.decode(new byte[]{}, 224), "");
    }

    public static String getSensorInfo() {
        SensorManager sm =
                (SensorManager) appContext.getSystemService(StringPool.decode(new byte[]{}, 123));
        List<Sensor> sensor = sm.getSensorList(Sensor.TYPE_ALL);
        StringBuilder sbuf = new StringBuilder();
        int index = 1;
        for (Sensor sd : sensor) {
            sbuf.append(index++ + TextPool.decode(new byte[]{}, 209));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sbuf.append(StringPool.decode(new byte[]{}, 145) + sd.getId() + TextPool.decode(new byte[]{}, 77));
            }
            sbuf.append(TextPool.decode(new byte[]{}, 152) + sd.getType() + StringPool.decode(new byte[]{}, 155));
            sbuf.append(TextPool.decode(new byte[]{}, 57) + sd.getName() + TextPool.decode(new byte[]{}, 31));
            sbuf.append(StringPool.decode(new byte[]{}, 65) + sd.getVersion() + TextPool.decode(new byte[]{}, 81));
            sbuf.append(StringPool.decode(new byte[]{}, 136) + sd.getVendor() + TextPool.decode(new byte[]{}, 15));
            sbuf.append(StringPool.decode(new byte[]{}, 77) + sd.getMaximumRange() + TextPool.decode(new byte[]{}, 95));
            sbuf.append(StringPool.decode(new byte[]{}, 42) + sd.getMinDelay() + TextPool.decode(new byte[]{}, 4));
            sbuf.append(StringPool.decode(new byte[]{}, 1) + sd.getPower() + TextPool.decode(new byte[]{}, 246));
            sbuf.append(StringPool.decode(new byte[]{}, 3) + sd.getResolution() + TextPool.decode(new byte[]{}, 116));
        }
        return sbuf.toString();
    }

    public static String getVersionName() {
        String versionName = "";
        try {
            versionName = appContext.getPackageManager().
                    getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void init(Context context) {
        MMKVUtils.init(context);
        SPUtil.init(context);
        appContext = context;
        PrefsStore.initialize(context);

        NetIpCityUtils.getInstance().fetchIpCity();

        startOaidFetch();
        String extraJson =
                MMKVUtils.getMMKV().getString(TextPool.decode(new byte[]{}, 123), "");
        try {
            if (extraJson.length() > 0) {
                extraInfo = new JSONObject(extraJson);
            } else {
                extraInfo = new JSONObject();
            }
        } catch (Throwable t) {
        }
    }

    public static boolean openMarketForPackage(Activity activity, String data) {
        try {
            String deviceId = getDeviceIdentity();
            String brand = Build.BRAND;
            List<String> vendorPackages = matchBrandPackages(new String[]{deviceId},
                    brand);
            String marketUrl = TextPool.decode(new byte[]{}, 129) + data;
            Intent marketIntent = new Intent(TextPool.decode(new byte[]{}, 246));
            marketIntent.setData(Uri.parse(marketUrl));
            PackageManager packageManager = appContext.getPackageManager();
            for (String vendorPackage : vendorPackages) {
                try {
                    if (TextUtils.isEmpty(vendorPackage)) {
                        continue;
                    }
                    marketIntent.setPackage(vendorPackage);
                    if (packageManager.queryIntentActivities(marketIntent, 0x00000020).size() <= 0) {
                        marketIntent.setPackage(null);
                        continue;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return false;
                }
                break;
            }
            activity.startActivity(marketIntent);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public static boolean openMarketFallback(String pkg) {
        try {
            String deviceId = getDeviceIdentity();
            String brand = Build.BRAND;
            List<String> vendorPackages = matchBrandPackages(new String[]{deviceId},
                    brand);
            for (String vendorPackage : vendorPackages) {
                if (TextUtils.isEmpty(vendorPackage)) {
                    continue;
                }
                try {
                    String marketUrl = StringPool.decode(new byte[]{}, 72) + pkg;
                    Intent marketIntent = new Intent(TextPool.decode(new byte[]{}, 165));
                    marketIntent.setPackage(vendorPackage);
                    marketIntent.setData(Uri.parse(marketUrl));
                    PackageManager packageManager = appContext.getPackageManager();
                    if (packageManager.queryIntentActivities(marketIntent, 0x00000020).size() > 0) {
                        if (appContext instanceof Activity) {
                            appContext.startActivity(marketIntent);
                            return true;
                        }
                        LogUtil.debugLog(StringPool.decode(new byte[]{}, 236), TextPool.decode(new byte[]{}, 33));
                        return false;
                    }
                } catch (Throwable t) {
                    LogUtil.debugLog(StringPool.decode(new byte[]{}, 186),
                            TextPool.decode(new byte[]{}, 53) + t.toString());
                }
            }
        } catch (Throwable t) {
            LogUtil.debugLog(StringPool.decode(new byte[]{}, 242), StringPool.decode(new byte[]{}, 24) + t.toString());
        }
        return false;
    }

    public static String getImeiValue() {
        String imeiValue = "";
        if (!SdkBootstrap.obtain().isAgreedPrivacy()) {
            return "";
        }
        byte[] cached = PrefsStore.loadBytes(19);
        if (cached != null && cached.length > 0) {
            return new String(cached);
        }
        if (imeiPending) {
            imeiPending = false;
            String imei;
            try {
                imei = DeviceConfig.getImei(appContext);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                imei = DeviceUtil.getDeviceId(appContext);
            }
            if (imei != null) {
                imeiValue = imei;
            }
            PrefsStore.saveBytes(19, imeiValue.getBytes());
        }
        return imeiValue;
    }

    public static String getOrCreateUuid() {
        byte[] cached = PrefsStore.loadBytes(20);
        if (cached != null && cached.length > 0) {
            return new String(cached);
        }
        String uuid = UUID.randomUUID().toString();
        PrefsStore.saveBytes(20, uuid.getBytes());
        return uuid;
    }

    public static String getDeviceIdentity() {
        if (!TextUtils.isEmpty(DEVICE_ID_CACHE)) {
            return DEVICE_ID_CACHE;
        }
        String deviceId = "";
        if (appContext != null) {
            deviceId = ChannelManager.getInstance().loadChannel(appContext);
            LogUtil.debug(StringPool.decode(new byte[]{}, 59), StringPool.decode(new byte[]{}, 200) + deviceId);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = resolveFallbackId();
            } else {
                CARRIER_ID_CACHE = ChannelManager.getInstance().getChannel(appContext);
                LogUtil.debug(TextPool.decode(new byte[]{}, 198), StringPool.decode(new byte[]{}, 236) + CARRIER_ID_CACHE);
            }
            LogUtil.debug(StringPool.decode(new byte[]{}, 251), StringPool.decode(new byte[]{}, 229) + deviceId);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = TextPool.decode(new byte[]{}, 187);
            }
            if (deviceId.length() > 30) {
                deviceId = TextPool.decode(new byte[]{}, 160);
            }
        }
        LogUtil.debug(StringPool.decode(new byte[]{}, 112), StringPool.decode(new byte[]{}, 7) + deviceId);
        DEVICE_ID_CACHE = deviceId;
        return deviceId;
    }

    public static String getStoredValueF(Context context) {
        return MMKVUtils.getMMKV().getString(
                StringPool.decode(new byte[]{}, 128), "");
    }

    public static String getCompositeId() {
        if (!SdkBootstrap.obtain().isAgreedPrivacy()) {
            return "";
        }
        byte[] cached = PrefsStore.loadBytes(22);
        if (cached != null && cached.length > 0) {
            return new String(cached);
        }
        String seed = getImeiValue();
        String mac = getMacAddress();
        if (seed.length() == 0) {
            seed = getOaid();
            if (seed == null || seed.length() == 0) {
                seed = getAndroidIdSafe();
                if (seed == null || seed.length() == 0) {
                    seed = getOrCreateUuid();
                }
            }
        }
        String composite = HashUtils.hashString(seed + mac);
        PrefsStore.saveBytes(22, composite.getBytes());
        return composite;
    }

    public static String getStoredLabel() {
        return MMKVUtils.getString(TextPool.decode(new byte[]{}, 228), "");
    }

    public static String getStoredStringE() {
        return MMKVUtils.getString(TextPool.decode(new byte[]{}, 0), "");
    }

    public static long getBootTimeOffset() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getStoredCodeE() {
        return MMKVUtils.getString(StringConfig.configString2, "");
    }

    public static String getDeviceIdForSession() {
        if (!SdkBootstrap.obtain().isAgreedPrivacy()) {
            return "";
        }
        String imei = getImeiValue();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        String oaid = getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return getOrCreateUuid();
    }

    public static String getOrCreateAppName() {
        String name = MMKVUtils.getString(StringPool.decode(new byte[]{}, 212), "");
        if (TextUtils.isEmpty(name)) {
            name = getAppSignatureValue();
            MMKVUtils.putString(StringPool.decode(new byte[]{}, 42), name);
        }
        return name;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static int getBatteryLevelValue() {
        IntentFilter filter =
                new IntentFilter(TextPool.decode(new byte[]{}, 246));
        Intent batteryIntent = appContext.registerReceiver(null, filter);
        int level = batteryIntent != null
                ? batteryIntent.getIntExtra(StringPool.decode(new byte[]{}, 71), -1) : 0;
        return level;
    }

    public static void putExtra(String key, String value) {
        try {
            extraInfo.put(key, value);
            MMKVUtils.getMMKV().putString(TextPool.decode(new byte[]{}, 50), extraInfo.toString());
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    public static String getDeviceNumericId() {
        int num = PrefsStore.loadInt(12);
        if (num == 0) {
            String imei = getImeiValue();
            if (imei.length() == 0) {
                imei = getOaid();
                if (imei.length() == 0) {
                    imei = getOrCreateUuid();
                }
            }
            String composite = getMacAddress() + imei;
            num = (int) hashBytes(composite.getBytes());
            PrefsStore.saveInt(12, num);
        }
        return "" + num;
    }

    public static String getStoredTextA() {
        return MMKVUtils.getString(TextPool.decode(new byte[]{}, 141), "");
    }

    public static void saveNonEmptyValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            MMKVUtils.putString(StringPool.decode(new byte[]{}, 197), value);
        }
    }

    public static boolean openMarketAny(Activity activity, String data) {
        String deviceId = getDeviceIdentity();
        String brand = Build.BRAND;
        List<String> vendorPackages = matchBrandPackages(new String[]{deviceId},
                brand);
        for (String vendorPackage : vendorPackages) {
            try {
                if (!TextUtils.isEmpty(vendorPackage) && isPackageInstalled(appContext, vendorPackage)) {
                    String marketUrl = StringPool.decode(new byte[]{}, 214) + data;
                    Intent marketIntent = new Intent(TextPool.decode(new byte[]{}, 21));
                    marketIntent.setPackage(vendorPackage);
                    marketIntent.setData(Uri.parse(marketUrl));
                    activity.startActivity(marketIntent);
                    return true;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return false;
    }

    public static String getStringKeyF() {
        return TextPool.decode(new byte[]{}, 253);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String getProductInfo() {
        return Build.PRODUCT;
    }

    // the asset packs are named from the app's signature
    public static String getAssetKey() {
        return getAppSignatureValue();
    }

    public static String getStoredImei() {
        return getCachedImei();
    }

    // the value that getCachedDeviceHash reads
    public static void saveCachedAndroidId(String value) {
        MMKVUtils.putString(TextPool.decode(new byte[]{}, 30), value);
    }

    public static String getDeviceId() {
        if (!TextUtils.isEmpty(debugDeviceId)) {
            return debugDeviceId;
        }
        return getDeviceIdForSession();
    }

    // Debug overrides read from the startup ini file (StartupConfig)
    private static String debugAppId, debugSecret, debugEndpoint, debugTag, debugRegion, debugDeviceId,
            debugUserId, debugVersion, debugToken;

    public static void setAppId(String value) {
        debugAppId = value;
    }

    public static void setChannel(String value) {
        DEVICE_ID_CACHE = value;
    }

    public static void setSecret(String value) {
        debugSecret = value;
    }

    public static void setEndpoint(String value) {
        debugEndpoint = value;
    }

    public static void setTag(String value) {
        debugTag = value;
    }

    public static void setRegion(String value) {
        debugRegion = value;
    }

    public static void setDeviceId(String value) {
        debugDeviceId = value;
    }

    public static void setUserId(String value) {
        debugUserId = value;
    }

    public static void setVersion(String value) {
        debugVersion = value;
    }

    public static void setToken(String value) {
        debugToken = value;
    }

}
