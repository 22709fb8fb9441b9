// Stand-in for the ad network SDK's module com.qq.e.comm.plugin.kit.KitModule: the module's own work is the SDK's and is
// not in this build, so init has nothing to do.
package com.qq.e.comm.plugin.kit;

public class KitModule {
    public static void init() {
    }
}
