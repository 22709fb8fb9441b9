package com.welnofen;

import android.util.SparseArray;

import core.sdk.platform.service.registry.ServiceProvider;
import core.sdk.platform.service.registry.lifecycle.LifecycleListener;
import app.deviceinfo.LifecycleServiceImpl;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceProvider {

    public static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> services = new SparseArray<>();
        services.put(0, new LifecycleServiceImpl());
        serviceMap.put(LifecycleListener.class, services);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return serviceMap;
    }
}
