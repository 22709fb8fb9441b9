/*
 * Holds lists of plugin class names plus loaded-name and load-count state behind gdtadv calls.
 * Instance methods pass an index, flag 0 and this; static methods pass an index, flag 1 and the
 * cache as an explicit argument, which is how ClassCheckTask reads the name lists and records
 * loads. Results come back through getIresult, getobjresult or getVresult according to each
 * method's return type.
 */
package com.qq.ads.comm.plugin.util;

import app.util.codec.Base64Decryptor;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import yaq.gdtadv;

// Method bodies are dispatched through gdtadv by method index.
public class PluginCache {
    private static final String logTag = Base64Decryptor.decryptString(new byte[] {}, 67);
    private String[] classNames;
    private String[] fallbackClassNames;
    private String[] ignoredClassNames;
    private String[] optionalClassNames;
    /**
     * The concurrent collection types let updates and reads happen from different threads without
     * external locking.
     */
    private CopyOnWriteArrayList<String> loadedClassNames;
    private ConcurrentHashMap<String, Integer> loadCounts;
    private boolean initialized;

    /**
     * The private constructor runs initialize, so the instance built by InstanceHolder is set up
     * before get can return it.
     */
    private PluginCache() {
        initialize();
    }

    private void initialize() {
        gdtadv.getVresult(158, 0, this);
    }

    public int getLoadCount(String name) {
        return gdtadv.getIresult(160, 0, this, name);
    }

    public void setLoadCount(String className, int count) {
        gdtadv.getVresult(161, 0, this, className, count);
    }

    public void reset() {
        gdtadv.getVresult(162, 0, this);
    }

    private void logMessage(String message) {
        gdtadv.getVresult(152, 0, this, message);
    }

    private void logWarning(String message) {
        gdtadv.getVresult(156, 0, this, message);
    }

    private void reportError(boolean isExceptionOccurred, StackTraceElement[] stackTrace, String description,
            String[] params, int errorCode) {
        gdtadv.getVresult(149, 0, this, isExceptionOccurred, stackTrace, description, params, errorCode);
    }

    private void recordStat(String eventType, String key, String value, int count) {
        gdtadv.getVresult(148, 0, this, eventType, key, value, count);
    }

    private void recordEvent(String eventType, String key, String value, int count) {
        gdtadv.getVresult(153, 0, this, eventType, key, value, count);
    }

    public static class InstanceHolder {
        /**
         * Created on first access to InstanceHolder, the lazy holder idiom; getInstance below
         * obtains its instance through gdtadv rather than this holder.
         */
        private static PluginCache instance = new PluginCache();

        public static PluginCache get() {
            return instance;
        }
    }

    public static PluginCache getInstance() {
        return (PluginCache) gdtadv.getobjresult(155, 1);
    }

    public static String getLogPrefix() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    /**
     * Each index and flag pair selects the body that runs, so changing either one here changes the
     * behaviour, not just the arguments passed.
     */
    public static void markClassLoaded(PluginCache pluginCache, String className) {
        gdtadv.getVresult(146, 1, pluginCache, className);
    }

    public static String[] getClassNames(PluginCache pluginCache) {
        return (String[]) gdtadv.getobjresult(150, 1, pluginCache);
    }

    public static void reportError(PluginCache pluginCache, boolean isExceptionOccurred, StackTraceElement[] stackTrace,
            String description, String[] params, int errorCode) {
        gdtadv.getVresult(147, 1, pluginCache, isExceptionOccurred, stackTrace, description, params, errorCode);
    }

    public static String[] getFallbackClassNames(PluginCache pluginCache) {
        return (String[]) gdtadv.getobjresult(154, 1, pluginCache);
    }

    public static void markFallbackLoaded(PluginCache pluginCache, String fallbackClassName) {
        gdtadv.getVresult(151, 1, pluginCache, fallbackClassName);
    }

    public static String[] getIgnoredClassNames(PluginCache pluginCache) {
        return (String[]) gdtadv.getobjresult(157, 1, pluginCache);
    }

    public static String[] getOptionalClassNames(PluginCache pluginCache) {
        return (String[]) gdtadv.getobjresult(159, 1, pluginCache);
    }
}
