// Stands in for the VirtualView engine's helpers (com.vivo.advv.Utils), outside code of the vivo ad SDK.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
