/*
 * Reads a stored configuration into two lists of class names, creates those classes by reflection,
 * and forwards lifecycle, event and payment calls to every adapter whose init returned true. The
 * application must be set first, by applicationAttachBaseContext or applicationOnCreate, because
 * loadModuleConfig returns with empty lists while it is null and each adapter's init receives it.
 * applicationOnCreate loads the configuration and creates the deferred classes. init, which runs
 * only once, creates the preload classes, so it finds names only if the configuration was loaded
 * before it. Counts, timestamps and monitored events are delegated to StatsHelper and
 * StatsManager.
 */
package app.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.startup.StartupHook;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.MMKVUtils;
import com.umeng.commonsdk.statistics.common.ZipFileUtils;

import app.remote.config.SplashConfig;
import app.fileutil.ObFileManager;
import app.util.codec.StringDecoder;
import app.util.codec.StringDecrypter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 模块管理器
 * 主要是加载各个adapter
 */
public class ModuleManager extends app.base.SingletonBase {

    /**
     * These static lists are filled only by loadModuleConfig, which clears them first. The preload
     * list is used by init and the deferred list by applicationOnCreate.
     */
    private static final List<String> preloadClassNames = new ArrayList<>();
    private static final List<String> deferredClassNames = new ArrayList<>();

    /**
     * getActiveFlag returns this in-memory value only when reading the configured or stored value
     * throws.
     */
    private int activeFlag = 0;   // 活跃标识
    /**
     * 模块私有变量
     */
    private final List<StatsAdapter> modules = new ArrayList<>();             // 模块列表
    /**
     * This flag is never reset, so later init calls skip the startup hook, the preload classes and
     * StatsManager initialization.
     */
    private boolean initialized = false;                                                    // 是否被初始化

    private Application application = null;

    public static ModuleManager getInstance() {
        return (ModuleManager) getInstance(ModuleManager.class);
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
        StatsManager.obtain().saveCount(this.activeFlag);
    }

