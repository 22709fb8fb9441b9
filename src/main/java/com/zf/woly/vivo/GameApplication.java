/*
 * Application entry point that wires SDK pieces through the app and activity lifecycle.
 * attachBaseContext sets up the bootstrap, device identity and battery monitoring, then gathers
 * service objects from several registries into one list. It then calls each object's attach hooks
 * by interface type, and registers this class for activity callbacks. onCreate runs two passes
 * over the same list, application-create and then init, with module, ad, analytics and social
 * setup placed between and after them. Each activity callback forwards first to the services, then
 * to the ad controller, social agent manager and analytics bridge.
 */
package com.zf.woly.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import ads.bootstrap.SdkBootstrap;

import com.ads.adapter.AdSourceAdapter;
import com.social.agent.SocialAgent;
import com.talmetec.AnalyticsBridge;
import com.talmetec.EventReporter;
import com.talmetec.adapter.TrackingAdapter;
import com.velraria.DeviceIdentity;
import com.x.social.SocialAgentManager;

import device.state.DeviceState;

import app.ads.controller.AdController;
import app.analytics.device.json.RemoteConfigManager;
import app.ads.core.sdk.hooks.AdSdkHolder;
import app.core.common.base.module.service.LifecycleListener;
import app.modules.ModuleManager;
import app.modules.lifecycle.LifecycleCallbacks;
import app.service.registry.api.StatService;
import app.startup.config.StartupConfig;
import sdk.core.base.framework.service.lifecycle.PrefsReader;
import sdk.core.base.runtime.config.ConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The start: sets up the bootstrap and the device identity first, then runs the registered lifecycle services,
 * the ad controller and the analytics bridge through attach, onCreate, init and the activity callbacks.
 */
