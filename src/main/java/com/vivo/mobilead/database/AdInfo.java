/*
 * Holds one ad's raw content and header along with its load and click counters, timestamps and
 * descriptive fields that are filled in through setters after construction. parsePageCode extracts
 * a short code from the raw content and caches it in pageCode, which toString then includes. The
 * static replaceParams helper substitutes map values into a URL string, one key at a time. No
 * method here synchronises, so the counters and fields rely on the caller for any cross-thread
 * ordering.
 */
package com.vivo.mobilead.database;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil2;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import com.vivo.mobilead.manager.ExceptionManager;
import com.vivo.mobilead.model.ad.AdModel;

import java.util.Map;

public class AdInfo {
    private String rawContent;
    private String rawHeader;
    private long createTime;
    private int loadCount;
    private int clickCount;
    private long lastLoadTime;
    private String adId;
    private String appName;
    private int type;
    private int flag = 0;
    private String url;
    private String packageName;
    private AdModel adModel;
    private int retryCount;
    private String pageCode;

    private String reportMsg;

    /**
     * Used for a newly seen ad: the creation time is taken from the system clock and the counters
     * start as if it has been loaded once and never clicked.
     */
    public AdInfo(String rawContent, String rawHeader) {
        this.rawContent = rawContent;
        this.rawHeader = rawHeader;

        createTime = System.currentTimeMillis();
        loadCount = 1;
        clickCount = 0;
        // -1 marks that no last-load time has been recorded yet; setLastLoadTime replaces it.
        lastLoadTime = -1;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Rebuilds an instance with every timestamp and counter supplied by the caller, so unlike the
     * two-argument constructor nothing is reset or read from the clock.
     */
    public AdInfo(String rawContent, String rawHeader, long createTime, int loadCount, int clickCount, long lastLoadTime) {
        this.rawContent = rawContent;
        this.rawHeader = rawHeader;
        this.createTime = createTime;
        this.loadCount = loadCount;
        this.clickCount = clickCount;
        this.lastLoadTime = lastLoadTime;
    }

    /**
     * Parses the page code from the raw content: up to three characters, starting six characters after the marker.
     *
     * @return pageCode
     */
    public String parsePageCode() {
        String marker = Base64Decryptor.decryptString(new byte[]{}, 149);
        // If the content is null, empty or lacks the marker, nothing is parsed and the method
        // returns whatever pageCode already holds, which is null until a parse succeeds.
        if (!TextUtils.isEmpty(rawContent) && rawContent.contains(marker)) {
            int idx = rawContent.indexOf(marker) + 6;
            int end = idx + 3;
            // Clamps the slice to the end of the string. For example, with the marker at index 10,
            // idx is 16 and end is 19. A 30-character content gives substring(16, 19), three
            // characters, while an 18-character content meets 19 > 17 and gives substring(16), two
            // characters.
            if (end > rawContent.length() - 1) {
                pageCode = rawContent.substring(idx);
            } else {
                pageCode = rawContent.substring(idx, end);
            }

            LogUtil2.debug(XorDecoder.decode(new byte[]{}, 211), XorDecoder.decode(new byte[]{}, 166) + pageCode);

        }
        // The parsed value is also stored in the field, so toString shows it after this call.
        return pageCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getFlag() {
        return flag;
    }

    public String getUrl() {
        return url;
    }

    public String getAppName() {
        return appName;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getAdId() {
        return adId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getClickCount() {
        return clickCount;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public void setReportMsg(String reportMsg) {
        this.reportMsg = reportMsg;
    }

    public String getReportMsg() {
        // Callers always get a non-null string, with "" standing in for both null and empty.
        return TextUtils.isEmpty(reportMsg) ? "" : reportMsg;
    }

    public String getRawContent() {
        return rawContent;
    }

    @Override
    public String toString() {
        // Each field is preceded by a decoded label, and the string-valued fields are wrapped in
        // single quotes.
        return XorDecoder.decode(new byte[]{}, 1) + lastLoadTime +
                XorDecoder.decode(new byte[]{}, 248) + rawContent + '\'' +
                Base64Decryptor.decryptString(new byte[]{}, 181) + createTime +
                XorDecoder.decode(new byte[]{}, 157) + loadCount +
                Base64Decryptor.decryptString(new byte[]{}, 73) + clickCount +
                XorDecoder.decode(new byte[]{}, 185) + rawHeader + '\'' +
                Base64Decryptor.decryptString(new byte[]{}, 75) + adId +
                '\'' + XorDecoder.decode(new byte[]{}, 91) + appName +
                '\'' + XorDecoder.decode(new byte[]{}, 133) + packageName +
                '\'' + Base64Decryptor.decryptString(new byte[]{}, 198) + type +
                Base64Decryptor.decryptString(new byte[]{}, 241) + flag + XorDecoder.decode(new byte[]{}, 151) + pageCode +
                '\'' + XorDecoder.decode(new byte[]{}, 34) + reportMsg + '\'' +
                '}';
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getType() {
        return type;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public String getRawHeader() {
        return rawHeader;
    }

    /**
     * A null map returns the URL untouched. Each key whose value is null or empty is skipped, and
     * every other value is applied through ExceptionManager.replaceParam to the output of the
     * previous replacement, in the map's key iteration order.
     */
    public static String replaceParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        String result = url;

        for (String key : params.keySet()) {
            String param = params.get(key);
            if (!TextUtils.isEmpty(param)) {
                result = ExceptionManager.replaceParam(result, key, param);
            }
        }
        return result;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
