// Stands in for the VirtualView engine's view manager (com.vivo.advv.vaf.framework.ViewManager): converts the
// template unit rp (1/750 of the screen width) to pixels.
package com.vivo.advv.vaf.framework;

import android.content.res.Resources;

public class ViewManager {
    public int rp2px(double rp) {
        return (int) (rp * Resources.getSystem().getDisplayMetrics().widthPixels / 750);
    }
}
