/*
 * Collects network facts: whether the device is online, a mobile network type code, and a
 * connection that has followed HTTP redirects step by step. getNetworkTypeName is the only caller
 * of checkServiceState, which uses getDefaultDataSubId and isRoamingState. followRedirects takes
 * its hop limit from getSM() and reports redirect counts and failures through PluginEvents.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.PluginEvents;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkUtil {

    /**
     * Returns 10013 instead of ori when the service state of the default data subscription matches
     * isRoamingState; without read-phone-state permission, on any failure, or with no match, ori
     * comes back unchanged.
     */
    private static int checkServiceState(Context context, int ori) {
        // 这里加一层判断，只要没有权限直接return
        if (GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(XorDecoder.decode(new byte[] {}, 202));
                // Below API 24 this is always INVALID_SUBSCRIPTION_ID, so only the plain
                // getServiceState path is taken.
                int dataSubId = getDefaultDataSubId();
                ServiceState ss = null;
                if (dataSubId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    try {
                        Class<TelephonyManager> tmClass = TelephonyManager.class;
                        // The per-subscription getter is looked up by reflection; if it is missing
                        // or throws, ss stays null and the default getServiceState result is used
                        // instead.
                        Method metBySubId = tmClass.getDeclaredMethod(
                                Base64Decryptor.decryptString(new byte[] {}, 176),
                                int.class);
                        metBySubId.setAccessible(true);
                        ss = (ServiceState) metBySubId.invoke(telephonyManager, dataSubId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if (ss == null) {
                        ss = telephonyManager.getServiceState();
                    }
                } else {
                    ss = telephonyManager.getServiceState();
                }

                if (ss != null) {
                    if (isRoamingState(ss.toString())) {
                        return 10013;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        return ori;
    }

    private static int getDefaultDataSubId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        } else {
            return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        }
    }

    /**
     * Returns null unless the active network is mobile, otherwise the type code as text. Example:
     * type 0 from TelephonyManager falls back to NetworkInfo's subtype; LTE (13) on API 29 or
     * later with the switch at its default 1 may become "10013". Any exception is swallowed and
     * also yields null.
     */
    public static String getNetworkTypeName() {
        Context mContext = GDTADManager.getInstance().getAppContext();
        String res = null;
        try {
            ConnectivityManager manager = (ConnectivityManager) mContext
                    .getSystemService(Base64Decryptor.decryptString(new byte[] {}, 246));
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) mContext
                        .getSystemService(XorDecoder.decode(new byte[] {}, 225));
                int subType = tm.getNetworkType();
                if (subType == 0) {
                    subType = info.getSubtype();
                }

                if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && GDTADManager.getInstance().getSM()
                            .getInteger(
                                    XorDecoder.decode(new byte[] {}, 103),
                                    1) == 1) {
                        subType = checkServiceState(mContext, subType);
                    }
                    res = String.valueOf(subType);
                } else {
                    res = "" + subType;
                }
            }
        } catch (Exception e) {
        }
        return res;
    }

    public static HttpURLConnection followRedirects(HttpURLConnection connection) throws IOException {
        if (connection == null) {
            return connection;
        }
        // Default limit is 3 redirects; request properties are captured now because
        // HttpURLConnection refuses getRequestProperties once connected.
        int maxRedirects = GDTADManager.getInstance().getSM().getInteger(
                Base64Decryptor.decryptString(new byte[] {}, 119),
                3);
        int connectTimeout = connection.getConnectTimeout();
        int readTimeout = connection.getReadTimeout();
        Map<String, List<String>> properties = connection.getRequestProperties();
        HttpURLConnection newCon = connection;
        int i;
        // Each pass connects; a non-redirect code ends the loop with i equal to the hops already
        // followed, and that still-connected connection is returned.
        for (i = 0; i < maxRedirects; i++) {
            newCon.connect();
            int responseCode;

            try {
                responseCode = newCon.getResponseCode();

            } catch (IndexOutOfBoundsException ioe) {
                // An IndexOutOfBoundsException from getResponseCode is rethrown as IOException
                // with the same message, so callers handle a single failure type.
                throw new IOException(ioe.getMessage());
            }

            if (!isRedirectCode(responseCode)) {
                break;
            }

            String redirectUrl = newCon.getHeaderField(XorDecoder.decode(new byte[] {}, 243));
            newCon.disconnect();
            // The fresh connection gets the original timeouts and every non-empty request property
            // again, since a new HttpURLConnection starts without them.
            newCon = (HttpURLConnection) new URL(redirectUrl).openConnection();
            newCon.setConnectTimeout(connectTimeout);
            newCon.setReadTimeout(readTimeout);

            if (properties != null) {
                for (Map.Entry<String, List<String>> entry : properties.entrySet()) {
                    String key = entry.getKey();
                    List<String> values = entry.getValue();
                    if (values == null || values.isEmpty()) {
                        continue;
                    }
                    for (String value : values) {
                        newCon.addRequestProperty(key, value);
                    }
                }
            }
        }

        // Reaching the limit means every pass redirected: limit 3 with A→B→C→D throws naming D. A
        // limit of 0 skips the loop and throws without connecting, while a negative limit returns
        // the connection untouched.
        if (i == maxRedirects) {
            PluginEvents.EventReporter.report(100322, null, maxRedirects);
            throw new IOException(XorDecoder.decode(new byte[] {}, 156) + maxRedirects
                    + XorDecoder.decode(new byte[] {}, 209) + newCon.getURL());
        }

        // Only redirected requests are reported; A→302→B→200 reports event 100342 with count 1
        // plus the first and final URLs.
        if (i > 0) {
            PluginEvents.ErrorReport errorReport = new PluginEvents.ErrorReport();
            errorReport.add(Base64Decryptor.decryptString(new byte[] {}, 88),
                    connection.getURL().toString());
            errorReport.add(
                    XorDecoder.decode(new byte[] {}, 196),
                    newCon.getURL().toString());
            PluginEvents.EventReporter.report(100342, null, i, errorReport);
        }
        return newCon;
    }

    /**
     * Only 301, 302 and 303 are followed; other 3xx codes such as 307 come back to the caller as
     * the final response.
     */
    public static boolean isRedirectCode(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * True only for a non-null context whose active network reports both isConnected and state
     * CONNECTED; any exception counts as offline.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(XorDecoder.decode(new byte[] {}, 255));
            if (mConnectivityManager != null) {
                try {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetworkInfo != null) {
                        if (mNetworkInfo.isConnected() && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }
        return false;
    }

    /**
     * A plain substring test of the ServiceState text against two fixed markers; null or empty
     * text never matches.
     */
    private static boolean isRoamingState(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return s.contains(XorDecoder.decode(new byte[] {}, 95)) || s.contains(XorDecoder.decode(new byte[] {}, 209));
    }
}
