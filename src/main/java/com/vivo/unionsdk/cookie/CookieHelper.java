/*
 * Reads and writes WebView cookies through the shared CookieManager. parseCookies splits a URL's
 * cookie string into a key/value map, which buildUserInfo and parseAccount turn into a
 * PluginDetail or an AccountInfo. syncCookies and syncDeviceCookies write device, app and signed
 * request parameters back as cookies, and both first require a non-null context and a URL that
 * UrlChecker.isTrustedUrl accepts. syncDeviceCookies calls syncCookies first and builds its own
 * signed parameter set only when that call returns false. buildParams signs last, so RequestSigner
 * sees every other parameter already in the map.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.account.AccountStore;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.pay.AccountInfo;
import com.vivo.unionsdk.utils.ConfigUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapHelper;
import com.vivo.unionsdk.utils.MiitHelper;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class CookieHelper {

    /**
     * Reads five fields from the url's cookies by decoded keys. A missing key gives null, which
     * the debug string shows as the text "null" and which is stored unchanged on the PluginDetail.
     */
    public static PluginDetail buildUserInfo(String url) {
        Map<String, String> cookies = parseCookies(url);

        String name = cookies.get(Base64Decryptor.decryptString(new byte[]{}, 64));
        String appid = cookies.get(Base64Decryptor.decryptString(new byte[]{}, 27));
        String id = cookies.get(Base64Decryptor.decryptString(new byte[]{}, 82));
        String image = cookies.get(Base64Decryptor.decryptString(new byte[]{}, 254));
        String packageName = cookies.get(XorDecoder.decode(new byte[]{}, 62));


        // The assembled string interleaves decoded separators with id, appid, image and name, and
        // is used only for the debug log.
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append(XorDecoder.decode(new byte[]{}, 50));
        infoBuilder.append(id);
        infoBuilder.append(XorDecoder.decode(new byte[]{}, 179));
        infoBuilder.append(appid);
        infoBuilder.append(XorDecoder.decode(new byte[]{}, 127));
        infoBuilder.append(image);
        infoBuilder.append(Base64Decryptor.decryptString(new byte[]{}, 179));
        infoBuilder.append(name);
        String info = infoBuilder.toString();

        Logger.debug(XorDecoder.decode(new byte[]{}, 249), info);

        // The token is left unset here; syncToken is the method in this class that sets it.
        PluginDetail detail = new PluginDetail();
        detail.setIconUrl(image);
        detail.setId(id);
        detail.setAppId(appid);
        detail.setLabel(name);
        detail.setPackageName(packageName);

        return detail;
    }

    // the stored account of the package (or of the current app)
    public static PluginDetail getConfig(String packageName) {
        // Delegates entirely to AccountStore; no cookie is read.
        return AccountStore.loadAccount(packageName);
    }

    // keeps the token that the web login left in its cookie, and hands the account to the web pay
    public static void syncToken(Context context, PluginDetail detail, String cookie) {
        // A null detail returns at once, so nothing is passed to PayManager.
        if (detail == null) {
            return;
        }
        // The whole cookie string becomes the token, not a parsed value; the same detail instance
        // is changed in place and then handed on.
        detail.setToken(cookie);
        PayManager.getInstance().setAccountInfo(detail);
    }

    /**
     * 同步device cookie
     *
     */
    public static void syncDeviceCookies(Context context, String url) {
        // Same precondition as syncCookies, so when the call below returns false it can only be
        // because the url had no cookie.
        if (context == null || !UrlChecker.isTrustedUrl(url)) {
            return;
        }

        Map<String, String> cookies = new HashMap<>();

        // When syncCookies already wrote signed parameters, this map stays empty and only receives
        // the device fields below; otherwise the signed set is built here with null account and
        // phone.
        if(!syncCookies(context, url))
        {
            cookies = buildParams(context, null, null);
        }

        // SDK_INT as decimal text, e.g. API 29 gives "29".
        String apiVersionCode = String.valueOf(Build.VERSION.SDK_INT);
        cookies.put(Base64Decryptor.decryptString(new byte[]{}, 20), apiVersionCode);
        String platformVersion = Build.VERSION.RELEASE;
        cookies.put(Base64Decryptor.decryptString(new byte[]{}, 227), platformVersion);
        String pkg = context.getPackageName();
        cookies.put(Base64Decryptor.decryptString(new byte[]{}, 137), pkg);

        // A value is copied from the url's query parameters only when the url contains a decoded
        // marker and the parsed parameters hold a decoded key; otherwise the map is left as is.
        if (!TextUtils.isEmpty(url) && url.contains(XorDecoder.decode(new byte[]{}, 54))) {
            Map<String,String> parameters = MapHelper.parseUrlParams(url);
            if (parameters != null && parameters.containsKey(XorDecoder.decode(new byte[]{}, 193))) {
                String uaut = parameters.get(Base64Decryptor.decryptString(new byte[]{}, 91));
                cookies.put(Base64Decryptor.decryptString(new byte[]{}, 85), uaut);
            }
        }


        // Always the string "0".
        String debug = "" + 0;
        cookies.put(XorDecoder.decode(new byte[]{}, 85), debug);

        String deviceId = DeviceUtils.getDeviceId(context);
        cookies.put(XorDecoder.decode(new byte[]{}, 61), deviceId);
        String channel = ChannelInfoManager.getInstance().getChannel();
        cookies.put(XorDecoder.decode(new byte[]{}, 171), channel);
        // Chooses between two decoded values depending on DeviceUtils.isPad().
        String osType = DeviceUtils.isPad() ? XorDecoder.decode(new byte[]{}, 87) : XorDecoder.decode(new byte[]{}, 159);
        cookies.put(XorDecoder.decode(new byte[]{}, 76), osType);
        cookies.put(XorDecoder.decode(new byte[]{}, 197), Base64Decryptor.decryptString(new byte[]{}, 60));

        // All entries are written to one fixed decoded URL, not to the url argument. Later puts
        // with the same key overwrite earlier ones in the HashMap, including keys that came from
        // buildParams.
        setCookies(Base64Decryptor.decryptString(new byte[]{}, 93), cookies);
    }

    /**
     * 获取url对应的cookie
     */
    public static String getCookie(String url) {
        // Returns the raw cookie header for the URL, or null when CookieManager holds none.
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    /**
     * The argument is a URL, and its cookie string is what gets parsed. An empty or null cookie
     * gives an empty map, never null. Only segments that split into exactly two parts are kept, so
     * a value that contains the separator again is dropped. Keys are trimmed, values are not, and
     * a repeated key keeps its last value.
     */
    private static Map<String,String> parseCookies(String cookieString)
    {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(cookieString);

        Map<String, String> cookies = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookie)) {
            return cookies;
        }

        String[] keyValues = cookie.split(Base64Decryptor.decryptString(new byte[]{}, 143));
        for (String s : keyValues) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            String[] keyValue = s.split(Base64Decryptor.decryptString(new byte[]{}, 247));
            if (keyValue.length == 2) {
                String key2 = keyValue[0].trim();
                String value2 = keyValue[1];
                cookies.put(key2, value2);
            }
        }
        return cookies;
    }

    /**
     * 解析账号
     */
    public static AccountInfo parseAccount(String url) {

        // Fields missing from the cookie reach AccountInfo as null.
        Map<String,String> cookies = parseCookies(url);

        String openID = cookies.get(XorDecoder.decode(new byte[]{}, 19));
        String userName = cookies.get(XorDecoder.decode(new byte[]{}, 123));
        String authToken = cookies.get(XorDecoder.decode(new byte[]{}, 90));


        return new AccountInfo(openID, userName, authToken);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // On API 21 and later, removeAllCookies runs asynchronously with no callback and flush
        // then persists the store; older versions use the synchronous removeAllCookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
        }
    }

    /**
     * 将参数写入url对应的cookie
     *
     * @param map
     */

    private static void setCookies(String url, Map<String, String> map) {
        // Does nothing for a null url or a null or empty map.
        if (url == null || map == null || map.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Turns on cookie acceptance in the shared CookieManager before writing.
        cookieManager.setAcceptCookie(true);

        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Each entry becomes one setCookie call built as key, decoded separator, value and
            // decoded suffix. Values are not escaped here; buildParams passes them through
            // safeEncode, while syncDeviceCookies adds raw values.
            cookieManager.setCookie(url, key + XorDecoder.decode(new byte[]{}, 4) + value
                    + XorDecoder.decode(new byte[]{}, 90));
        }
    }

    /**
     * account and phoneNum may be null, since syncDeviceCookies passes nulls. Every value goes
     * through SdkConstants.safeEncode.
     */
    private static HashMap buildParams(Context context, String account, String phoneNum) {
        HashMap<String, String> params = new HashMap<>();


        putDeviceIds(params, context);

        String phoneModel = SdkConstants.safeEncode(ConfigUtils.getPhoneModel());
        params.put(Base64Decryptor.decryptString(new byte[]{}, 216), phoneModel);
        String sdkPackageName = SdkConstants.safeEncode(ConfigUtils.getSdkPackageName());
        params.put(XorDecoder.decode(new byte[]{}, 177), sdkPackageName);
        String phone = SdkConstants.safeEncode(phoneNum);
        params.put(XorDecoder.decode(new byte[]{}, 159), phone);
        String userAccount = SdkConstants.safeEncode(account);
        params.put(XorDecoder.decode(new byte[]{}, 84), userAccount);
        // elapsedRealtime counts milliseconds since boot, not wall-clock time, e.g. 123456789
        // becomes "123456789" before encoding.
        String tms = SdkConstants.safeEncode(String.valueOf(SystemClock.elapsedRealtime()));
        params.put(XorDecoder.decode(new byte[]{}, 29), tms);
        // sign
        String sign = RequestSigner.sign(context, params);
        // The signature is added after signing, so it is never part of its own input.
        params.put(Base64Decryptor.decryptString(new byte[]{}, 227), sign);

        return params;
    }

    /**
     * On API 28 and later, writes three IDs from the OAID info, or three empty strings when that
     * info is null; below API 28 that branch adds nothing.
     */
    private static void putDeviceIds(HashMap params, Context context) {
        // 获取oaid
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.IdInfo idInfo = ConfigUtils.getOaidInfo(context);
            if(idInfo != null)
            {
                String msaOaid = SdkConstants.safeEncode(idInfo.getOaid());
                params.put(Base64Decryptor.decryptString(new byte[]{}, 66), msaOaid);

                String msaVaid = SdkConstants.safeEncode(idInfo.getVaid());
                params.put(Base64Decryptor.decryptString(new byte[]{}, 94), msaVaid);

                String msaAaid = SdkConstants.safeEncode(idInfo.getAaid());
                params.put(XorDecoder.decode(new byte[]{}, 54), msaAaid);
            }
            else
            {
                params.put(XorDecoder.decode(new byte[]{}, 230), "");
                params.put(Base64Decryptor.decryptString(new byte[]{}, 241), "");
                params.put(XorDecoder.decode(new byte[]{}, 34), "");
            }
        }

        // 由偏好设置决定是否写入oaid
        if (null != context && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(XorDecoder.decode(new byte[]{}, 209), false)) {
            String oaid = SdkConstants.safeEncode(ConfigUtils.getOaid(context));
            params.put(Base64Decryptor.decryptString(new byte[]{}, 233), oaid);
        }
    }


    /**
     * 同步cookie
     *
     * @param url 目标URL
     * @return 成功返回true, 否则返回false
     */
    public static boolean syncCookies(Context context, String url) {

        // Returns false without writing anything for a null context or an untrusted url.
        if (context == null || !UrlChecker.isTrustedUrl(url)) {
            return false;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }

        String[] keyValues = cookie.split(XorDecoder.decode(new byte[]{}, 236));

        // Defaults are empty strings, so a cookie without these keys sends "" rather than null
        // into buildParams.
        String phoneNum = "";
        String account = "";
        for (String s : keyValues) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            String[] keyValue = s.split(Base64Decryptor.decryptString(new byte[]{}, 232));
            if (keyValue.length == 2) {
                // When a key repeats, the later segment wins.
                if (TextUtils.equals(keyValue[0].trim(), Base64Decryptor.decryptString(new byte[]{}, 180))) {
                    account = keyValue[1];
                } else if (TextUtils.equals(keyValue[0].trim(), Base64Decryptor.decryptString(new byte[]{}, 3))) {
                    phoneNum = keyValue[1];
                }
            }
        }

        // A url containing a decoded marker is swapped for a fixed decoded URL; any other url gets
        // the cookies back on itself.
        if (url.contains(XorDecoder.decode(new byte[]{}, 205))) {
            url = Base64Decryptor.decryptString(new byte[]{}, 165);
        }

        // buildParams always returns a non-empty map, so setCookies writes it and true reflects
        // that write.
        Map<String, String> cookies = buildParams(context, account, phoneNum);
        setCookies(url, cookies);
        return true;
    }

}