public class GameApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Filled once during attachBaseContext and walked in the same order for every later callback.
     * An object matching several interfaces gets only the first branch, checked as
     * LifecycleCallbacks, then PrefsReader, then LifecycleListener.
     */
    private final List<Object> services = new ArrayList<>();
    private final AnalyticsBridge analytics = new AnalyticsBridge();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // ConfigStore.getValue, called below, opens its asset through
        // SdkBootstrap.obtain().getContext(), so the bootstrap is set up first.
        SdkBootstrap.obtain().setup(this);
        DeviceIdentity.init(this);
        DeviceState.getInstance().startBatteryMonitoring(this);
        // getValue gives "" when the key or the asset file is missing.
        RemoteConfigManager.configUrl = ConfigStore.getInstance().getValue("remote_config_url");

        // Registry order here, with LifecycleServiceImpl appended last, fixes the order in which
        // services receive every callback.
        collect(new com.welnofen.ServiceRegistry().getServiceMap());
        collect(new com.norrelio.LifecycleServiceRegistry().getServiceMap());
        collect(new com.ads.registry.ServiceRegistry().getServiceMap());
        collect(new com.services.ServiceRegistry().getServices());
        services.add(new app.modules.LifecycleServiceImpl());
        for (Object service : services) {
            // Each service gets its preparatory call (preInit, warmUp or onServiceInit) before its
            // attach call. An object is matched as StatService only if it is none of the three
            // lifecycle types.
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).preInit();
                ((LifecycleCallbacks) service).onApplicationAttachBaseContext(this, base);
            } else if (service instanceof PrefsReader) {
                ((PrefsReader) service).warmUp();
                ((PrefsReader) service).onAttachBaseContext(this, base);
            } else if (service instanceof LifecycleListener) {
                ((LifecycleListener) service).onServiceInit();
                ((LifecycleListener) service).onApplicationAttachBaseContext(this, base);
            } else if (service instanceof StatService) {
                // Both holder fields point at the same object. If several StatService objects are
                // registered, the last one in the list wins.
                AdSdkHolder.statService = (StatService) service;
                AdSdkHolder.reporter = (StatService) service;
            }
        }

        // The ad controller loads its source adapter by class name only after all services have
        // seen attach.
        AdController.getDefaultInstance().loadAdSource(AdSourceAdapter.class.getName());
        AdController.getDefaultInstance().applicationAttachBaseContext(this, base);
        analytics.applicationAttachBaseContext(this);
        // From here on, every activity's lifecycle reaches the callback methods below.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Flattens class → SparseArray maps. Within one SparseArray, valueAt follows ascending keys.
     * HashMap values come in no fixed order, so order across classes of one registry is not set
     * here.
     */
    private void collect(HashMap<Class, SparseArray<Object>> serviceMap) {
        for (SparseArray<Object> registered : serviceMap.values()) {
            for (int i = 0; i < registered.size(); i++) {
                services.add(registered.valueAt(i));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StartupConfig.getInstance();
        // All services get onApplicationCreate before any of them gets init. The modules, ad
        // controller and analytics run between the two passes.
        for (Object service : services) {
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).onApplicationCreate(this);
            } else if (service instanceof PrefsReader) {
                ((PrefsReader) service).onApplicationCreate(this);
            } else if (service instanceof LifecycleListener) {
                ((LifecycleListener) service).onApplicationCreate(this);
            }
        }

        // Tracking and event reporting are instantiated by class name after the services' create
        // pass and before the ad controller's.
        ModuleManager.getInstance().instantiateModule(TrackingAdapter.class.getName());
        ModuleManager.getInstance().instantiateModule(EventReporter.class.getName());
        AdController.getDefaultInstance().applicationOnCreate(this);
        analytics.applicationOnCreate(this);

        for (Object service : services) {
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).init(this);
            } else if (service instanceof PrefsReader) {
                ((PrefsReader) service).init(this);
            } else if (service instanceof LifecycleListener) {
                ((LifecycleListener) service).init(this);
            }
        }
        // Analytics init follows every service's init. The social agent class loads next, and the
        // bootstrap is marked ready last.
        analytics.init(this);
        SocialAgentManager.getInstance().loadAgentClass(SocialAgent.class.getName());
        SdkBootstrap.obtain().markReady();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Services are notified before the ad controller, social agent manager and analytics, in
        // list order.
        for (Object service : services) {
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).onActivityCreated(activity);
            } else if (service instanceof PrefsReader) {
                ((PrefsReader) service).onActivityCreate(activity);
            } else if (service instanceof LifecycleListener) {
                ((LifecycleListener) service).onActivityCreate(activity);
            }
        }
        AdController.getDefaultInstance().activityOnCreate(activity);
        SocialAgentManager.getInstance().activityOnCreate(activity);
        analytics.onCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Object service : services) {
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).onActivityResumed(activity);
            } else if (service instanceof PrefsReader) {
                ((PrefsReader) service).onActivityResume(activity);
            } else if (service instanceof LifecycleListener) {
                ((LifecycleListener) service).onActivityResume(activity);
            }
        }
        AdController.getDefaultInstance().activityOnResume(activity);
        SocialAgentManager.getInstance().activityOnResume(activity);
        analytics.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Object service : services) {
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).onActivityPaused(activity);
            } else if (service instanceof PrefsReader) {
                ((PrefsReader) service).onActivityPause(activity);
            } else if (service instanceof LifecycleListener) {
                ((LifecycleListener) service).onActivityPause(activity);
            }
        }
        AdController.getDefaultInstance().activityOnPause(activity);
        SocialAgentManager.getInstance().activityOnPause(activity);
        analytics.onPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only LifecycleCallbacks services are told about destruction; the other two service types
        // get no call here.
        for (Object service : services) {
            if (service instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) service).onActivityDestroyed(activity);
            }
        }
        AdController.getDefaultInstance().activityOnDestroy(activity);
        SocialAgentManager.getInstance().activityOnDestroy(activity);
        analytics.onDestroy(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start, stop and save-state go only to the social agent manager.
        SocialAgentManager.getInstance().activityonStart(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SocialAgentManager.getInstance().activityOnStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SocialAgentManager.getInstance().activityOnSaveInstanceState(activity, outState);
    }
}