    // 初始化
    public void init() {

        // The log call comes before the guard, so repeated calls still log.
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 93), StringDecrypter.decode(new byte[]{}, 171));

        if (initialized) {
            return;
        }
        initialized = true;
        // The order is the startup hook, then the preload classes, then StatsManager
        // initialization.
        StartupHook.run();
        registerPreloadClasses();


        // 初始化管理类
        StatsManager.obtain().init();
    }


    /**
     * 用于初始化的模块类注册
     */
    private void registerPreloadClasses() {
        for (String className : preloadClassNames) {
            instantiateModule(className);
        }
    }

    /**
     * 根据类名实例化模块对象
     */
    public boolean instantiateModule(String className) {
        if (className == null) {
            return false;
        }

        // A null name returns false above, before this log call.
        LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 21), className);

        try {
            Class<?> superClass = StatsAdapter.class;
            Class<?> realClass = Class.forName(className);
            // StatsAdapter is checked first, so a class of both types is treated only as an
            // adapter. The method returns true even when the adapter's init fails: true means the
            // class was recognised, not that it now gets callbacks.
            if (superClass.isAssignableFrom(realClass)) {
                StatsAdapter m = (StatsAdapter) realClass.newInstance();
                if (m.init(application)) {
                    modules.add(m);
                }
                return true;
            } else if (ApplicationInitializer.class.isAssignableFrom(realClass)) {
                // An initializer runs once and is not kept, so it receives no later lifecycle or
                // event calls. Missing classes, other types and constructor errors all return
                // false.
                ApplicationInitializer initializer = (ApplicationInitializer) realClass.newInstance();
                initializer.initApp(application);
                return true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * 从文件配置里加载模块数据
     */
    private void loadModuleConfig() {
        // Clearing happens before the null check, so a call without an application leaves both
        // lists empty.
        preloadClassNames.clear();
        deferredClassNames.clear();

        if (application == null) {
            return;
        }
        // 读取文件内容
        String dataStr = null;
        try {
            // A read failure returns with both lists empty.
            dataStr = ObFileManager.obtain().readString(StringDecoder.decode(new byte[]{}, 129));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        // 从文件数据中遍历模块
        List<String> xmlStrs = null;
        String TAG = StringDecrypter.decode(new byte[]{}, 160);
        try {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 34) + dataStr);
            // 将xml数据解析成为字符串列表
            xmlStrs = ZipFileUtils.loadConfig(application, dataStr);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        String TAG1 = StringDecrypter.decode(new byte[]{}, 227);
        try {
            // A null list throws here and is caught below, leaving both lists empty.
            LogUtil.debugMessage(TAG1, StringDecoder.decode(new byte[]{}, 222) + xmlStrs.size());
            for (String str : xmlStrs) {
                // Each string is parsed as its own XML document. An error in one document ends the
                // loop, but names already collected stay.
                Document xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(str.getBytes()));
                Element root = xmlDoc.getDocumentElement();
                if (root != null) {
                    Element el = (Element) root.getElementsByTagName(StringDecrypter.decode(new byte[]{}, 198))
                            .item(0);
                    // Only the first element with each tag is read, and names already listed are
                    // skipped, so each class appears at most once per list. The two tags are
                    // independent, so a document may add to either list, both or neither.
                    if (el != null && !preloadClassNames.contains(el.getTextContent())) {
                        preloadClassNames.add(el.getTextContent());
                    }

                    el = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 17))
                            .item(0);
                    if (el != null && !deferredClassNames.contains(el.getTextContent())) {
                        deferredClassNames.add(el.getTextContent());
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载模块配置，并实例化延期加载的模块类
     */
    public void applicationOnCreate(Application application) {
        // The application is stored before loading because loadModuleConfig returns early when it
        // is null.
        this.application = application;
        // 加载模块配置
        loadModuleConfig();
        // 实例化模块类
        for (String className : deferredClassNames) {
            instantiateModule(className);
        }

        String info = StringDecrypter.decode(new byte[]{}, 162) + deferredClassNames.size() + StringDecrypter.decode(new byte[]{}, 177) + preloadClassNames.size();
        LogUtil.debug(StringDecrypter.decode(new byte[]{}, 105), info);
    }

    /**
     * 模块activity启动事件执行
     */
    public void activityOnCreate(Activity activity) {
        for (StatsAdapter m : modules) {
            m.onCreate(activity);
        }

        LogUtil.debug(StringDecrypter.decode(new byte[]{}, 244), StringDecrypter.decode(new byte[]{}, 217));
        // After the adapters get onCreate, all StatsManager counters are stopped. Resume starts
        // them and pause updates them.
        StatsManager.obtain().stopAll();
    }

    /**
     * 模块activity恢复事件执行
     */
    public void activityOnResume(Activity activity) {
        for (StatsAdapter m : modules) {
            m.onResume(activity);
        }

        LogUtil.debug(StringDecrypter.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 9));
        StatsManager.obtain().startAll();
    }

    /**
     * 模块activity暂停事件执行
     */
    public void activityOnPause(Activity activity) {
        for (StatsAdapter m : modules) {
            m.onPause(activity);
        }

        LogUtil.debug(StringDecoder.decode(new byte[]{}, 201), StringDecrypter.decode(new byte[]{}, 103));
        StatsManager.obtain().updateAll();
    }

    /**
     * 模块activity结束事件执行
     */
    public void activityOnDestroy(Activity activity) {
        for (StatsAdapter m : modules) {
            m.onDestroy(activity);
        }

        // 结束页面
        StatsManager.obtain().onPageResumed(activity);
    }

    /**
     * 模块activity返回数据事件执行
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (StatsAdapter m : modules) {
            m.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;

        LogUtil.debug(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 209));
    }

    /**
     * Unlike the map overload, this one reaches only the adapters, not StatsManager or
     * StatsHelper.
     */
    public void event(final String eventId, final String eventLabel) {
        for (StatsAdapter m : modules) {
            m.event(getApplication(), eventId, eventLabel);
        }
    }

    public void event(final String eventId, HashMap<String, String> eventMap) {
        if (eventMap == null) {
            // A null map is replaced so that the logging and copying below work.
            eventMap = new HashMap<String, String>();
        }

        String info = StringDecrypter.decode(new byte[]{}, 209) + eventId + StringDecrypter.decode(new byte[]{}, 44) + eventMap.toString();
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 72), info);

        // 复制事件参数，各模块拿到各自的副本
        HashMap<String, String> map = new HashMap<>();
        // Each adapter gets its own new copy, so a change made by one adapter does not reach the
        // others or the calls after the try. An exception from one adapter skips the rest, but
        // keyBehaviorEvent and sendEvent still run because they are outside the try.
        try {
            if (eventMap.size() > 0) {
                map.putAll(eventMap);
            }

            for (StatsAdapter m : modules) {
                m.event(getApplication(), eventId, new HashMap<String, String>(map));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 设置行为事件的处理
        keyBehaviorEvent(eventId, map);
        StatsHelper.getInstance().sendEvent(eventId, map);
    }

    /**
     * 行为事件的处理
     */
    public void keyBehaviorEvent(String eventId, HashMap<String, String> eventMap) {
        // This method is public and can be called directly with null, so it repeats the null
        // replacement.
        if (eventMap == null) {
            eventMap = new HashMap<String, String>();
        }

        String info = StringDecoder.decode(new byte[]{}, 193) + eventId + StringDecoder.decode(new byte[]{}, 209) + eventMap;
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 245), info);
        StatsManager.obtain().event(eventId, eventMap);
    }

    /**
     * 查询广告类型的展示次数
     */
    public int queryAdTypeDisPlayCount(String eventType) {
        return StatsHelper.getInstance().getDailyCount(eventType);
    }

    /**
     * 内购的上报回调函数
     */
    public void pay(double money, double coin, int source) {
        for (StatsAdapter m : modules) {
            m.pay(money, coin, source);
        }
    }

    /**
     * 根据事件名获得事件最新的触发时间
     */
    public long queryEventTriggerNewTime(String eventId) {
        return StatsHelper.getInstance().getTimestamp(eventId);
    }

    /**
     * 注册需要监听的事件集合
     */
    public void registerMonitorEvent(ArrayList<String> vEvents) {
        StatsHelper.getInstance().sendEvents(vEvents);
    }

    /**
     * 判断事件是否触发
     */
    public boolean isQueryEventTrigger(String eventId) {
        return StatsHelper.getInstance().isFlagSet(eventId);
    }

    /**
     * 查询广告类型的展示次数（忽略AdOutside）
     */
    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String eventType) {
        return StatsHelper.getInstance().getTotalCount(eventType);
    }

    /**
     * 内购的上报回调函数
     */
    public void pay(double money, String orderId, int source, double coin, int amt) {
        for (StatsAdapter m : modules) {
            m.pay(money, orderId, source, coin, amt);
        }
    }

    public void setAppointEventListener(StatsHelper.EventListener eventListener) {
        StatsHelper.getInstance().registerListener(eventListener);
    }

    public Application getApplication() {
        return application;
    }

    public int getActiveFlag() {
        try {
            // A non-empty remote setting wins and is saved through saveCount; for example "3"
            // returns 3 and saves 3. A value such as "abc" throws NumberFormatException and falls
            // through to the in-memory field.
            String ret = SplashConfig.getInstance().getSetting(StringDecrypter.decode(new byte[]{}, 145));
            if (!TextUtils.isEmpty(ret)) {
                int value = Integer.parseInt(ret);
                StatsManager.obtain().saveCount(value);
                return value;
            } else {
                // With no remote value, the stored int is returned, or 0 if none is stored; the
                // field is not consulted on this path.
                return MMKVUtils.getInt(StringDecrypter.decode(new byte[]{}, 183), 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debugLog(StringDecrypter.decode(new byte[]{}, 174), StringDecrypter.decode(new byte[]{}, 190) + e);
        }
        return activeFlag;
    }
}
