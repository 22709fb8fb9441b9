// Stand-in for the ad network SDK's module com.qq.e.comm.plugin.core.CoreModule: the module's own work is the SDK's and is
// not in this build, so init has nothing to do.
package com.qq.e.comm.plugin.core;

public class CoreModule {
    private static final CoreModule INSTANCE = new CoreModule();

    public static CoreModule getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
