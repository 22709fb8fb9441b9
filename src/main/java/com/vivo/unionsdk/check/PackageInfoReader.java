/*
 * Reads the running app's own package archive through reflection and turns it into an AppManifest.
 * loadPackageInfo looks up the ApplicationInfo, builds a parser object by class name, picks a
 * parse method whose signature depends on whether the device is below Lollipop, and invokes it on
 * the archive at sourceDir. It then pulls several lists and a Bundle out of the parsed result by
 * field name and passes each to an add helper, which wraps entries as ActivityEntry or
 * ComponentEntry objects. Any reflective failure is logged and makes the whole result null.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.AppManifest;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 获取当前应用的AndroidManifest.xml
 */

public class PackageInfoReader {

    /**
     * Uses getField, so it matches public fields, including inherited ones; setAccessible then
     * allows the value to be read.
     */
    private static Field findPublicField(Object instance, String public_field)
            throws NoSuchFieldException {
        Field f = instance.getClass().getField(public_field);
        f.setAccessible(true);
        return f;
    }

    /**
     * Returns null when the package lookup fails or when any step inside the try throws, so a
     * partly filled AppManifest is never returned.
     */
    public static AppManifest loadPackageInfo(Context mContext) {
        ApplicationInfo info = null;
        try {
            info = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (info == null) return null;
        try {
            AppManifest pInfo = new AppManifest();
            // This one flag chooses both the parser constructor and the parse method signature, so
            // the two choices always stay consistent.
            boolean preLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            Object parser = null;
            Method parseMethod = null;
            // Below Lollipop the parser is built with the archive path as its single String
            // argument; otherwise both arrays are null and the no-argument constructor is used.
            parser = createInstance(XorDecoder.decode(new byte[]{}, 11), preLollipop ? new Class[]{String.class} : null, preLollipop ? new Object[]{info.sourceDir} : null);
            if (preLollipop) {
                byte[] nameBytes = new byte[12];
                nameBytes[0] = 113;
                nameBytes[1] = 16;
                nameBytes[2] = 98;
                nameBytes[3] = 17;
                nameBytes[4] = 116;
                nameBytes[5] = 36;
                nameBytes[6] = 69;
                nameBytes[7] = 38;
                nameBytes[8] = 77;
                nameBytes[9] = 44;
                nameBytes[10] = 75;
                nameBytes[11] = 46;
                String methodName = XorDecoder.decode(nameBytes, 1);
                // The pre-Lollipop parse signature takes the archive file, its path, display
                // metrics and an int of flags.
                parseMethod = findMethod(parser, methodName, File.class, String.class, DisplayMetrics.class, int.class);
            } else {
                byte[] nameBytes = new byte[12];
                nameBytes[0] = 176 - 256;
                nameBytes[1] = 209 - 256;
                nameBytes[2] = 163 - 256;
                nameBytes[3] = 208 - 256;
                nameBytes[4] = 181 - 256;
                nameBytes[5] = 229 - 256;
                nameBytes[6] = 132 - 256;
                nameBytes[7] = 231 - 256;
                nameBytes[8] = 140 - 256;
                nameBytes[9] = 237 - 256;
                nameBytes[10] = 138 - 256;
                nameBytes[11] = 239 - 256;
                String methodName = XorDecoder.decode(nameBytes, 192);
                // The newer parse signature takes only the archive file and an int of flags.
                parseMethod = findMethod(parser, methodName, File.class, int.class);
            }
            Object parsed = null;
            // setToDefaults gives the metrics usable values because they are passed to the
            // pre-Lollipop parse call; the newer branch does not use them.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            if (preLollipop) {
                parsed = parseMethod.invoke(parser, new File(info.sourceDir), info.sourceDir, metrics, 0);
            } else {
                parsed = parseMethod.invoke(parser, new File(info.sourceDir), 0);
            }
            Field f = null;
            Object list = null;
            f = findField(parsed, Base64Decryptor.decryptString(new byte[]{}, 184));
            list = f.get(parsed);
            // The same helper fills activities (false) and receivers (true) from two different
            // lists; the boolean only chooses which AppManifest collection receives the entries.
            addActivities(pInfo, list, Boolean.valueOf(false));
            f = findField(parsed, XorDecoder.decode(new byte[]{}, 62));
            list = f.get(parsed);
            addActivities(pInfo, list, Boolean.valueOf(true));
            f = findField(parsed, XorDecoder.decode(new byte[]{}, 210));
            list = f.get(parsed);
            addServices(pInfo, list);
            // This list is cast to strings, and each one becomes its own ComponentEntry.
            ArrayList names = (ArrayList) findField(parsed, Base64Decryptor.decryptString(new byte[]{}, 67)).get(parsed);
            addNamedEntries(pInfo, names);
            // A null Bundle is accepted here and ignored by addBundle.
            Bundle bundle = (Bundle) findField(parsed, Base64Decryptor.decryptString(new byte[]{}, 163)).get(parsed);
            addBundle(pInfo, bundle);
            return pInfo;
        } catch (Exception e) {
            // The exception is only logged; control then falls through to the null return below.
            Logger.error(XorDecoder.decode(new byte[]{}, 82), Base64Decryptor.decryptString(new byte[]{}, 196), e);
        }
        return null;
    }

