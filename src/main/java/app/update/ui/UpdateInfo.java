/*
 * Reads the update's fields from a string map, where a missing key reads as an empty string, and
 * keeps the download's flags and id alongside them; the network check uses the bootstrap's
 * context.
 */
package app.update.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

import ads.bootstrap.SdkBootstrap;

/**
 * The update that the update info map describes (package, APK url, version code, mode: 0 download, 1 market,
 * 2 browser, texts and file name) and the state of its download.
 */
public class UpdateInfo {
    private final HashMap<String, String> data;
    private boolean downloaded;
    private boolean downloading;
    private long downloadId;

    public UpdateInfo(HashMap<String, String> data) {
        this.data = data;
    }

    /**
     * Missing keys come back as an empty string instead of null, so callers can handle the text
     * without a null check.
     */
    private String get(String key) {
        String value = data.get(key);
        return value == null ? "" : value;
    }

    public String getPackageName() {
        return get("packageName");
    }

    public String getUrl() {
        return get("url");
    }

    public String getVersionCode() {
        return get("versionCode");
    }

    public int getUpdateMode() {
        try {
            // A missing or non-numeric mode, such as "" or "abc", parses to 0, the download mode,
            // while "2" gives 2.
            return Integer.parseInt(get("updateMode"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getDescription() {
        return get("description");
    }

    public String getTitle() {
        return get("title");
    }

    public String getNotificationText() {
        return get("notificationText");
    }

    public String getFileName() {
        return get("fileName");
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public boolean isNetworkAvailable() {
        // This uses SdkBootstrap's context instead of one passed in, so the bootstrap must already
        // hold a context when this is called.
        ConnectivityManager manager = (ConnectivityManager) SdkBootstrap.obtain().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is false when there is no active network or when it is not yet connected.
        NetworkInfo active = manager.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }
}
