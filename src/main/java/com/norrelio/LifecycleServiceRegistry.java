package com.norrelio;

import android.util.SparseArray;

import app.service.registry.ServiceMapProvider;
import app.service.registry.api.LifecycleService;
import app.lifecycle.LifecycleServiceImpl;

import java.util.HashMap;

public final class LifecycleServiceRegistry implements ServiceMapProvider {

    public static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> impl = new SparseArray<>();
        impl.put(0, new LifecycleServiceImpl());
        serviceMap.put(LifecycleService.class, impl);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return serviceMap;
    }
}
