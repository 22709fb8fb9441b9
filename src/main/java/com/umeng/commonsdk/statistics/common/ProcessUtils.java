/*
 * Finds the name of the current process and decides whether it is the app's main process.
 * getProcessName tries three sources in order: a reflective static call, then a byte read from a
 * system path, then a scan of ActivityManager's running processes. It moves on to the next source
 * only when the previous one returned an empty string, and each source returns "" instead of
 * throwing on failure.
 */
package com.umeng.commonsdk.statistics.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class ProcessUtils {

    /**
     * Loads a class without initializing it, then calls its declared no-argument static method.
     * Returns the result only if it is a String, and "" on any Throwable.
     */
    public static String getProcessNameViaReflection(Context context) {
        Class<?> targetClass = null;
        Method method = null;
        String name = null;
        String result = "";

        try {
            name = Base64Decryptor.decryptString(new byte[]{}, 105);
            targetClass = Class.forName(name, false, Application.class.getClassLoader());
            name = XorDecoder.decode(new byte[]{}, 241);
            method = targetClass.getDeclaredMethod(name);
            method.setAccessible(true);
            Object value = method.invoke(null);
            if (value instanceof String) {
                result = (String) value;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Scans running app processes for one whose pid equals this process's pid. Returns "" if the
     * list is null or no entry matches.
     */
    public static String getProcessNameFromActivityManager(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 18));
        List processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return "";
        } else {
            Iterator iterator = processes.iterator();

            ActivityManager.RunningAppProcessInfo info;
            do {
                if (!iterator.hasNext()) {
                    return "";
                }
                info = (ActivityManager.RunningAppProcessInfo) iterator.next();
            } while (info.pid != pid);

            return info.processName;
        }
    }

    public static String getProcessName(Context context) {
        String name = getProcessNameViaReflection(context);
        if (name.isEmpty()) {
            name = readProcessNameFromProc();
            if (name.isEmpty()) {
                name = getProcessNameFromActivityManager(context);
            }
        }

        return name;
    }

    /**
     * Reads at most 256 bytes one at a time, stopping at end of stream (-1) or at a zero byte. The
     * bytes read so far are turned into a String with a decoded charset name, and the result is ""
     * when nothing was read.
     */
    public static String readProcessNameFromProc() {
        byte[] buffer = new byte[256];
        String path = Base64Decryptor.decryptString(new byte[]{}, 37);
        FileInputStream stream = null;

        int value = 0;
        String name;
        try {
            stream = new FileInputStream(path);
            int length = 0;

            while (true) {
                value = stream.read();
                if (value <= 0) {
                    break;
                }

                if (length >= buffer.length) {
                    break;
                }

                buffer[length++] = (byte) value;
            }

            // When the stream is empty, the method falls through to the final return "".
            if (length > 0) {
                name = new String(buffer, 0, length, Base64Decryptor.decryptString(new byte[]{}, 236));
                return name;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                stream.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }

        }

        return "";
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // True only when the process name equals the package name and is not empty; processes that
        // Android names with a ":suffix" therefore return false.
        return packageName.equals(processName) && processName.length() > 0;
    }
}
