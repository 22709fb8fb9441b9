// Stand-in for the ad network SDK's string helper (com.qq.e.comm.util.StringUtil).
package com.qq.e.comm.util;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
