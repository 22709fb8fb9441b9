// Stand-in for the ad network SDK's module com.qq.e.comm.plugin.extension.ExtensionModule: the module's own work is the SDK's and is
// not in this build, so start has nothing to do.
package com.qq.e.comm.plugin.extension;

public class ExtensionModule {
    private static final ExtensionModule INSTANCE = new ExtensionModule();

    public static ExtensionModule getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
