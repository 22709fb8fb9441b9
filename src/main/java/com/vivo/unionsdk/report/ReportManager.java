/*
 * Assembles the common parameter map for SDK statistics reports and sends it through the network
 * client. Callers go through report. It fills the map via buildReportParams: device identifiers
 * from putDeviceInfo, SDK version and package, a persisted UUID, timestamps, channel, plugin and
 * network data. It then requests one of two endpoints, chosen by the report type. The singleton
 * holds the application context, a lazily loaded UUID, and a Handler bound to its own background
 * thread, which other code obtains through getHandler.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.sdkplugin.config.PluginRegistry;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.utils.ConfigUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * <ol>
 * <li>管理SDK数据上报的工具类。</li><br>
 * <li>只为Union SDK数据上报提供便利功能，具体上报仍是由具体网络请求层完成的。</li>
 * </ol>
 *
 */
public class ReportManager {
    /**
     * 实例对象
     */
    private static ReportManager sInstance;
    /**
     * 应用程序上下文
     */
    private Context mAppContext;

    /**
     * 发送消息的处理器，消息在子线程完成
     */
    private Handler mReportHandler;

    /**
     * UUID存储。
     */
    private String mUuid = null;

    /**
     * 获取UUID，没有存储时生成新的并保存
     */
    private String getUuid() {
        // Lookup order: the in-memory cache first, then the value stored in ChannelPrefs. Only if
        // both are empty is a random UUID generated, and it is saved so that later process starts
        // report the same identifier.
        if (TextUtils.isEmpty(mUuid)) {
            mUuid = ChannelPrefs.getInstance(mAppContext).getUuid();
            if (TextUtils.isEmpty(mUuid)) {
                mUuid = UUID.randomUUID().toString();
                ChannelPrefs.getInstance(mAppContext).saveUuid(mUuid);
            }
        }

        return mUuid;
    }

