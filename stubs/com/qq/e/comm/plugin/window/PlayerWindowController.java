// Stand-in for the ad network SDK's video player window (com.qq.e.comm.plugin.window.PlayerWindowController): the
// SDK's player is not in this build, so no context has one (get answers null).
package com.qq.e.comm.plugin.window;

import android.content.Context;

public class PlayerWindowController {
    public static PlayerWindowController get(Context context) {
        return null;
    }

    public ImmersiveMode getImmersiveMode() {
        return null;
    }
}
