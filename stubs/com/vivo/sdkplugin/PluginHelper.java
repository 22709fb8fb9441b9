// Stand-in for com.vivo.sdkplugin.PluginHelper of the vivo service app's plug-in (outside code that is not
// here): the anti-addiction check runs in the service app, which this phone does not have; nothing is checked.
package com.vivo.sdkplugin;

import android.content.Context;

public class PluginHelper {
    private static final PluginHelper INSTANCE = new PluginHelper();

    public static PluginHelper getInstance() {
        return INSTANCE;
    }

    public void checkAntiAddiction(Context context, String antiInfo, boolean needCallback) {
    }
}