    /**
     * 构造函数，内部初始化了一条线程用于上报,不用主线程操作。
     */
    private ReportManager(Context context) {
        mAppContext = context;

        // The thread must be started before its looper is read, because getLooper on a
        // HandlerThread that is not alive returns null.
        HandlerThread handlerThread = new HandlerThread(XorDecoder.decode(new byte[]{}, 155));
        handlerThread.start();
        mReportHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * 获取实例对象
     */
    public static synchronized ReportManager getInstance(Context context) {
        // The method is synchronized so that concurrent first calls create only one instance and
        // only one background thread.
        if (sInstance == null) {
            // Only the application context is kept, so the long-lived singleton never holds on to
            // an Activity passed in by a caller.
            sInstance = new ReportManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * 填充基本数据至参数
     */
    private static void buildReportParams(HashMap params, Context context, int reportType, String pkgName,
                                   String pkgDisplayName, String pluginId, boolean businessRelated) {
        if (null == params) {
            params = new HashMap();
        }
        //对于没有查询到的插件信息，用当前插件名称和包名作为插件相关信息上报。
        String pluginDisplayName = pkgDisplayName;
        // With no display name given, the plugin registry is searched by package name. A match
        // supplies both the display name and the plugin id, overriding the pluginId argument. No
        // match falls back to the registry's current package as the display name and leaves
        // pluginId as passed.
        if (TextUtils.isEmpty(pkgDisplayName)) {
            PluginDetail pluginDetail = PluginRegistry.getInstance().findPluginByPackage(pkgName);
            if (null != pluginDetail) {
                pluginDisplayName = pluginDetail.getDisplayName();
                pluginId = pluginDetail.getPluginId();
            }else {
                pluginDisplayName = PluginRegistry.getInstance().getCurrentPackage();
            }
        }
        putDeviceInfo(params, context);

        //sdk版本
        String sdkVersion = ConfigUtils.getSdkVersion();
        params.put(Base64Decryptor.decryptString(new byte[]{}, 16),sdkVersion);

        //上报sdk包名
        String sdkPkg = ConfigUtils.getSdkPackageName();
        params.put(Base64Decryptor.decryptString(new byte[]{}, 109),sdkPkg);

        //设备唯一标识
        String uuid = ReportManager.getInstance(context).getUuid();
        // getUuid goes through the singleton, so the first report also creates the ReportManager
        // and its thread even if ReportUtils.init was never called.
        params.put(Base64Decryptor.decryptString(new byte[]{}, 77), uuid);

        //时间戳
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(Base64Decryptor.decryptString(new byte[]{}, 178), timestamp);
        // Date formatting is guarded so that a failure is only logged and the remaining parameters
        // are still filled.
        try {
            String date = String.valueOf(new Date(System.currentTimeMillis()));
            params.put(XorDecoder.decode(new byte[]{}, 165), date);
        } catch (Throwable e) {
            String errInfo = e.toString();
            Logger.log(XorDecoder.decode(new byte[]{}, 45), errInfo);
        }

        //信道
        String channel = DeviceUtils.getChannel(context);
        params.put(Base64Decryptor.decryptString(new byte[]{}, 57),channel);

        //统计类型
        String type = String.valueOf(reportType);
        params.put(XorDecoder.decode(new byte[]{}, 159), type);

        //包名
        params.put(Base64Decryptor.decryptString(new byte[]{}, 25), pkgName);

        // This key always gets the same fixed value, whatever the arguments.
        params.put(Base64Decryptor.decryptString(new byte[]{}, 88), XorDecoder.decode(new byte[]{}, 88));

        //插件名称
        params.put(XorDecoder.decode(new byte[]{}, 121), pluginDisplayName);

        //插件包名
        params.put(XorDecoder.decode(new byte[]{}, 100), pluginId);

        //网络类型
        String netType = ""
                + DeviceUtils.getNetType(context,
                Base64Decryptor.decryptString(new byte[]{}, 70));
        params.put(XorDecoder.decode(new byte[]{}, 16), netType);

        //设备版本
        String osVersion = "" + Build.VERSION.SDK_INT;
        params.put(XorDecoder.decode(new byte[]{}, 62), osVersion);

        // Channel info from ChannelInfoManager is attached only for business-related reports;
        // otherwise that key is absent from the map.
        if (businessRelated) {
            String channelInfo = ChannelInfoManager.getInstance().getChannel();
            params.put(Base64Decryptor.decryptString(new byte[]{}, 85), channelInfo);
        }
    }

    /**
     * 获取 handler
     */
    public Handler getHandler() {
        return mReportHandler;
    }

    /**
     * 填充手机相关基本数据
     */
    public static void putDeviceInfo(HashMap params,Context context) {
        // Advertising identifiers are only collected on Android P (API 28) and above. When
        // ConfigUtils returns no IdInfo, three entries are put with empty strings instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.IdInfo idInfo = ConfigUtils.getIdInfo(context);
            if (null != idInfo) {
                String oaid = idInfo.getOaid();
                params.put(Base64Decryptor.decryptString(new byte[]{}, 181), oaid);
                String vaid = idInfo.getVaid();
                params.put(Base64Decryptor.decryptString(new byte[]{}, 86), vaid);
                String aaid = idInfo.getAaid();
                params.put(Base64Decryptor.decryptString(new byte[]{}, 131), aaid);
            } else {
                params.put(Base64Decryptor.decryptString(new byte[]{}, 245), "");
                params.put(Base64Decryptor.decryptString(new byte[]{}, 237), "");
                params.put(XorDecoder.decode(new byte[]{}, 14), "");
            }
        }

        // The IMEI is added only when a boolean in the default SharedPreferences is true. That
        // flag defaults to false, so with nothing stored no IMEI is sent. A null context skips
        // this step entirely.
        if (null != context) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean onOff = preferences.getBoolean(Base64Decryptor.decryptString(new byte[]{}, 110), false);
            if (onOff) {
                String imei = ConfigUtils.getImei(context);
                params.put(XorDecoder.decode(new byte[]{}, 154), imei);
            }
        }
    }

    /**
     * 上报
     *
     * @param params         上报参数
     * @param businessRelated 是否有业务关对应（信道）
     */
    public static void report(HashMap params, Context context, int reportType,
                              String pkgName,
                              String pkgDisplayName,
                              String pluginId,
                              boolean businessRelated) {

        // The parameters are written into the caller's map, which is then sent. Report type 0
        // selects one endpoint and every other value selects the second. No callback or parser is
        // passed, so the response is not handled.
        buildReportParams(params, context, reportType, pkgName,pkgDisplayName,
                    pluginId,businessRelated);

        com.vivo.unionsdk.net.HttpClient.request(reportType == 0 ? Base64Decryptor.decryptString(new byte[]{}, 76) : XorDecoder.decode(new byte[]{}, 158),
                params, null, null);
    }
}
