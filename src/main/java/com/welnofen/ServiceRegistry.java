package com.welnofen;

import android.util.SparseArray;

import app.service.registry.ServiceMapProvider;
import app.core.common.base.module.service.LifecycleListener;
import app.deviceinfo.LifecycleServiceImpl;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceMapProvider {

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
