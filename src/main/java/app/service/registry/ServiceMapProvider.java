package app.service.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry: the services it holds, by the type they are registered under. */
public interface ServiceMapProvider {
    HashMap<Class, SparseArray<Object>> getServiceMap();
}
