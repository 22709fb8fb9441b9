// Stand-in for the ad network SDK's plug-in manager (com.qq.e.comm.managers.plugin.PM): the plug-in is built into
// this app, not loaded as a versioned file, so its version is 0.
package com.qq.e.comm.managers.plugin;

public class PM {
    public int getPluginVersion() {
        return 0;
    }
}
