package com.vivo.unionsdk;

/**
 * 掉单服务地址
 */
public class SdkConfig {

    public static String MISS_ORDER_URL = SdkConstants.SERVER + "/order/query";

    public static String REPORT_ORDER_URL = SdkConstants.SERVER + "/order/report";

    // null: the app the SDK runs in
    public static final String CURRENT_APP = null;
}
