package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.ad.AdProductType;

/**
 * The case numbers (1..7) of ImageLoadHelper's switches on AdProductType, by the type's ordinal. The switch's case
 * constants are not in the code, so the types take the numbers in their declared order.
 */
public class PluginTypeSwitchMap {
    public static final int[] indexes = new int[AdProductType.values().length];

    static {
        for (AdProductType type : AdProductType.values()) {
            indexes[type.ordinal()] = type.ordinal() + 1;
        }
    }
}
