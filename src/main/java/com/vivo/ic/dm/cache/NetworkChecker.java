/*
 * Decides whether a network can really reach the internet or is being intercepted, for example by
 * a login page, by fetching a probe URL and inspecting the reply. Callers go through one of two
 * lazily created instances, which differ only in the network type they pass on. isNetworkAvailable
 * or ensureStarted calls startProbe, which runs checkConnectivity, then probeWithRetries,
 * openConnection and readProbeResponse, with handleRedirect signalling redirects by throwing
 * RedirectException. The outcome lands in the shared state field together with the network id it
 * was measured on. Threads waiting in isNetworkAvailable are woken through the lock object.
 */
package com.vivo.ic.dm.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.network.HttpConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Keeps one probe result per instance and reuses it only while the device stays on the same
 * network id.
 */
public class NetworkChecker {
    public static final int STATE_IDLE=0;
    private static final int STATE_UNSET=0;
    private static final int STATE_RUNNING=1;
    private static final int STATE_AVAILABLE=2;
    private static final int STATE_UNAVAILABLE=3;
    private static final int TIMEOUT_MS=6000;
    public static final int MAX_REDIRECTS=7;
    private static final int MAX_RETRIES=3;
    private static final int MAX_CHECK_ATTEMPTS=6;
    /**
     * Created on first call to getInstance with network type 1; altInstance is the matching
     * instance for type 2.
     */
    private static NetworkChecker instance;
    public static final String LOG_TAG= Base64Decryptor.decryptString(new byte[]{}, 18);
    private static final String PROBE_URL_KEY= XorDecoder.decode(new byte[]{}, 151);
    private static final String PROBE_TAG= XorDecoder.decode(new byte[]{}, 189);
    /**
     * Guards the write of state and ssid at the end of a probe and is the monitor that
     * isNetworkAvailable waits on.
     */
    private final Object lock=new Object();
    /**
     * A null value means "build it from config on first check"; an empty string makes every later
     * check return false without probing.
     */
    public String probeUrl=null;
    /**
     * Volatile so that threads polling it outside the lock see the probe thread's writes; it moves
     * from UNSET to RUNNING to AVAILABLE or UNAVAILABLE, and back to RUNNING on each new probe.
     */
    private volatile int state=STATE_UNSET;
    /**
     * Network id (Wi-Fi SSID or SIM operator digits) seen when the last probe finished, compared
     * against the current id to decide whether that result still applies.
     */
    private String ssid=null;
    /**
     * Passed to the connection factory and to checkConnectivity, where the value 2 skips the
     * active-network check.
     */
    private int networkType;
    private static NetworkChecker altInstance;
    private static final String[] PORTAL_PATTERNS={};

    /**
     * Presets probeUrl from a fixed string when a system property differs from a set value;
     * otherwise probeUrl stays null and is built later from config.
     */
    private NetworkChecker(int networkType) {
        this.networkType = networkType;
        String device=getSystemProperty(Base64Decryptor.decryptString(new byte[]{}, 193), XorDecoder.decode(new byte[]{}, 59));
        if (!device.equals(Base64Decryptor.decryptString(new byte[]{}, 65))) {
            this.probeUrl = Base64Decryptor.decryptString(new byte[]{}, 61);
        }
    }

    /**
     * Starts a probe only if none has ever run, so a finished result, even a negative one, is
     * never refreshed here.
     */
    public void ensureStarted(Context context) {
        if (this.state == STATE_UNSET) {
            startProbe(context);
        }
    }

