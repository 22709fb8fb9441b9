/*
 * Builds a string of the numeric ids whose mapped packages are installed, from a setting that
 * lists id and package pairs. getInstalledIds reads the setting and splits it into entries.
 * parseIdMap maps each id to its package, and buildIdString checks each package and joins the
 * matching ids. The result is cached with the setting text it came from, so an unchanged setting
 * returns the cached string without checking packages again.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.util.StringUtil;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.util.HashMap;
import java.util.Map;

public class InstalledAppIds {
    /**
     * This holds the setting text that produced cachedResult. After a build, the result is written
     * first and this key second.
     */
    private static volatile String cachedKey;
    private static volatile String cachedResult;
    
    public static String getInstalledIds() {
        String s = "";
        try {
            final Context context = GDTADManager.getInstance().getAppContext();
            final String param = GDTADManager.getInstance().getSM().getString(XorDecoder.decode(new byte[]{},212));
            // An empty setting, a null context or any thrown error leads to an empty string.
            if (!StringUtil.isEmpty(param)) {
                if (cachedKey != null && cachedKey.equals(param)) {
                    Logger.e(XorDecoder.decode(new byte[]{},120), new Object[0]);
                    return cachedResult;
                }
                if (context != null && !StringUtil.isEmpty(param)) {
                    final String[] split2 = param.split(Base64Decryptor.decryptString(new byte[]{},254));
                    final Map<Integer, String> parseIdMap = parseIdMap(split2);
                    final String buildIdString = buildIdString(context, parseIdMap);
                    cachedResult = buildIdString;
                    cachedKey = param;
                    return buildIdString;
                }
            }
        }
        catch (Throwable t) {
            return s;
        }
        return s;
    }
    
    private static String buildIdString(final Context context, final Map<Integer, String> map) {
        final StringBuilder sb = new StringBuilder();
        for (final Map.Entry<Integer, String> entry : map.entrySet()) {
            if (ApkManager.INSTANCE.isAppInstalled(context, entry.getValue())) {
                sb.append(XorDecoder.decode(new byte[]{},96));
                sb.append((int)entry.getKey());
            }
        }
        // Each match appends the separator before its id, so substring(1) drops the leading
        // character. With a one-character separator, ids 3 and 7 come out as 3, separator, 7.
        if (sb.length() > 1) {
            return sb.substring(1);
        }
        return "";
    }
    
    @SuppressLint({ "UseSparseArrays" })
    private static Map<Integer, String> parseIdMap(final String[] array) {
        final HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
        for (final String s : array) {
            if (!StringUtil.isEmpty(s)) {
                final String[] split = s.split(Base64Decryptor.decryptString(new byte[]{},69));
                // Entries that do not split into exactly two parts, or whose id is not an integer,
                // are skipped. A repeated id keeps the last package seen.
                if (split.length == 2) {
                    try {
                        hashMap.put(Integer.parseInt(split[0]), split[1]);
                    }
                    catch (Throwable t) {}
                }
            }
        }
        return hashMap;
    }
}