    /**
     * A null paramsType selects the no-argument constructor, and a null paramsValue calls it with
     * no arguments; both arrays must be null together or match each other in count and types, or
     * the lookup or newInstance throws.
     */
    private static Object createInstance(String className, Class<?>[] paramsType, Object[] paramsValue)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = Class.forName(className);
        Constructor<?> constructor;
        if (paramsType == null) {
            constructor = clazz.getDeclaredConstructor();
        } else {
            constructor = clazz.getDeclaredConstructor(paramsType);
        }
        Object instance;
        if (paramsValue == null) {
            instance = constructor.newInstance();
        } else {
            instance = constructor.newInstance(paramsValue);
        }
        return instance;
    }

    /**
     * Searches the fields declared on the object's runtime class and makes the result readable
     * even when it is private.
     */
    private static Field findField(Object instance, String name)
            throws NoSuchFieldException {
        Field f = instance.getClass().getDeclaredField(name);
        if (f == null) {
            f = instance.getClass().getField(name);
        }
        f.setAccessible(true);
        return f;
    }

    /**
     * Matches only methods declared on the object's own runtime class with exactly the given
     * parameter types.
     */
    private static Method findMethod(Object instance, String methodName,
                                     Class<?>... parameterTypes) throws NoSuchMethodException {
        Method m = instance.getClass().getDeclaredMethod(methodName,
                parameterTypes);
        m.setAccessible(true);
        return m;
    }

    private static void addBundle(AppManifest pInfo, Bundle bundleMetaData) {
        if (bundleMetaData == null) {
            return;
        }
        pInfo.addMetaData(bundleMetaData);
    }

    /**
     * Each element is expected to hold a ServiceInfo in a named field; only its name is kept, as a
     * plain ComponentEntry.
     */
    private static void addServices(AppManifest pInfo, Object servicesList)
            throws IllegalAccessException, NoSuchFieldException {
        ArrayList list = (ArrayList) servicesList;
        if (list == null)
            return;
        for (Object service : list) {
            ServiceInfo serviceInfo = (ServiceInfo) findField(service, Base64Decryptor.decryptString(new byte[]{}, 89)).get(service);
            pInfo.addService(new ComponentEntry(serviceInfo.name));
        }
    }

    /**
     * Each element yields an ActivityEntry with the name and theme from its ActivityInfo plus its
     * intent filters; a null filter list leaves the entry without filters.
     */
    private static void addActivities(AppManifest pInfo, Object activitiesList,
                                      Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList list = (ArrayList) activitiesList;
        if (list == null)
            return;
        for (Object activity : list) {
            ActivityInfo activityInfo = (ActivityInfo) findField(activity, Base64Decryptor.decryptString(new byte[]{}, 206)).get(activity);
            ActivityEntry a = new ActivityEntry(activityInfo.name);
            a.setTheme(activityInfo.theme);
            ArrayList intentFilters = (ArrayList) findPublicField(activity,
                    XorDecoder.decode(new byte[]{}, 240)).get(activity);
            if (intentFilters != null) {
                for (IntentFilter filter : (ArrayList<IntentFilter>) intentFilters) {
                    a.addIntentFilter(filter);
                }
            }
            if (isReceiver) {
                pInfo.addReceiver(a);
            } else {
                pInfo.addActivity(a);
            }
        }
    }

    /**
     * A null list adds nothing.
     */
    private static void addNamedEntries(AppManifest pInfo, ArrayList entries) {
        if (entries == null) {
            return;
        }
        for (String cName : (ArrayList<String>) entries) {
            pInfo.addNamedEntry(new ComponentEntry(cName));
        }
    }
}
