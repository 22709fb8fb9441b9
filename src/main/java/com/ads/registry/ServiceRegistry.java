package com.ads.registry;

import android.util.SparseArray;

import app.service.registry.ServiceMapProvider;
import app.service.registry.api.StatService;
import app.analytics.bridge.AnalyticsServiceImpl;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceMapProvider {

    public static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> impl = new SparseArray<>();
        impl.put(0, new AnalyticsServiceImpl());
        serviceMap.put(StatService.class, impl);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return serviceMap;
    }
}
