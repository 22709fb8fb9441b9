/*
 * Reads startup settings once from an INI file in the app's external files directory and pushes
 * them into logging and device identity setup. getInstance creates the single instance and runs
 * loadConfig. loadConfig uses IniParser to load the file, then looks up a mode value and a series
 * of string settings, storing each in a field. A mode of 1 turns on SDK logging with session and
 * page tracking off, and non-empty strings are forwarded to DeviceIdentity.
 */
package app.startup.config;

import android.content.Context;
import android.text.TextUtils;

import com.velraria.DeviceIdentity;
import com.umeng.commonsdk.statistics.common.LogUtil;

import app.sdk.core.common.logging.LogSettings;
import ads.bootstrap.SdkBootstrap;
import ads.bootstrap.SdkConfig;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.File;

/**
 * Holds the values read from the startup configuration file.
 */
public class StartupConfig {
    public static StartupConfig instance;
    /**
     * Stays -1 unless the file supplies a non-empty mode value. Only the value 1 changes the
     * logging setup.
     */
    public int mode = -1;
    public String sdkAppId;
    public String sdkChannel;
    public String sdkSecret;
    public String sdkEndpoint;
    public String sdkTag;
    public String sdkRegion;
    public String sdkDeviceId;
    public String sdkUserId;
    public String sdkToken;
    public String sdkVersion;

    /**
     * Creates the instance and loads the configuration on the first call only. Later calls return
     * the same object without rereading the file.
     */
    public static StartupConfig getInstance() {
        if (instance == null) {
            instance = new StartupConfig();
            instance.loadConfig();
        }
        return instance;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Loads the configuration file from the external files directory and applies its values.
     */
    public final void loadConfig() {
        // Falls back to an empty directory path when there is no context or no external files
        // directory. new File with an empty parent resolves the file name against the platform's
        // default directory instead.
        String externalFilesPath = "";
        File iniFile;
        Context context = SdkBootstrap.obtain().getContext();
        if (context != null) {
            if (SdkBootstrap.obtain().getContext().getExternalFilesDir(null) != null) {
                externalFilesPath = SdkBootstrap.obtain().getContext().getExternalFilesDir(null).getAbsolutePath();
            } else {
                LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 128), XorDecoder.decode(new byte[]{}, 225));
            }
        } else {
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 180), Base64Decryptor.decryptString(new byte[]{}, 238));
        }
        if (TextUtils.isEmpty(externalFilesPath)) {
            externalFilesPath = "";
        }
        String pathMessage = Base64Decryptor.decryptString(new byte[]{}, 216) + externalFilesPath;
        LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 112), pathMessage);
        iniFile = new File(externalFilesPath, Base64Decryptor.decryptString(new byte[]{}, 157));

        // When the file is missing, every setting is skipped, leaving mode at -1 and all fields
        // null.
        if (iniFile.exists()) {
            try {
                // A read failure is printed and ignored. Sections parsed before the failure stay
                // in IniParser, and the lookups below still run against them.
                IniParser.load(iniFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String fileMessage = Base64Decryptor.decryptString(new byte[]{}, 229) + iniFile.getPath();
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 53), fileMessage);
            Boolean.parseBoolean(IniParser.getProperty(XorDecoder.decode(new byte[]{}, 247), Base64Decryptor.decryptString(new byte[]{}, 198)));
            String cacheVal = IniParser.getProperty(Base64Decryptor.decryptString(new byte[]{}, 24), XorDecoder.decode(new byte[]{}, 196));
            if (!TextUtils.isEmpty(cacheVal)) {
                // Parsed only when the value is non-empty. The parsed value is also handed to
                // DeviceIdentity as its cache flag.
                mode = Integer.valueOf(cacheVal);
                DeviceIdentity.saveCacheFlag(mode);
            }
            // Builds a config with logging on and session and page tracking off, then copies its
            // log flag to both LogSettings and SdkBootstrap.
            if (mode == 1) {
                SdkConfig.SdkConfigBuilder configBuilder = new SdkConfig.SdkConfigBuilder();
                configBuilder.disableSessionTracking();
                configBuilder.setLogEnabled(true);
                configBuilder.disablePageTracking();
                SdkConfig sdkConfig = configBuilder.build();
                if (sdkConfig != null) {
                    LogSettings.getInstance().setLogEnabled(sdkConfig.isLogEnabled());
                }
                SdkBootstrap.obtain().setLogEnabled(sdkConfig.isLogEnabled());
            }
            // Each setting below follows one pattern: the field takes whatever getProperty
            // returns, which is null when the key is absent. DeviceIdentity is updated only for
            // non-empty values, so absent keys leave its existing value in place.
            sdkAppId = IniParser.getProperty(Base64Decryptor.decryptString(new byte[]{}, 123), XorDecoder.decode(new byte[]{}, 52));
            if (!TextUtils.isEmpty(sdkAppId)) DeviceIdentity.setAppId(sdkAppId);

            sdkChannel = IniParser.getProperty(Base64Decryptor.decryptString(new byte[]{}, 190), Base64Decryptor.decryptString(new byte[]{}, 71));
            if (!TextUtils.isEmpty(sdkChannel)) DeviceIdentity.setChannel(sdkChannel);

            sdkSecret = IniParser.getProperty(XorDecoder.decode(new byte[]{}, 28), XorDecoder.decode(new byte[]{}, 96));
            if (!TextUtils.isEmpty(sdkSecret)) DeviceIdentity.setSecret(sdkSecret);

            sdkEndpoint = IniParser.getProperty(XorDecoder.decode(new byte[]{}, 96), Base64Decryptor.decryptString(new byte[]{}, 160));
            if (!TextUtils.isEmpty(sdkEndpoint)) DeviceIdentity.setEndpoint(sdkEndpoint);

            sdkTag = IniParser.getProperty(XorDecoder.decode(new byte[]{}, 245), XorDecoder.decode(new byte[]{}, 28));
            if (!TextUtils.isEmpty(sdkTag)) DeviceIdentity.setTag(sdkTag);

            sdkRegion = IniParser.getProperty(XorDecoder.decode(new byte[]{}, 122), XorDecoder.decode(new byte[]{}, 42));
            if (!TextUtils.isEmpty(sdkRegion)) DeviceIdentity.setRegion(sdkRegion);

            sdkDeviceId = IniParser.getProperty(Base64Decryptor.decryptString(new byte[]{}, 242), Base64Decryptor.decryptString(new byte[]{}, 230));
            if (!TextUtils.isEmpty(sdkDeviceId)) DeviceIdentity.setDeviceId(sdkDeviceId);

            sdkUserId = IniParser.getProperty(Base64Decryptor.decryptString(new byte[]{}, 154), XorDecoder.decode(new byte[]{}, 47));
            if (!TextUtils.isEmpty(sdkUserId)) DeviceIdentity.setUserId(sdkUserId);

            sdkVersion = IniParser.getProperty(XorDecoder.decode(new byte[]{}, 22), Base64Decryptor.decryptString(new byte[]{}, 42));
            if (!TextUtils.isEmpty(sdkVersion)) DeviceIdentity.setVersion(sdkVersion);

            sdkToken = IniParser.getProperty(XorDecoder.decode(new byte[]{}, 174), XorDecoder.decode(new byte[]{}, 18));
            if (!TextUtils.isEmpty(sdkToken)) DeviceIdentity.setToken(sdkToken);

        } else {
            // Logged when no file exists at the computed path.
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 50), XorDecoder.decode(new byte[]{}, 200));
        }

    }
}
