// Stand-in for the ad network SDK's module com.qq.e.comm.plugin.service.ServiceModule: the module's own work is the SDK's and is
// not in this build, so start has nothing to do.
package com.qq.e.comm.plugin.service;

public class ServiceModule {
    private static final ServiceModule INSTANCE = new ServiceModule();

    public static ServiceModule getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
