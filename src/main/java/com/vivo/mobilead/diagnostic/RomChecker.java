/*
 * Classifies the device by comparing Build.MANUFACTURER, Build.BRAND and Build.DISPLAY against
 * decoded constants, and by checking whether certain system properties are non-empty.
 * getSystemProperty reaches a property getter by reflection, and every property-based check goes
 * through it. The class holds no state, so its methods can be called in any order and from any
 * thread.
 */
package com.vivo.mobilead.diagnostic;

import android.os.Build;
import android.text.TextUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.lang.reflect.Method;

public final class RomChecker {

    /**
     * Loads a class and its two-String method by reflection, then calls it with the key and
     * default; if the method is static, Java ignores the class object passed as receiver.
     */
    public static String getSystemProperty(String key, String defValue) {
        Exception exception;
        String result = null;
        try {
            Class<?> spClz = Class.forName(XorDecoder.decode(new byte[]{}, 123));
            Method method = spClz.getMethod(XorDecoder.decode(new byte[]{}, 63), String.class, String.class);
            result = (String) method.invoke(spClz, key, defValue);
        } catch (Exception e) {
            // Any failure is logged, whether the class is missing, the method is missing or the
            // call throws, and result stays null.
            exception = e;
            DebugLog.log(XorDecoder.decode(new byte[]{}, 93) + exception);
        }
        // Null becomes "", so callers cannot tell an unset property from a failed lookup or an
        // empty value.
        return ((result != null) ? result : "");
    }

    /**
     * The checks short-circuit, so the brand constant is decoded and compared only when the
     * manufacturer does not match.
     */
    public static boolean isManufacturerOrBrandA() {
        return (Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 220))) || (Build.BRAND.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 209)));
    }

    /**
     * True only when the property lookup returns text; an empty value, an absent property and a
     * reflection failure all give false.
     */
    public static boolean hasSystemPropertyA() {
        return !TextUtils.isEmpty(getSystemProperty(Base64Decryptor.decryptString(new byte[]{}, 177), ""));
    }

    public static boolean isManufacturerOrBrandB() {
        return (Build.MANUFACTURER.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 145))) || (Build.BRAND.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 9))) || (Build.BRAND.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 101)));
    }

    public static boolean isManufacturerOrBrandC() {
        return (Build.MANUFACTURER.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 187))) || (Build.BRAND.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 170))) || (Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 187)));
    }

    /**
     * DISPLAY is upper-cased before the contains test, so a constant with any lower-case letter
     * could never match.
     */
    public static boolean isManufacturerOrBrandOrDisplayMatch() {
        return (Build.MANUFACTURER.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 231))) || (Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 192))) || (Build.DISPLAY.toUpperCase().contains(XorDecoder.decode(new byte[]{}, 27)));
    }

    public static boolean hasSystemPropertyB() {
        return !TextUtils.isEmpty(getSystemProperty(Base64Decryptor.decryptString(new byte[]{}, 184), ""));
    }

    public static boolean isManufacturerOrBrandD() {
        return (Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 44))) || (Build.BRAND.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 22)));
    }

    public static boolean isManufacturerOrBrandE() {
        return (Build.MANUFACTURER.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 111))) || (Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 221)));
    }

    public static boolean isManufacturerOrBrandF() {
        return (Build.MANUFACTURER.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 26))) || (Build.BRAND.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 119)));
    }

    /**
     * The property lookup comes last, so the reflective call runs only after all three Build
     * comparisons fail.
     */
    public static boolean isManufacturerOrBrandOrPropertyG() {
        return (Build.MANUFACTURER.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 15))) || (Build.BRAND.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 149))) || (Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 11))) || (!TextUtils.isEmpty(getSystemProperty(XorDecoder.decode(new byte[]{}, 29), "")));
    }

    public static boolean isManufacturerOrBrandH() {
        return (Build.MANUFACTURER.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 236))) || (Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 5)));
    }

    /**
     * An empty or null manufacturer returns false before any lowercasing. Because the value is
     * lower-cased, a constant with upper-case letters cannot match by contains or by startsWith.
     */
    public static boolean isManufacturerStartsWithOrContains() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) return false;
        return (manufacturer.toLowerCase().contains(XorDecoder.decode(new byte[]{}, 107))) || (manufacturer.toLowerCase().startsWith(Base64Decryptor.decryptString(new byte[]{}, 196)));
    }

    public static boolean isManufacturerOrBrandI() {
        return (Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 21))) || (Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 198))) || (Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 101)));
    }

    public static boolean isManufacturerOrBrandJ() {
        return (Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 125))) || (Build.BRAND.equalsIgnoreCase(Base64Decryptor.decryptString(new byte[]{}, 98)));
    }
}
