/*
 * Reads device and display facts: identifiers from system settings and the telephony service,
 * connection state, a hardware address and local IP from Java network interfaces, and screen size
 * and orientation. Every method is static and keeps no state. getMacAddress relies on
 * getLocalInetAddress to choose which interface to read. Most failures are swallowed and turned
 * into a fallback value, such as an empty string, a decoded default or null, so callers must check
 * those values rather than catch exceptions.
 */
package com.umeng.commonsdk.statistics.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.sdk.base.support.network.NetworkStatus;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceUtil {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Base64Decryptor.decryptString(new byte[]{}, 161));
    }

    /**
     * Returns one of two decoded strings depending only on whether a connection exists; it does
     * not tell connection kinds apart.
     */
    public static String getNetworkType(Context context) {
        if (NetworkStatus.isConnected(context)) {
            return XorDecoder.decode(new byte[]{}, 1);
        }
        return XorDecoder.decode(new byte[]{}, 73);
    }

    public static String getMacAddress() {
        // This fallback is returned when no address, interface or hardware address is found, since
        // any exception, including one from a null interface, is caught below.
        String macAddress = Base64Decryptor.decryptString(new byte[]{}, 11);
        try {
            NetworkInterface nif = NetworkInterface.getByInetAddress(getLocalInetAddress());
            byte[] mac = nif.getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }
                // Masking with 0xFF turns the signed byte into 0..255. For example, byte -1 gives
                // "ff", and byte 10 gives "a", which the next line pads to "0a". The parts are
                // joined with colons and upper-cased, giving a result like "0A:FF".
                String s = Integer.toHexString(mac[i] & 0xFF);
                buf.append(s.length() == 1 ? 0 + s : s);
            }
            macAddress = buf.toString().toUpperCase();
        } catch (Exception e) {
            // ignore
        }
        return macAddress;
    }

    /**
     * For an Activity, the window's visible display frame is measured. Any other context uses the
     * full display metrics from the window service. If that service is missing, the 0 by 0 size is
     * returned.
     */
    public static Size getScreenSize(Context context) {
        Size size = new Size(0, 0);
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            size = new Size(rect.width(), rect.height());
            return size;
        }
        WindowManager wm = (WindowManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 231));
        if (wm != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            size = new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        return size;
    }

    /**
     * Returns the first address, across interfaces in enumeration order, that is not loopback and
     * whose text lacks a decoded marker. It returns null when none qualify or when enumeration
     * throws a SocketException.
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = (NetworkInterface) enNetI.nextElement();
                Enumeration enumIpAddr = netI.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    ip = (InetAddress) enumIpAddr.nextElement();
                    if (!ip.isLoopbackAddress() && !ip.getHostAddress().contains(Base64Decryptor.decryptString(new byte[]{}, 105))) {
                        break;
                    } else {
                        // Reset here so that a rejected last address of an interface is not taken
                        // for a match by the outer check.
                        ip = null;
                    }
                }
                // ip is non-null here only when the inner loop broke on a match, which also ends
                // the outer search.
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * A read is attempted only on API level P or lower, and only when the decoded permission is
     * granted. Otherwise the result is the empty string. If an exception occurs, whatever was
     * assigned before the failure is returned.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        int ApiLeverl = Build.VERSION.SDK_INT;
        String deviceId = "";
        if (ApiLeverl <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, XorDecoder.decode(new byte[]{}, 10)) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64Decryptor.decryptString(new byte[]{}, 190));
                if (telephonyManager.getDeviceId() != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
                // Below O, the getDeviceId value stands. From O through P, it is replaced by the
                // IMEI, or by the MEID when the IMEI is null, so the result can be null on those
                // levels.
                if (ApiLeverl < Build.VERSION_CODES.O) {
                    if (telephonyManager.getDeviceId() != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                } else {
                    deviceId = telephonyManager.getImei() != null ? telephonyManager.getImei() : telephonyManager.getMeid();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return deviceId;
    }

    /**
     * Any exception while reading the configuration returns false, the same as portrait or
     * undefined orientation.
     */
    public static boolean isLandscape(Context context) {
        try {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Uses the same level and permission gate as getDeviceId. Above P, without the permission,
     * when the value is null, or on any exception, it returns the empty string.
     */
    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        }
        if (ContextCompat.checkSelfPermission(context, XorDecoder.decode(new byte[]{}, 10)) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 76));
            if (telephonyManager.getSubscriberId() != null) {
                return telephonyManager.getSubscriberId();
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return "";
    }
}
