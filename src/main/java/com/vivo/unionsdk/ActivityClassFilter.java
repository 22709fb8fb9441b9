/*
 * Accepts a class name unless it is null or lies in this class's package or a subpackage; the
 * trailing dot still accepts sibling packages that only share the prefix.
 */
package com.vivo.unionsdk;

/**
 * 只跟踪游戏自己的 Activity，SDK 自己的页面不算
 */
public class ActivityClassFilter {

    public static boolean accepts(String className) {
        return className != null && !className.startsWith(ActivityClassFilter.class.getPackage().getName() + ".");
    }
}
