/*
 * Reads extension class names from JSON asset files, creates those classes by reflection, and fans
 * out activity and application lifecycle events to registered listeners. The expected order is
 * applicationAttachBaseContext, which loads the names and runs the reInit pass, then init, which
 * runs initExts for each name; each pass has its own flag so it runs once per manager. ExtModule
 * instances are cached by class name and reused by the later pass, while other classes are built
 * anew in each pass and given a Context through one declared method. One optional
 * PayResultListener receives pay results.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.statistics.common.FileUtils;
import com.umeng.commonsdk.statistics.common.LogUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;
import app.base.SingletonBase;
import ads.bootstrap.SdkBootstrap;
import sdk.core.base.runtime.config.ConfigStore;

public final class ModuleManager extends SingletonBase {
    public static ModuleManager getInstance() {
        return (ModuleManager) getInstance(ModuleManager.class);
    }

    /**
     * May hold nulls, which every dispatch loop skips; listeners are only ever added.
     */
    private final ArrayList<LifecycleListener> lifecycleListeners = new ArrayList();
    /**
     * Filled by loadExtConfigs in the order the asset files are listed; duplicates are kept.
     */
    private final ArrayList<String> extClassNames = new ArrayList();
    /**
     * Set before the init loop starts, so a module that throws is not retried by a later init
     * call.
     */
    private boolean initialized = false;
    private boolean reInitialized = false;
    private PayResultListener payResultListener = null;
    /**
     * Keyed by fully qualified class name; only ExtModule instances are stored.
     */
    private HashMap<String, ExtModule> extModules = new HashMap();

    /**
     * Rebuilds the name list from scratch: the asset directory path comes from ConfigStore, each
     * file whose name matches the suffix is read whole, parsed as one JSON object and may add one
     * class name.
     */
    public void loadExtConfigs(Context context) {
        extClassNames.clear();
        try {
            String extConfigPath = ConfigStore.getInstance().getValue(StringDecoder.decode(new byte[]{}, 88));
            String[] fileNames = context.getAssets().list(extConfigPath);

            // A missing or empty directory leaves the name list empty, so both passes do nothing.
            if (fileNames != null && fileNames.length > 0) {
                for (String fileName : fileNames) {
                    if (fileName.endsWith(StringDecoder.decode(new byte[]{}, 52))) {
                        String content = FileUtils.readAsset(extConfigPath + TextDecoder.decode(new byte[]{}, 144) + fileName, context);

                        // Empty files are skipped rather than handed to the JSON parser.
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.has(TextDecoder.decode(new byte[]{}, 60))) {
                                extClassNames.add(jsonObject.getString(StringDecoder.decode(new byte[]{}, 154)));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // The catch sits outside the loop, so one unreadable or malformed file ends the scan;
            // names already added are kept.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are called in registration order.
     */
    public void activityOnCreate(Activity activity) {
        for (LifecycleListener listener : lifecycleListeners) {
            if (listener != null) {
                listener.onCreate(activity);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (LifecycleListener listener : lifecycleListeners) {
            if (listener != null) {
                listener.onPause(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        for (LifecycleListener listener : lifecycleListeners) {
            if (listener != null) {
                listener.onResume(activity);
            }
        }
    }

    /**
     * No null or duplicate check; a listener added twice receives each event twice.
     */
    public void addLifeCycleListener(LifecycleListener lifecycleListener) {
        lifecycleListeners.add(lifecycleListener);
    }

    public void applicationAttachBaseContext(Application application) {
        // Names must be loaded first so the reInit pass sees them; listeners are notified only
        // after the modules.
        loadExtConfigs(application);
        // Guarded by its own flag, so a second attach reloads the names but does not rerun
        // modules.
        reInit();
        for (LifecycleListener listener : lifecycleListeners) {
            if (listener != null) {
                listener.onAttachBaseContext(application);
            }
        }
    }

    public void applicationOnCreate(Application application) {
        for (LifecycleListener listener : lifecycleListeners) {
            if (listener != null) {
                listener.onApplicationCreate(application);
            }
        }
    }

    public void init() {
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 173), TextDecoder.decode(new byte[]{}, 218) + this.extClassNames.toString());
        // Later calls still log but skip the loop.
        if (!initialized) {
            initialized = true;
            for (String className : extClassNames) {
                initExts(className);
            }
        }
    }

    /**
     * Builds the class on a cache miss, or on a hit runs init on a cached module that has not been
     * initialized yet; every exception is caught below and printed.
     */
    public void initExts(String className) {
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 243), TextDecoder.decode(new byte[]{}, 239) + className);
        ClassLoader cl = ModuleManager.class.getClassLoader();
        Class<?> aClass;
        Object instance;

        try {
            if (!extModules.containsKey(className)) {
                aClass = cl.loadClass(className);
                // Needs an accessible no-argument constructor; otherwise the exception ends this
                // name only.
                instance = aClass.newInstance();
                if (instance == null) {
                    return;
                }
                if (instance instanceof ExtModule) {
                    LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 112), TextDecoder.decode(new byte[]{}, 154));
                    ((ExtModule) instance).initialized = true;
                    ((ExtModule) instance).init(SdkBootstrap.obtain().getApplication());
                    this.extModules.put(className, (ExtModule) instance);
                    return;
                }

                // not an ExtModule: call its entry method reflectively
                String methodName = StringDecoder.decode(new byte[]{}, 232);
                Method method = aClass.getDeclaredMethod(methodName, Context.class);
                if (method != null) {
                    // These classes get the SDK context, while ExtModule instances get the
                    // application.
                    method.invoke(instance, SdkBootstrap.obtain().getContext());
                }
                return;
            } else {
                // Example: a module first built by reInit has reInitialized true and initialized
                // false, so this branch runs its init when the init pass reaches it.
                LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 105), TextDecoder.decode(new byte[]{}, 34) + className);
                ExtModule extModule = extModules.get(className);
                if (extModule != null && !extModule.initialized) {
                    LogUtil.debugLog(TextDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 174));
                    extModule.init(SdkBootstrap.obtain().getApplication());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results are dropped when no listener is set.
     */
    public void onPayResult(int state, long money) {
        if (payResultListener != null) {
            payResultListener.onResult(state, money);
        }
    }

    /**
     * Same steps as initExts but calling reInit and checking reInitialized; failures here are
     * swallowed without any output, and the loop moves on to the next name.
     */
    public void reInit() {
        if (!reInitialized) {
            reInitialized = true;
            for (String className : extClassNames) {
                ClassLoader cl = ModuleManager.class.getClassLoader();
                Class<?> aClass;
                Object instance;

                try {
                    // On the first pass the cache is empty, so a hit means the name was listed
                    // twice; the second occurrence finds reInitialized already true and is
                    // skipped.
                    if (!extModules.containsKey(className)) {
                        aClass = cl.loadClass(className);
                        instance = aClass.newInstance();
                        if (instance == null) {
                            continue;
                        }
                        if (instance instanceof ExtModule) {
                            LogUtil.debugLog(TextDecoder.decode(new byte[]{}, 84), TextDecoder.decode(new byte[]{}, 133));
                            ((ExtModule) instance).reInitialized = true;
                            ((ExtModule) instance).reInit(SdkBootstrap.obtain().getApplication());
                            this.extModules.put(className, (ExtModule) instance);
                            continue;
                        }

                        // not an ExtModule: call its entry method reflectively
                        String methodName = StringDecoder.decode(new byte[]{}, 69);
                        Method method = aClass.getDeclaredMethod(methodName, Context.class);
                        if (method != null) {
                            method.invoke(instance, SdkBootstrap.obtain().getContext());
                        }
                        continue;
                    } else {
                        LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 142) + className);
                        ExtModule extModule = extModules.get(className);
                        if (extModule != null && !extModule.reInitialized) {
                            LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 28));
                            extModule.reInit(SdkBootstrap.obtain().getApplication());
                        }
                        continue;
                    }
                } catch (Exception e) {
                    // a module that fails here is skipped silently
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setOnPayResult(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    /**
     * Receives the events forwarded through the dispatch methods above.
     */
    public interface LifecycleListener {
        void onCreate(Activity activity);

        void onPause(Activity activity);

        void onResume(Activity activity);

        void onAttachBaseContext(Application application);

        void onApplicationCreate(Application application);
    }

    /**
     * Called by onPayResult with the state and amount unchanged.
     */
    public interface PayResultListener {
        void onResult(int state, long money);
    }
}
