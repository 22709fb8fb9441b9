// Stand-in for the ad network SDK's module com.qq.e.comm.plugin.monitor.MonitorModule: the module's own work is the SDK's and is
// not in this build, so init has nothing to do.
package com.qq.e.comm.plugin.monitor;

public class MonitorModule {
    public static void init() {
    }
}
