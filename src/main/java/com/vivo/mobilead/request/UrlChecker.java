/*
 * Checks whether a URL answers with a 2xx or 3xx status. It opens an HttpURLConnection, sends a
 * request with the uuid as a header and reads the response code; any exception yields false. HTTPS
 * connections get HttpUtils' TLS socket factory first. When AdManager has a context and the
 * network is unavailable, it returns false without connecting.
 */
package com.vivo.mobilead.request;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.ConfigReader;
import com.vivo.mobilead.util.LogUtil2;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.AppConfig;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlChecker extends BaseHttp {

    /**
     * Returns true only for codes 200 through 399; malformed URLs, timeouts, I/O errors and other
     * exceptions are logged and fall through to false.
     */
    public boolean isReachable(String url) {
        Context context = AdManager.getInstance().getContext();
        // With no context the network check is skipped and the connection is tried anyway.
        if (context != null) {
            if (NetworkUtils.isNetworkUnavailable(AdManager.getInstance().getContext())) {
                return false;
            }
        }
        HttpURLConnection conn = null;
        try {
            URL connurl = new URL(url);
            conn = openConnection(connurl);
            // Connect and read each wait up to 10 seconds, so one call can block for about 20
            // seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.setRequestMethod(XorDecoder.decode(
                    new byte[]{
                    }, 122));

            conn.setRequestProperty(XorDecoder.decode(
                    new byte[]{
                    }, 149), AppConfig.getInstance().getUuid());

            // getResponseCode sends the request; it returns -1 when no valid HTTP status comes
            // back, which is outside the range and gives false.
            int responseCode = conn.getResponseCode();
            LogUtil2.debug(Base64Decryptor.decryptString(
                    new byte[]{
                    }, 215), XorDecoder.decode(
                    new byte[]{
                    }, 32) + responseCode);

            // 2xx and 3xx responses count as reachable
            return responseCode >= HttpURLConnection.HTTP_OK
                    && responseCode <= (HttpURLConnection.HTTP_BAD_REQUEST - 1);
        } catch (EOFException eof) {
            // EOFException must be caught before IOException because it is a subclass; every catch
            // logs and falls through to the false return.
            LogUtil2.error(XorDecoder.decode(
                    new byte[]{
                    }, 220), Base64Decryptor.decryptString(
                    new byte[]{
                    }, 225), eof);
        } catch (IOException e) {
            LogUtil2.error(Base64Decryptor.decryptString(
                    new byte[]{
                    }, 192), XorDecoder.decode(
                    new byte[]{
                    }, 224), e);
        } catch (Exception e2) {
            LogUtil2.error(XorDecoder.decode(
                    new byte[]{
                    }, 173), XorDecoder.decode(
                    new byte[]{
                    }, 199), e2);
        } finally {
            try {
                ConfigReader.closeQuietly(new Closeable[]{null});
                ConfigReader.closeQuietly(new Closeable[]{null});
                // conn is still null when the URL is malformed or opening fails.
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e2) {
                LogUtil2.error(XorDecoder.decode(
                        new byte[]{
                        }, 182), Base64Decryptor.decryptString(
                        new byte[]{
                        }, 246) + e2);
            }

        }
        return false;
    }

    /**
     * Only HTTPS connections are changed; plain HTTP ones come back as opened, and nothing
     * connects until a later call such as getResponseCode.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn instanceof HttpsURLConnection) {
            HttpUtils.setTlsSocketFactory((HttpsURLConnection) conn);
        }
        return conn;
    }
}
