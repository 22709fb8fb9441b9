/*
 * Keeps one static map from a service interface class to an index-keyed store of implementations.
 * A PayloadDecoder is seeded under AnalyticsService at index 0 when the class loads.
 */
package com.services;

import android.util.SparseArray;

import app.core.PayloadDecoder;
import app.registry.ServiceProvider;
import app.registry.service.AnalyticsService;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceProvider {

    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    // Registers the default implementation under index 0
    static {
        SparseArray<Object> store = new SparseArray<>();
        store.put(0, new PayloadDecoder());
        services.put(AnalyticsService.class, store);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Hands out the shared static map itself, so any change a caller makes is seen by every
        // other reader.
        return services;
    }
}
