/*
 * Probes whether each class name held by a PluginCache can be loaded, first the primary list and
 * then the fallback list, and records every success back into the same cache through its static
 * accessors.
 */
package com.qq.ads.comm.plugin.util;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class ClassCheckTask implements Runnable {

    /**
     * The cache both supplies the names and receives the results; a null or empty name array makes
     * the matching loop do nothing.
     */
    public final PluginCache pluginCache;

    public ClassCheckTask(PluginCache pluginCache) {
        this.pluginCache = pluginCache;
    }

    @Override
    public void run() {
        if (PluginCache.getClassNames(pluginCache) != null && PluginCache.getClassNames(pluginCache).length > 0) {
            for (String className : PluginCache.getClassNames(pluginCache)) {
                try {
                    // Class.forName also initializes the class, so static initializers run here;
                    // only ClassNotFoundException is caught, and any other error from loading
                    // leaves run early.
                    Class.forName(className);
                    Logger.log(
                            PluginCache.getLogPrefix() + XorDecoder.decode(new byte[] {}, 210) + className,
                            new Object[0]);
                    PluginCache.markClassLoaded(pluginCache, className);
                } catch (ClassNotFoundException e) {
                    Logger.log(PluginCache.getLogPrefix()
                            + Base64Decryptor.decryptString(new byte[] {}, 142) + className, new Object[0]);
                }
            }
        }

        if (PluginCache.getFallbackClassNames(pluginCache) != null
                && PluginCache.getFallbackClassNames(pluginCache).length > 0) {
            // Fallback names are probed even when every primary name loaded, and successes go to
            // markFallbackLoaded rather than markClassLoaded.
            for (String className : PluginCache.getFallbackClassNames(pluginCache)) {
                try {
                    Class.forName(className);
                    Logger.log(
                            PluginCache.getLogPrefix()
                                    + XorDecoder.decode(new byte[] { 56, 80, 53, 71, 34, 2, 107, 24, 56, 89, 121, 26,
                                            118, 23, 100, 23, -8, 68, -34 }, 76)
                                    + className,
                            new Object[0]);
                    PluginCache.markFallbackLoaded(pluginCache, className);
                } catch (ClassNotFoundException e) {
                    Logger.log(PluginCache.getLogPrefix()
                            + Base64Decryptor.decryptString(new byte[] {}, 115) + className, new Object[0]);
                }
            }
        }

    }

}
