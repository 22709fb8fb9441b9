// Stand-in for the ad network SDK's add-on loader (com.qq.e.comm.plugin.addon.loader.AddonLoader): this build ships
// no add-ons, so there is nothing to load.
package com.qq.e.comm.plugin.addon.loader;

import android.content.Context;

public class AddonLoader {
    public static void load(Context context) {
    }
}
