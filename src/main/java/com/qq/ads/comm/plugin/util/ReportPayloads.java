/*
 * Builds JSON payloads that describe the SDK, plugin and app context, and turns text into URL-safe
 * Base64 of AesCodec output. buildSdkInfo and buildRequestPayload each assemble a JSONObject and
 * pass its text through compressAndEncode. Both return an empty string on any exception.
 * decodeAndDecompress undoes the Base64 and AesCodec steps.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.apkmanager.AppInstallChecker;
import com.qq.e.comm.plugin.common.CharsetConstants;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import org.json.JSONObject;

public class ReportPayloads {
    private static final String TAG = Base64Decryptor.decryptString(new byte[]{}, 253);

    public static String buildSdkInfo() {
        String result = "";
        // The event fires before any work, so it is reported even if building fails.
        com.qq.e.comm.plugin.PluginEvents.EventReporter.report(1408000, null);
        try {
            JSONObject packedContent = new JSONObject();
            Pair<?, ?> plugin = PluginInfoCache.getInfo();
            // Plugin info is optional; when the cache holds none, only the version entry is
            // written.
            if (plugin != null) {
                packedContent.put(Base64Decryptor.decryptString(new byte[]{}, 219), plugin.first);
            }
            // Joins the SDK version and the plugin manager's plugin version, with a separator,
            // into one string.
            String sdkInfo = SDKStatus.getSDKVersion() + Base64Decryptor.decryptString(new byte[]{}, 39) + GDTADManager.getInstance().getPM().getPluginVersion();
            packedContent.put(XorDecoder.decode(new byte[]{}, 44), sdkInfo);

            String json = packedContent.toString();
            result = compressAndEncode(json);
            Logger.debug(TAG, XorDecoder.decode(new byte[]{}, 34), new Object[]{json, result});
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            result = "";
        }

        return result;
    }

    public static String buildRequestPayload(String category) {
        String result = "";
        try {
            JSONObject packedContent = new JSONObject();
            packedContent.put(XorDecoder.decode(new byte[]{}, 101), AppInstallChecker.Query.check(GDTADManager.getInstance().getAppContext(), XorDecoder.decode(new byte[]{}, 50)));
            packedContent.put(Base64Decryptor.decryptString(new byte[]{}, 141), com.qq.e.comm.plugin.client.ClientInfo.get());
            // Only the placement flags depend on the category argument; the other entries come
            // from app and client state.
            packedContent.put(XorDecoder.decode(new byte[]{}, 221), AdFlags.getOrientedPlacementFlags(category));
            packedContent.put(Base64Decryptor.decryptString(new byte[]{}, 50), AppVersionUtil.getGdtVersion());

            String json = packedContent.toString();
            result = compressAndEncode(json);
            Logger.debug(TAG, Base64Decryptor.decryptString(new byte[]{}, 158), new Object[]{json, result});
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            result = "";
        }

        return result;
    }

    public static String compressAndEncode(String content) throws AesCodec.DecryptException {
        String value = "";
        // Null or empty input logs an error and returns an empty string without encoding.
        if (TextUtils.isEmpty(content)) {
            Logger.error(Base64Decryptor.decryptString(new byte[]{}, 180), Base64Decryptor.decryptString(new byte[]{}, 238));
        } else {
            // Flags 10 are Base64.URL_SAFE (8) plus Base64.NO_WRAP (2), so the text uses - and _
            // and has no line breaks; a pattern is then stripped from the result.
            value = Base64.encodeToString(AesCodec.encode(content.getBytes(CharsetConstants.CHARSET)), 10).replaceAll(Base64Decryptor.decryptString(new byte[]{}, 222), "");
            Logger.debug(Base64Decryptor.decryptString(new byte[]{}, 0) + content + XorDecoder.decode(new byte[]{}, 105) + value, new Object[0]);
        }
        return value;
    }

    public static String decodeAndDecompress(String encoded) throws AesCodec.DecryptException {
        // Null or empty input returns an empty string without calling AesCodec.
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        // This must use the same flags, 10, as compressAndEncode; failures from AesCodec.decode
        // propagate to the caller.
        byte[] bytes = Base64.decode(encoded, 10);
        return new String(AesCodec.decode(bytes), CharsetConstants.CHARSET);
    }
}
