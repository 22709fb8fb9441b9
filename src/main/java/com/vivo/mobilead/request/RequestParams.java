/*
 * Builds and rewrites ad request parameters. appendUrlParams and replaceParams extend a URL string
 * with URL-encoded key/value pairs, and they call each other when a value itself carries further
 * pairs. addDeviceInfo fills a caller-supplied map with OS, screen, network, app and identifier
 * values read from Build, PhoneInfo, AppConfig, AdManager and ConfigManager. filterKeys copies a
 * chosen subset out of such a map. Every key, separator and charset name is produced at runtime by
 * XorDecoder or Base64Decryptor, not written as a literal.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.PhoneInfo;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {

    /**
     * Empty as written, so filterKeys given this array always returns an empty map; getKeys hands
     * out this same array instance, so a change made through one caller is seen by all.
     */
    private static String[] keys = new String[]{
    };

    /**
     * A null key returns base untouched. If encoding the key or value throws, the raw text is kept
     * and only a stack trace is printed.
     */
    private static String appendEncodedParam(String base, String key, String value) {
        if (key == null) {
            return base;
        }
        try {
            key = URLEncoder.encode(key, Base64Decryptor.decryptString(new byte[]{}, 198));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (value != null) {
            try {
                value = URLEncoder.encode(value, XorDecoder.decode(new byte[]{}, 191));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null value skips encoding and is joined by string concatenation as the text "null".
        base += XorDecoder.decode(new byte[]{}, 52) + key + XorDecoder.decode(new byte[]{}, 208) + value;
        return base;
    }

    /**
     * Blank or null input gives an empty but mutable HashMap. Each regex match puts group 1 as key
     * and group 2 as value, so a repeated key keeps its last value.
     */
    private static Map<String, String> parseQueryString(String queryStr) {
        Map<String, String> queryMap = new HashMap<>();
        if (queryStr == null || queryStr.trim().length() <= 0) {
            return queryMap;
        }
        Pattern pattern = Pattern.compile(XorDecoder.decode(new byte[]{}, 255));
        Matcher matcher = pattern.matcher(queryStr);
        while (matcher.find()) {
            queryMap.put(matcher.group(1), matcher.group(2));
        }
        return queryMap;
    }

    /**
     * Appends every entry through appendUrlParams in the map's own iteration order, which for the
     * HashMap from parseQueryString is not defined. A null url or null map returns url unchanged.
     */
    public static String replaceParams(String url, Map<String, String> param) {
        if (url != null && param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    url = appendUrlParams(url, key, value);
                }
            }
            if (url.contains(XorDecoder.decode(new byte[]{}, 139))) {
                return url;
            }
            // Runs only when the decoded marker is absent. replaceFirst reads its first argument
            // as a regex and rewrites only the first match.
            url = url.replaceFirst(XorDecoder.decode(new byte[]{}, 123), XorDecoder.decode(new byte[]{}, 153));
        }
        return url;
    }

    /**
     * A null or empty key returns url as is. A blank value is appended whole. The split argument
     * is also read as a regex.
     */
    public static String appendUrlParams(String url, String key, String value) {
        String[] keyValuePair;
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        if (value == null || value.trim().length() <= 0) {
            keyValuePair = null;
        } else {
            keyValuePair = value.split(Base64Decryptor.decryptString(new byte[]{}, 154));
        }
        if (keyValuePair == null || keyValuePair.length <= 1) {
            return appendEncodedParam(url, key, value);
        }
        // the value carries further parameters after its first part; append those as well
        url = appendEncodedParam(url, key, keyValuePair[0]);
        // The remainder skips exactly one character after the first part. For example, with first
        // part "ab" it starts at index 3, so it lines up with the remaining pairs only when the
        // separator match is one character wide.
        return replaceParams(url, parseQueryString(value.substring(keyValuePair[0].length() + 1)));
    }

    /**
     * Writes into the map in place and does nothing for a null map. The whole body shares one try,
     * so an exception stops at that put, keeps the entries already written and prints a stack
     * trace. Several keys come from identical decode calls, so when they decode alike the later
     * put replaces the earlier value, and the order of puts decides which value survives.
     */
    public static void addDeviceInfo(Map<String, String> paramsMap) {
        if (paramsMap == null) {
            return;
        }

        try {
            paramsMap.put(XorDecoder.decode(new byte[]{}, 157), urlEncode(Build.VERSION.RELEASE));

            paramsMap.put(XorDecoder.decode(new byte[]{}, 74), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));

            paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 130), urlEncode(String.valueOf(Build.MANUFACTURER)));

            paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 32), urlEncode(String.valueOf(System.currentTimeMillis())));

            paramsMap.put(XorDecoder.decode(new byte[]{}, 231), SystemUtils.getProductName());

            // Every entry in this block needs the context. Without it these keys are left out, and
            // the identifier below is never read from AppConfig.
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                paramsMap.put(XorDecoder.decode(new byte[]{}, 121), urlEncode(String.valueOf(PhoneInfo.getInstance(context).getScreenWidth())));

                paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 148), urlEncode(String.valueOf(PhoneInfo.getInstance(context).getScreenHeight())));

                paramsMap.put(XorDecoder.decode(new byte[]{}, 6), urlEncode(PhoneInfo.getInstance(context).getModel()));

                paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 38), String.valueOf(PhoneInfo.getInstance(context).getDensity()));

                paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 19), String.valueOf(PhoneInfo.getInstance(context).getNetworkType()));

                paramsMap.put(XorDecoder.decode(new byte[]{}, 147), urlEncode(String.valueOf(AppConfig.getInstance().getAppVersionCode())));

                paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 57), urlEncode(PhoneInfo.getInstance(context).getOperator()));

                paramsMap.put(XorDecoder.decode(new byte[]{}, 203), AppConfig.getInstance().getAppVersionName());

                // The serial is added only when non-empty, so the key is absent rather than empty.
                String serial = PhoneInfo.getInstance(context).getSerial();
                if (!TextUtils.isEmpty(serial)) {
                    paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 122), urlEncode(serial));
                }

                String ssid = AppConfig.getInstance().getSsid();
                if (!TextUtils.isEmpty(ssid)) {
                    paramsMap.put(XorDecoder.decode(new byte[]{}, 209), urlEncode(ssid));
                }

                paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 197), PhoneInfo.getInstance(context).getBrand());


                paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 132), String.valueOf(PhoneInfo.getInstance(context).getOrientation()));

                paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 129), String.valueOf(PhoneInfo.getInstance(context).getBatteryLevel()));

                paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 231), PhoneInfo.getInstance(context).getLanguage());
            }

            // These entries are constants, the same on every call.
            paramsMap.put(XorDecoder.decode(new byte[]{}, 231), String.valueOf(5852));

            paramsMap.put(XorDecoder.decode(new byte[]{}, 49), XorDecoder.decode(new byte[]{}, 4));

            paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 142), String.valueOf(3));

            paramsMap.put(XorDecoder.decode(new byte[]{}, 130), XorDecoder.decode(new byte[]{}, 227));

            paramsMap.put(XorDecoder.decode(new byte[]{}, 88), urlEncode(String.valueOf(AdManager.getInstance().getAppId())));

            // Stays empty when there is no context, which forces the stored fallback below.
            String imei = "";
            if (context != null) {
                imei = AppConfig.getInstance().getImei();
            }
            // fall back to the stored value and report whether the permission is held
            if (TextUtils.isEmpty(imei) || XorDecoder.decode(new byte[]{}, 80).equals(imei)) {
                // Used whenever the AppConfig value is empty or equals a decoded placeholder.
                imei = ConfigManager.getInstance().getImei();

                if (context != null) {
                    int writePermission;
                    // Version M and later use checkSelfPermission; older versions check this
                    // process's pid and uid. The grant is recorded as 1 or 0, and only on this
                    // fallback path with a context.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        writePermission = context.checkSelfPermission(Base64Decryptor.decryptString(new byte[]{}, 68));
                    } else {
                        writePermission = context.checkPermission(XorDecoder.decode(new byte[]{}, 92), android.os.Process.myPid(), android.os.Process.myUid());
                    }
                    boolean hasPermission = writePermission == PackageManager.PERMISSION_GRANTED;
                    paramsMap.put(XorDecoder.decode(new byte[]{}, 108), String.valueOf(hasPermission ? 1 : 0));
                }
            }

            paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 19), urlEncode(imei));

            paramsMap.put(XorDecoder.decode(new byte[]{}, 79), urlEncode(AppConfig.getInstance().getSystemVersion()));

            if (!TextUtils.isEmpty(String.valueOf(DisplayUtils.getDensityDpi()))) {
                paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 200), String.valueOf(DisplayUtils.getDensityDpi()));
            }

            String androidId = AppConfig.getInstance().getAndroidId();
            if (!TextUtils.isEmpty(androidId)) {
                paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 197), androidId);
            }

            String macAddress = AppConfig.getInstance().getMacAddress();
            if (!TextUtils.isEmpty(macAddress)) {
                // The Wi-Fi level is added only together with a non-empty MAC value, and only when
                // there is a context.
                paramsMap.put(XorDecoder.decode(new byte[]{}, 124), urlEncode(macAddress));

                if (context != null) {
                    paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 48), String.valueOf(PhoneInfo.getInstance(context).getWifiLevel()));
                }
            }

            paramsMap.put(XorDecoder.decode(new byte[]{}, 137), AppConfig.getInstance().getDeviceId());

            paramsMap.put(XorDecoder.decode(new byte[]{}, 170), AppConfig.getInstance().getInstallId());

            paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 5), String.valueOf(AppConfig.getInstance().getAppStartTime()));

            paramsMap.put(Base64Decryptor.decryptString(new byte[]{}, 148), String.valueOf(AppConfig.getInstance().getLaunchCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses a decoded charset name. On any failure, including a null input, it returns the argument
     * unchanged.
     */
    private static String urlEncode(String s) {
        try {
            s = URLEncoder.encode(s, XorDecoder.decode(new byte[]{}, 240));
        } catch (Exception e) {
            // keep the raw value if encoding fails
        }
        return s;
    }

    /**
     * Returns a new map and never changes paramsMap. Requested keys missing from paramsMap are
     * skipped, and a present key with a null value is copied as null. A null or empty map or key
     * array gives an empty map.
     */
    public static Map<String, String> filterKeys(Map<String, String> paramsMap, String[] keys) {
        Map<String, String> result = new HashMap<String, String>();
        if (paramsMap == null || paramsMap.isEmpty() || keys == null || keys.length <= 0) {
            return result;
        }

        for (String k : keys) {
            if (paramsMap.containsKey(k)) {
                result.put(k, paramsMap.get(k));
            }
        }
        return result;
    }

    public static String[] getKeys() {
        return keys;
    }

}