    /**
     * Reuses a cached positive result for the same network; otherwise it probes and blocks the
     * caller for at most 5 seconds waiting for an outcome.
     */
    public boolean isNetworkAvailable(Context context) {
        String network = resolveNetworkId(context);
        // A cached UNAVAILABLE result is never reused, so a failed network is probed again on
        // every call.
        if (!(this.ssid != null && this.ssid.equals(network) && this.state == STATE_AVAILABLE)) {
            startProbe(context);
            synchronized (this.lock) {
                // If startProbe ran inline (not on the main thread) the state is already final and
                // no wait happens.
                if (!(this.state == STATE_AVAILABLE || this.state == STATE_UNAVAILABLE)) {
                    try {
                        // The wait is 5 s while a single connection may take 6 s to connect and 6
                        // s to read, so it can time out with state still RUNNING, which makes the
                        // method return false.
                        this.lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return this.state == STATE_AVAILABLE;
    }

    /**
     * Double-checked creation on the class monitor gives one shared instance that probes with
     * network type 1.
     */
    public static NetworkChecker getInstance() {
        if (instance == null) {
            synchronized (NetworkChecker.class) {
                if (instance == null) {
                    instance = new NetworkChecker(1);
                }
            }
        }
        return instance;
    }

    /**
     * Same pattern as getInstance, but with network type 2, which checkConnectivity probes without
     * looking at the active network.
     */
    public static NetworkChecker getAltInstance() {
        if (altInstance == null) {
            synchronized (NetworkChecker.class) {
                if (altInstance == null) {
                    altInstance = new NetworkChecker(2);
                }
            }
        }
        return altInstance;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM operator code when not on Wi-Fi, so
     * switching networks changes the id and invalidates the cache.
     */
    private String resolveNetworkId(Context context) {
        String network = getWifiSsid(context);
        if (TextUtils.isEmpty(network)) {
            return getSimOperatorCode(context);
        }
        return network;
    }

    /**
     * Returns null for a null context or any outer failure, and "0" when no manager exists or the
     * operator string is shorter than 5 characters.
     */
    private String getSimOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 172));
            if (manager == null) {
                return String.valueOf(0);
            }
            String operator = manager.getSimOperator();
            if (operator == null || operator.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder builder = new StringBuilder();
            try {
                int len = operator.length();
                // Only the first six characters are scanned; MCC plus MNC is at most six digits.
                if (len > 6) {
                    len = 6;
                }
                // Leading non-digits are skipped and the first non-digit after a digit stops the
                // scan, e.g. "46000X" gives "46000" and "A46001" gives "46001".
                for (int i = 0; i < len; i++) {
                    if (!Character.isDigit(operator.charAt(i))) {
                        if (builder.length() > 0) {
                            break;
                        }
                    } else {
                        builder.append(operator.charAt(i));
                    }
                }
                return builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Yields an SSID only when the active network is Wi-Fi; every failure or missing service
     * returns null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 198));
            if (connMgr == null) {
                return null;
            }
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null || ConnectivityManager.TYPE_WIFI != networkInfo.getType()) {
                return null;
            }
            // The application context is used to obtain the Wi-Fi manager rather than the caller's
            // context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(XorDecoder.decode(new byte[]{}, 72));
            if (wifiManager == null) {
                return null;
            }
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info == null) {
                return null;
            }
            // The returned SSID is compared as-is, quotes included, against the stored ssid in
            // isNetworkAvailable.
            return info.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when the probe detected interception, not when the network is merely
     * connected.
     */
    private boolean checkConnectivity(Context ctx, int hint) {
        // Lazily builds the probe URL once from the configured server address, wrapped with a
        // fixed prefix and suffix.
        if (this.probeUrl == null) {
            String serverAddr = ConfigCache.getInstance().getConfig(Base64Decryptor.decryptString(new byte[]{}, 237), null);
            if (serverAddr == null) {
                // An empty string, not null, is cached so the config lookup is not repeated on
                // later checks.
                this.probeUrl = "";
            } else {
                this.probeUrl = XorDecoder.decode(new byte[]{}, 33) + serverAddr + Base64Decryptor.decryptString(new byte[]{}, 60);
            }
        }
        if (TextUtils.isEmpty(this.probeUrl)) {
            return false;
        }
        int connectionType = hint;
        // Type 2 probes straight away without inspecting the active network.
        if (connectionType == 2) {
            return probeWithRetries(connectionType);
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(XorDecoder.decode(new byte[]{}, 238));
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // For any other type an active mobile network yields false, and only a connected Wi-Fi
        // network is probed.
        if (ni == null || ni.getType() != ConnectivityManager.TYPE_MOBILE) {
            return (ni == null || ni.getState() != NetworkInfo.State.CONNECTED || ni.getType() != ConnectivityManager.TYPE_WIFI) ? false : probeWithRetries(connectionType);
        } else {
            return false;
        }
    }

    /**
     * Calls a string-keyed getter through reflection and falls back to the default if the call
     * throws or returns null or empty.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> SystemProperties = Class.forName(XorDecoder.decode(new byte[]{}, 91));
            value = (String) SystemProperties.getMethod(Base64Decryptor.decryptString(new byte[]{}, 107), new Class[]{String.class}).invoke(null, new Object[]{key});
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return (value == null || value.length() == 0) ? defaultValue : value;
    }

    /**
     * Drives the probe loop: each redirect or timeout reopens a connection, a normal response or
     * other exception ends it, and the result is whether interception was found.
     */
    private boolean probeWithRetries(int networkType) {
        HttpURLConnection probeConn = null;
        ProbeRequest probeRequest = new ProbeRequest();
        int attempts = 0;
        boolean IS_CP = false;
        boolean retry = false;
        probeRequest.originalUrl = this.probeUrl;
        probeRequest.currentUrl = this.probeUrl;
        // Up to ten passes; retry becomes true when a response has been read or the timeout limit
        // is reached.
        while (!retry && attempts < 10) {
            try {
                // A null connection from the factory ends the probe with false.
                probeConn = openConnection(probeRequest.currentUrl, networkType);
                if (probeConn == null) {
                    if (probeConn != null) {
                        probeConn.disconnect();
                    }
                    return false;
                }
                // Throws RedirectException after updating currentUrl, which sends control to the
                // redirect handler below.
                IS_CP = readProbeResponse(probeRequest, probeConn);
                probeConn.disconnect();
                retry = true;
            } catch (RedirectException e) {
                // A redirect counts as an attempt; the loop then reopens using the currentUrl that
                // handleRedirect set.
                VLog.i(XorDecoder.decode(new byte[]{}, 200), XorDecoder.decode(new byte[]{}, 118) + attempts);
                attempts++;
                if (probeConn != null) {
                    probeConn.disconnect();
                }
            } catch (SocketTimeoutException e2) {
                VLog.i(XorDecoder.decode(new byte[]{}, 135), Base64Decryptor.decryptString(new byte[]{}, 154) + attempts);
                attempts++;
                // After three timeouts the probe gives up and reports no interception.
                if (attempts >= MAX_RETRIES) {
                    retry = true;
                    IS_CP = false;
                }
                if (probeConn != null) {
                    probeConn.disconnect();
                }
            } catch (Error err) {
                if (probeConn != null) {
                    probeConn.disconnect();
                }
                // JVM errors are rethrown after the connection is released, not swallowed.
                throw err;
            } catch (Exception e3) {
                if (probeConn != null) {
                    probeConn.disconnect();
                }
                VLog.i(XorDecoder.decode(new byte[]{}, 219), Base64Decryptor.decryptString(new byte[]{}, 109) + e3);
                e3.printStackTrace();
                // Any other failure ends the loop, leaving IS_CP at its last value, false unless
                // set earlier.
                break;
            }
        }
        VLog.i(XorDecoder.decode(new byte[]{}, 60), Base64Decryptor.decryptString(new byte[]{}, 213) + IS_CP + XorDecoder.decode(new byte[]{}, 36) + this.networkType);
        return IS_CP;
    }

    /**
     * Returns null when the factory cannot provide a connection, otherwise one with 6 s connect
     * and read timeouts and two fixed request headers.
     */
    private HttpURLConnection openConnection(String url, int networkType) throws IOException {
        HttpURLConnection httpUrlConnection = (HttpURLConnection) HttpConnectionFactory.getInstance().openConnection(new URL(url), null, networkType);
        if (httpUrlConnection == null) {
            return null;
        }
        httpUrlConnection.setConnectTimeout(TIMEOUT_MS);
        httpUrlConnection.setReadTimeout(TIMEOUT_MS);
        httpUrlConnection.setRequestProperty(Base64Decryptor.decryptString(new byte[]{}, 13), Base64Decryptor.decryptString(new byte[]{}, 9));
        httpUrlConnection.setRequestProperty(XorDecoder.decode(new byte[]{}, 46), Base64Decryptor.decryptString(new byte[]{}, 97));
        httpUrlConnection.setDoOutput(true);
        httpUrlConnection.setDoInput(true);
        return httpUrlConnection;
    }

    /**
     * Returns true for interception, false otherwise, and signals a followed redirect only by
     * throwing RedirectException.
     */
    private boolean readProbeResponse(ProbeRequest probeRequest, HttpURLConnection probeConn) throws RedirectException {
        boolean portalFound = false;
        InputStream probeInput = null;
        BufferedReader bufferedReader = null;
        try {
            int code = probeConn.getResponseCode();
            VLog.d(XorDecoder.decode(new byte[]{}, 128), Base64Decryptor.decryptString(new byte[]{}, 195) + code);
            // Only 200 and 204 bodies are read; every status other than these and the redirect
            // codes returns false.
            if (code == HttpURLConnection.HTTP_NO_CONTENT || code == HttpURLConnection.HTTP_OK) {
                probeInput = probeConn.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(probeInput, XorDecoder.decode(new byte[]{}, 46)));
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
                String probeContent = builder.toString();
                VLog.d(Base64Decryptor.decryptString(new byte[]{}, 241), Base64Decryptor.decryptString(new byte[]{}, 88) + probeContent);
                // A body matching any portal pattern marks the probe as intercepted
                if (!TextUtils.isEmpty(probeContent)) {
                    // Patterns are recompiled on each call and matched case-insensitively; the
                    // first hit stops the scan.
                    for (String pattern : PORTAL_PATTERNS) {
                        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                        Matcher m = p.matcher(probeContent);
                        if (m.find()) {
                            VLog.d(XorDecoder.decode(new byte[]{}, 142), Base64Decryptor.decryptString(new byte[]{}, 164) + m.group());
                            portalFound = true;
                            break;
                        }
                    }
                }
            } else if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307) {
                // Either throws RedirectException or returns normally, in which case this method
                // returns false.
                handleRedirect(probeRequest, probeConn, code);
            }
            // Streams are closed on the normal path here; each catch block repeats the same
            // cleanup.
            if (probeInput != null) {
                try {
                    probeInput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return portalFound;
        } catch (SSLPeerUnverifiedException e6) {
            VLog.i(XorDecoder.decode(new byte[]{}, 102), XorDecoder.decode(new byte[]{}, 19) + e6);
            if (probeInput != null) {
                try {
                    probeInput.close();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            }
            // A certificate that cannot be verified is reported as interception.
            return true;
        } catch (IOException e9) {
            VLog.i(XorDecoder.decode(new byte[]{}, 21), Base64Decryptor.decryptString(new byte[]{}, 47) + e9);
            e9.printStackTrace();
            if (probeInput != null) {
                try {
                    probeInput.close();
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e52) {
                    e52.printStackTrace();
                }
            }
            // Other I/O failures, including timeouts on reading, count as no interception; a
            // SocketTimeoutException thrown by getResponseCode is also caught here.
            return false;
        } catch (Throwable th) {
            if (probeInput != null) {
                try {
                    probeInput.close();
                } catch (Exception e222) {
                    e222.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e522) {
                    e522.printStackTrace();
                }
            }
            // RedirectException from handleRedirect passes through here and is rethrown after
            // cleanup.
            throw th;
        }
    }

    /**
     * Follows a redirect only while fewer than seven have been taken and a Location header is
     * present; otherwise it returns and the probe reports false.
     */
    private void handleRedirect(ProbeRequest probeRequest, HttpURLConnection probeConn, int responseCode) throws RedirectException {
        VLog.i(Base64Decryptor.decryptString(new byte[]{}, 96), XorDecoder.decode(new byte[]{}, 220) + responseCode);
        String referer = probeRequest.originalUrl;
        if (probeRequest.redirectCount < MAX_REDIRECTS) {
            String location = probeConn.getHeaderField(Base64Decryptor.decryptString(new byte[]{}, 226));
            if (!TextUtils.isEmpty(location)) {
                VLog.d(XorDecoder.decode(new byte[]{}, 117), Base64Decryptor.decryptString(new byte[]{}, 18) + location);
                try {
                    location = new URI(referer).resolve(new URI(location)).toString();
                } catch (URISyntaxException e) {
                    VLog.d(Base64Decryptor.decryptString(new byte[]{}, 73), Base64Decryptor.decryptString(new byte[]{}, 18) + location + XorDecoder.decode(new byte[]{}, 234) + referer);
                    // An unparsable location is dropped without throwing, so this response is
                    // treated as final.
                    return;
                }
                probeRequest.redirectCount++;
                probeRequest.currentUrl = location;
                // The exception carries no data; the new URL travels in probeRequest.
                throw new RedirectException();
            }
        }
    }

    /**
     * Runs the check on a worker thread when called from the main thread and inline otherwise,
     * since Android forbids network I/O on the main thread.
     */
    public void startProbe(final Context context) {
        // A probe already in flight is not duplicated; the caller relies on that probe's notifyAll
        // instead.
        if (this.state == STATE_RUNNING) {
            VLog.i(Base64Decryptor.decryptString(new byte[]{}, 14), Base64Decryptor.decryptString(new byte[]{}, 44) + this.networkType);
            return;
        }
        // Set before dispatch so that isNetworkAvailable's wait condition sees a non-final state.
        this.state = STATE_RUNNING;
        Runnable checkRunner = new Runnable() {
            @Override
            public void run() {
                // Uses the networkType field, which differs between the two shared instances.
                boolean networkAvailable = checkConnectivity(context, networkType);
                synchronized (lock) {
                    // A true result from checkConnectivity means interception, so it maps to
                    // UNAVAILABLE.
                    state = networkAvailable ? NetworkChecker.STATE_UNAVAILABLE : NetworkChecker.STATE_AVAILABLE;
                    // The id is read after the probe, so it reflects the network current when the
                    // result was stored.
                    ssid = resolveNetworkId(context);

                    VLog.i(Base64Decryptor.decryptString(new byte[]{}, 242), Base64Decryptor.decryptString(new byte[]{}, 132) + ssid + Base64Decryptor.decryptString(new byte[]{}, 117) + state);

                    // Wakes every thread blocked in isNetworkAvailable once state and ssid are
                    // both set.
                    lock.notifyAll();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().execute(checkRunner, XorDecoder.decode(new byte[]{}, 234));
        } else {
            checkRunner.run();
        }
    }

    /**
     * Extends Throwable, not Exception, so the generic Exception handler in probeWithRetries does
     * not catch it.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Mutable per-probe record shared between probeWithRetries and handleRedirect.
     */
    public static class ProbeRequest {
        public String currentUrl;
        public String originalUrl;
        /**
         * Starts at zero and is raised only by handleRedirect, which stops following redirects at
         * MAX_REDIRECTS.
         */
        public int redirectCount;

        private ProbeRequest() {
        }
    }
}
