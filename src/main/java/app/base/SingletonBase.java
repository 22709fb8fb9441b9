/*
 * Keeps one instance per class in a shared map, built on first request through the class's
 * no-argument constructor, even a private one. It also makes Handlers bound to the main thread's
 * Looper.
 */
package app.base;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's singletons: one lazily made instance per class, through its no-argument constructor.
 */
public class SingletonBase {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static Object getInstance(Class<?> clazz) {
        // Locking the map makes the lookup, creation and store one step, so two threads can't both
        // build an instance.
        synchronized (INSTANCES) {
            Object instance = INSTANCES.get(clazz);
            if (instance == null) {
                try {
                    java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + clazz.getName(), e);
                }
                INSTANCES.put(clazz, instance);
            }
            return instance;
        }
    }

    public static Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
