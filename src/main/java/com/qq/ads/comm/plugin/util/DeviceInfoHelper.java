/*
 * Reads device values through reflection and the secure settings provider, both gated by
 * isSupported. isSupported caches whether a reflected static method returned an expected string.
 * getReflectedValue keeps its first non-null result in a static field, storing an empty string
 * when isSupported is false, so later calls skip reflection.
 */
package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.lang.reflect.Method;

public class DeviceInfoHelper {

    private static String cachedValue = null;

    private static Boolean cachedAvailable = null;

    public static String getReflectedValue() {
        String result = cachedValue;
        // A null cache means the value has not been computed yet. If the reflected lookup itself
        // returns null, the cache stays null and the lookup runs again on the next call.
        if (result == null) {
            if (!isSupported()) {
                result = "";
                cachedValue = result;
            } else {
                result = readReflectedValue(Base64Decryptor.decryptString(new byte[] {}, 61),
                        Base64Decryptor.decryptString(new byte[] {}, 92));
                cachedValue = result;
            }
        }
        return result;
    }

    // Invokes a static lookup method by reflection; falls back to the default on failure.
    private static String readReflectedValue(String key, String defaultValue) {
        String result = defaultValue;
        // An empty key skips reflection and returns the default.
        if (TextUtils.isEmpty(key)) {
            result = defaultValue;
        } else {
            try {
                Class targetClass = Class
                        .forName(Base64Decryptor.decryptString(new byte[] {}, 249));
                Method lookupMethod = targetClass.getDeclaredMethod(
                        XorDecoder.decode(new byte[] {}, 115), String.class);
                Object[] parm = new Object[1];
                parm[0] = key;
                // The target method is static, so the class object passed as receiver is ignored
                // by invoke.
                String result2 = (String) lookupMethod.invoke(targetClass, parm);
                result = result2;
                Logger.log(XorDecoder.decode(new byte[] {}, 59)
                        + result, new Object[0]);
                return result;
            } catch (Throwable th) {
                // Any Throwable, such as a missing class or method or a non-String result, is
                // logged, and the default is returned.
                Logger.log(Base64Decryptor.decryptString(new byte[] {}, 122)
                        + th.getMessage());
            }
        }
        return result;
    }

    public static int getSecureSettingInt() {
        // This returns -1 both when isSupported is false and when the setting is absent, since -1
        // is the default given to Settings.Secure.getInt, so callers cannot tell the two cases
        // apart.
        return isSupported() ? Settings.Secure.getInt(GDTADManager.getInstance()
                .getAppContext().getContentResolver(), XorDecoder.decode(
                        new byte[] {}, 44), -1) : -1;
    }

    // Cached result of comparing a reflected static method's return value with an expected string.
    public static boolean isSupported() {
        // This is computed once. Any exception during the lookup or invocation caches false, so a
        // failed check is never retried.
        if (cachedAvailable == null) {
            try {
                Class cls = Class.forName(XorDecoder.decode(new byte[] {}, 177));
                Method declaredMethod = cls.getMethod(XorDecoder.decode(new byte[] {}, 3), new Class[0]);
                declaredMethod.setAccessible(true);
                cachedAvailable = Boolean.valueOf(Base64Decryptor.decryptString(new byte[] {}, 97)
                        .equals(declaredMethod.invoke(cls, new Object[0])));
            } catch (Exception e) {
                cachedAvailable = Boolean.FALSE;
            }
        }
        return cachedAvailable.booleanValue();
    }
}
