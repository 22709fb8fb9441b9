/*
 * Gives access to one shared manager that wraps an ObFileRealUtils helper, built from the
 * SdkBootstrap context, and offers three string reads that forward to it. Each read returns an
 * empty string when the helper is null.
 */
package app.fileutil;

import com.umeng.commonsdk.statistics.common.ObFileRealUtils;

import ads.bootstrap.SdkBootstrap;
import app.base.SingletonBase;

public class ObFileManager extends SingletonBase {

    public ObFileRealUtils fileUtils = null;

    public ObFileManager() {
        fileUtils = ObFileRealUtils.getInstance(SdkBootstrap.obtain().getContext());
    }

    public static ObFileManager obtain() {
        return (ObFileManager) SingletonBase.getInstance(ObFileManager.class);
    }

    /**
     * The next three methods take the same guard, so a null helper ignores the key and any
     * defaultValue argument and returns an empty string.
     */
    public String readString(String key) {
        String val = "";
        if (fileUtils == null) {
            return val;
        }
        return fileUtils.mapKey(key);
    }

    public String readStringFlag(String key, boolean defaultValue) {
        String val = "";
        if (fileUtils == null) {
            return val;
        }
        return fileUtils.resolveName(key, defaultValue);
    }

    public String readPair(String key, String defaultValue) {
        String val = "";
        if (fileUtils == null) {
            return val;
        }
        return fileUtils.findSectionValue(key, defaultValue);
    }
}
