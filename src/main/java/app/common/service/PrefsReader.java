/*
 * Service lookup: the implementation of a service interface. The scheduler factory defaults to a
 * scheduler on the main thread's Looper.
 */
package app.common.service;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import app.common.thread.HandlerScheduler;
import app.common.thread.TaskScheduler;

public final class PrefsReader {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(SchedulerFactory.class, new SchedulerFactory() {
            @Override
            public TaskScheduler createScheduler() {
                return new HandlerScheduler(Looper.getMainLooper(), "main");
            }
        });
    }

    public static synchronized <T> T load(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            throw new IllegalStateException("No service for " + type.getName());
        }
        return type.cast(service);
    }
}
