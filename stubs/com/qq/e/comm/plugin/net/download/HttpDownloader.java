// Stand-in for the ad network SDK's downloader (com.qq.e.comm.plugin.net.download.HttpDownloader): downloads the URL
// into the file over HTTP when made, trying up to the given number of times; on failure the code is the HTTP status,
// or -1 when no answer came.
package com.qq.e.comm.plugin.net.download;

import com.qq.e.comm.plugin.net.HttpConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
    private int errorCode = -1;
    private String errorMessage;
    private boolean success;

    public HttpDownloader(String url, File file, int attempts, HttpConfig config) {
        for (int i = 0; i < Math.max(attempts, 1) && !success; i++) {
            download(url, file, config);
        }
    }

    private void download(String url, File file, HttpConfig config) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setUseCaches(config.cache);
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                errorCode = code;
                errorMessage = "HTTP " + code;
                return;
            }
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            success = true;
        } catch (IOException e) {
            errorCode = -1;
            errorMessage = String.valueOf(e);
            file.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
