/*
 * Offers the SDK's reporting entry points on top of ReportManager. Most methods are thin overloads
 * that fill in defaults (business-related true, plugin id null or looked up) and end in
 * ReportManager.report. reportEvent packs an event name and numbered values into a fresh map and
 * reports it under the host app's package; reportInfo builds such an event from app, screen and OS
 * details. reportPayment builds its own parameter set and sends it to the payment URL with a
 * callback and parser.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.sdkplugin.config.PluginRegistry;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.ConfigUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.SystemInfo;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;

/**
 * <ol>
 * <li>SDK的上报工具类。进行统计抽样上报、菜单上报和自定义上报。</li>
 * </ol>
 *
 */
public class ReportUtils {

    /**
     * 初始化
     */
    public static void init(Context context) {
        // Creating the singleton here starts its background thread ahead of the first report.
        ReportManager.getInstance(context);
    }

    /**
     * 基础上报：基础上报，根据reportType的参数的不同区分上报类型
     *
     * @param params  - 待处理参数
     * @param context - 上下文
     */
    public static void putReportAll(HashMap params, Context context, int reportType,
                                     String pkgName, String pkgDisplayName,
                                     String pluginId, boolean businessRelated) {
        ReportManager.report(params, context, reportType, pkgName, pkgDisplayName, pluginId, businessRelated);
    }

    /**
     * 基础上报：把信息填充到数据Map中并上报，关联业务信息。
     */
    public static void putReportBasic(HashMap params, Context context, int reportType, String packageName, String pkgDisplayName) {
        // Business-related is fixed to true and the plugin id is left null, so ReportManager
        // resolves plugin data from the package name when no display name is given.
        putReportFlagged(params, context, reportType, packageName, pkgDisplayName, true);
    }

    public static void report(HashMap params, Context context, int reportType, String packageName, String pkgDisplayName) {
        putReportBasic(params, context, reportType, packageName, pkgDisplayName);
    }

    /**
     * 基础上报：把信息填充到数据Map中并上报，关联业务信息。
     */
    public static void putReportExtended(HashMap params, Context context, int reportType, String packageName, String pkgDisplayName, String pluginId) {
        putReportAll(params, context, reportType, packageName, pkgDisplayName, pluginId, true);
    }

    /**
     * 基础上报：根据参数信息填充基础上报数据并上报。
     */
    public static void putReportFlagged(HashMap params, Context context, int reportType, String packageName, String pkgDisplayName, boolean businessRelated) {
        ReportManager.report(params, context, reportType, packageName, pkgDisplayName, null, businessRelated);
    }

    /**
     * 根据包名填充信息上报
     */
    public static void putPackageInfo(HashMap params,
                                       Context context) {
        String pkgName = context.getPackageName();
        String displayName = null;
        String pluginId = null;
        // An unmatched package leaves both display name and plugin id null, letting ReportManager
        // apply its own fallback.
        PluginDetail pluginDetail = PluginRegistry.getInstance().findPluginByPackage(pkgName);
        if(null != pluginDetail) {
            displayName = pluginDetail.getDisplayName();
            pluginId = pluginDetail.getPluginId();
        }
        // The report type comes from UnionSdkCore for this package rather than from the caller,
        // which also decides which of the two endpoints is used.
        int actualReportType = com.vivo.unionsdk.core.UnionSdkCore.getReportType(context,pkgName);
        putReportAll(params,context,actualReportType,pkgName,displayName,pluginId,true);
    }

    /**
     * 仅把信息填充到数据Map中，然后上报该数据。
     */
    public static void reportEvent(Context context,String eventName,String ...values){
        // Empty event names and a null context are dropped silently, without any report.
        if(TextUtils.isEmpty(eventName) || context == null){
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(Base64Decryptor.decryptString(new byte[]{}, 133), eventName);
        // Value keys are numbered from 1: for values ("a", "b") the map gets prefix+"1" = "a" and
        // prefix+"2" = "b". With no values, only the event name is added.
        for(int i=1;i <= values.length;i++) {
            hashMap.put(XorDecoder.decode(new byte[]{}, 161) + i, values[i - 1]);
        }
        putPackageInfo(hashMap, context);
    }

    /**
     * 上报支付
     */
    public static void reportPayment(Context context, VivoPayInfo payInfo) {
        // A fresh map is built here instead of using buildReportParams, so the payment report
        // carries no UUID, timestamp or plugin fields, only device info plus the entries below.
        HashMap params = new HashMap();
        ReportManager.putDeviceInfo(params, context);
        //sdk版本号
        String sdkVersion = ConfigUtils.getSdkVersion();

        params.put(Base64Decryptor.decryptString(new byte[]{}, 131), sdkVersion);

        params.put(XorDecoder.decode(new byte[]{}, 57), XorDecoder.decode(new byte[]{}, 241));

        //上报sdk包名
        String sdkPkg = ConfigUtils.getSdkPackageName();
        params.put(Base64Decryptor.decryptString(new byte[]{}, 77), sdkPkg);

        //appId
        String appId = payInfo.getAppId();
        params.put(Base64Decryptor.decryptString(new byte[]{}, 198), appId);

        // The transaction and order numbers are included only when non-empty, so their keys may be
        // missing from the request.
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            String channelTransNo = payInfo.getTransNo();
            params.put(Base64Decryptor.decryptString(new byte[]{}, 90), channelTransNo);
        }
        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            String channelCpOrderNo = payInfo.getCpOrderNo();
            params.put(XorDecoder.decode(new byte[]{}, 199), channelCpOrderNo);
        }

        String channelInfo = ChannelInfoManager.getInstance().getChannel();
        params.put(Base64Decryptor.decryptString(new byte[]{}, 100), channelInfo);

        params.put(XorDecoder.decode(new byte[]{}, 207), Base64Decryptor.decryptString(new byte[]{}, 118));

        // Unlike ReportManager.report, this request has a ReportCallback and a ReportParser, so
        // the server response is parsed and handled.
        com.vivo.unionsdk.net.HttpClient.request(SdkConstants.PAYMENT_REPORT_URL, params,
                new ReportCallback(context), new ReportParser());
    }

    public static void reportInfo(Context context, boolean businessRelated, String actionData) {
        // The flag and action data are forwarded unchanged; event assembly happens in
        // reportWithExtras.
        reportWithExtras(context,businessRelated,actionData);
    }

    /**
     * 信息上报内部实现，包括包名，渠道信息，动作
     *
     * @param context       - 上下文
     * @param businessRelated - 是否有业务关联
     * @param actionData    - 动作数据
     */
    private static void reportWithExtras(Context context, boolean businessRelated, String actionData) {
        final String eventName = XorDecoder.decode(new byte[]{}, 89);
        // Any exception while gathering values is swallowed, so a failed info report never reaches
        // the caller. The five values become numbered keys 1 to 5 in reportEvent: app info,
        // business flag, action data, resolution and OS version.
        try {
            String pkgName = context.getPackageName();
            String businessValue = businessRelated?
                    XorDecoder.decode(new byte[]{}, 204) :
                    Base64Decryptor.decryptString(new byte[]{}, 28);
            String value1 = DeviceUtils.getAppInfo(context,pkgName);

            String value2 = businessValue;

            String value3 = actionData;

            String value4 = SystemInfo.getResolution(context);

            String value5 = SystemInfo.getOsVersion();

            ReportUtils.reportEvent(context, eventName, value1, value2, value3,value4,value5);
        } catch (Exception e) {
        }
    }

    public static void reportTag(Context context,String extras){
    }

}
