/*
 * Reports, at most once per process for each kind, whether the user has allowed reading the device
 * id and the Android id, using one static flag per kind. The first call reads the global setting,
 * maps it to a status and sends it with no context. Later calls only log.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.PluginEvents.EventReporter;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class ConsentReporter {
    private static boolean deviceIdFlagSet = false;
    private static boolean androidIdFlagSet = false;
    private static final String logTag = Base64Decryptor.decryptString(new byte[] {}, 95);

    // Reports once: 1 = agreed, 2 = refused, -1 = not set.
    public static void reportDeviceIdConsent() {
        if (deviceIdFlagSet) {
            Logger.log(logTag, Base64Decryptor.decryptString(new byte[] {}, 169));
        } else {
            // The flag is set before the setting is read, so even if the read throws, a later call
            // will only log.
            deviceIdFlagSet = true;
            int deviceIdConsentStatus = -1;
            Boolean canReadDeviceId = GlobalSetting.getAgreeReadDeviceId();
            if (canReadDeviceId != null) {
                // A null setting means it was never set and keeps -1. For example, a stored false
                // gives 2 and true gives 1.
                deviceIdConsentStatus = canReadDeviceId ? 1 : 2;
            }
            Logger.log(logTag, XorDecoder.decode(new byte[] {}, 229)
                    + deviceIdConsentStatus);
            EventReporter.report(1130035, null, deviceIdConsentStatus);
        }

    }

    // Reports once: 1 = agreed, 2 = refused, -1 = not set.
    public static void reportAndroidIdConsent() {
        if (androidIdFlagSet) {
            Logger.log(logTag, Base64Decryptor.decryptString(new byte[] {}, 178));
        } else {
            androidIdFlagSet = true;
            int androidIdConsentStatus = -1;
            Boolean canReadAndroidId = GlobalSetting.getAgreeReadAndroidId();
            if (canReadAndroidId != null) {
                androidIdConsentStatus = canReadAndroidId ? 1 : 2;
            }
            Logger.log(logTag, XorDecoder.decode(new byte[] {}, 129)
                    + androidIdConsentStatus);
            // This uses the same mapping as the device id branch, but under event 1130036.
            EventReporter.report(1130036, null, androidIdConsentStatus);
        }
    }
}
