package com.vivo.unionsdk;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * SDK 常量：服务地址、版本、提示文字
 */
public class SdkConstants {

    public static final int SDK_VERSION = 4741;

    // the SDK's server; runs and tests point it at this machine (system property unionsdk.server)
    public static String SERVER = System.getProperty("unionsdk.server", "");

    public static String CONFIG_URL = SERVER + "/config";

    public static String PAYMENT_REPORT_URL = SERVER + "/payment";

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static String safeEncode(String value) {
        return TextUtils.isEmpty(value) ? "" : encode(value);
    }

    // the text shown for a message id
    public static String getMessage(String id) {
        return id;
    }

    public static String getString(String id) {
        return getMessage(id);
    }
}
