/*
 * Sends bidding event reports and bidding result reports as HTTP GET requests, putting encoded
 * values into URL templates taken from the ad info. Both report methods first fire a plugin event.
 * While a remote integer setting equals 1, they then skip any id and bidder pair already in
 * reportedKeys, and after sending they record the pair. Every value goes through
 * ReportPayloads.compressAndEncode to become a string. reportWithId parks an encoded value under
 * an id in pendingIds until takePendingId removes it, so a parked value can be taken once.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.PluginEvents;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BiddingReporter {
    /**
     * Maps an id to its encoded value; reportWithId fills it and takePendingId empties it entry by
     * entry, and a second put for the same id overwrites the first.
     */
    private static final Map<String, String> pendingIds = new HashMap<>();
    /**
     * Holds keys from buildBiddingKey for reports already sent; the shown code only adds entries,
     * so the set grows for the life of the process.
     */
    private static final Set<String> reportedKeys = new HashSet<>();
    private static final String logTag = XorDecoder.decode(new byte[]{}, 45);

    /**
     * Example: 250 becomes the string "250" before encoding; an encoding failure propagates to the
     * caller.
     */
    public static String encodeValue(int value) throws AesCodec.DecryptException {
        return ReportPayloads.compressAndEncode(String.valueOf(value));
    }

    /**
     * Returns null when nothing is parked for the id; a hit removes the entry, so a second call
     * for the same id returns null.
     */
    public static String takePendingId(String transId) {
        return pendingIds.remove(transId);
    }

    // Key identifying one report per id and bidder instance.
    private static String buildBiddingKey(String transId, IBidding bidder) {
        // Appends the bidder's hash code in decimal, so "t1" and 42 give "t142"; bidder must be
        // non-null or hashCode throws.
        return transId + bidder.hashCode();
    }

    public static void reportBiddingEvent(int errorCode, int type, String transId, String adId, BaseAdInfo adInfo, PluginEvents.ReportContext context, IBidding bidder) {
        boolean success;

        // The plugin event fires before the duplicate check, so it is sent even when the report
        // itself is skipped.
        PluginEvents.EventReporter.report(1408005, context, type);

        // Duplicates are skipped only while the setting is on; with it off every call goes ahead,
        // yet the key is still recorded at the end.
        if (isBiddingEnabled()) {
            success = isReported(adId, bidder);
        } else {
            success = false;
        }

        if (success) {
            Logger.debug(logTag, XorDecoder.decode(new byte[]{}, 6));
            return;
        }
        Logger.debug(logTag, Base64Decryptor.decryptString(new byte[]{}, 0), new Object[]{Integer.valueOf(errorCode), Integer.valueOf(type), transId, adId});

        // Type 1 sends the ad's event URL; types 2, 3, 4 and 10001 send an error report with code
        // 5051 or 5052, and only when adInfo is null; other types send nothing beyond the event.
        switch (type) {
            case 1: {
                if (adInfo != null) {
                    reportReplacingParams(adInfo.getBiddingEventUrl(), transId, errorCode);
                }
                break;
            }
            case 3:
            case 4:
            case 10001: {
                if (adInfo == null) {
                    reportError(adId, 5052);
                    break;
                }
                break;
            }
            case 2: {
                if (adInfo == null) {
                    reportError(adId, 5051);
                    break;
                }
                break;
            }
            default:
                break;
        }

        // The key uses adId, matching the duplicate check above, and is recorded whatever the
        // switch did.
        reportedKeys.add(buildBiddingKey(adId, bidder));
    }

    public static void reportBiddingResult(int action, BaseAdInfo adInfo, String transId, PluginEvents.ReportContext context, IBidding bidder) {
        boolean success;

        PluginEvents.EventReporter.report(1408004, context);

        // Unlike reportBiddingEvent, this duplicate check is keyed on transId.
        if (isBiddingEnabled()) {
            success = isReported(transId, bidder);
        } else {
            success = false;
        }

        if (success) {
            Logger.debug(logTag, XorDecoder.decode(new byte[]{}, 170));
            return;
        }
        if (adInfo != null) {
            reportWithCode(adInfo.getBiddingResultUrl(), action);
        }
        reportedKeys.add(buildBiddingKey(transId, bidder));
    }

    /**
     * No request is sent here: the encoded value is only parked for takePendingId, and null or
     * empty ids and encoding failures leave the map unchanged.
     */
    public static void reportWithId(String transId, int value) {
        if (TextUtils.isEmpty(transId)) {
            return;
        }
        try {
            String encoded = encodeValue(value);
            Logger.debug(logTag, Base64Decryptor.decryptString(new byte[]{}, 101), new Object[]{encoded});
            pendingIds.put(transId, encoded);
        } catch (AesCodec.DecryptException e) {
            Logger.debug(logTag, XorDecoder.decode(new byte[]{}, 74) + e.getMessage(), e);
        }
    }

    public static void reportReplacingParams(String templateUrl, String transId, int value) {
        if (TextUtils.isEmpty(templateUrl)) {
            return;
        }
        try {
            String encoded = encodeValue(value);
            // String.replace swaps every occurrence of each marker, so a template may carry a
            // marker more than once.
            String reportUrl = templateUrl.replace(Base64Decryptor.decryptString(new byte[]{}, 158), encoded)
                    .replace(XorDecoder.decode(new byte[]{}, 167), transId)
                    .replace(Base64Decryptor.decryptString(new byte[]{}, 138), Base64Decryptor.decryptString(new byte[]{}, 202));
            Logger.debug(logTag, Base64Decryptor.decryptString(new byte[]{}, 60), new Object[]{Integer.valueOf(value), encoded, transId});
            // The request is made only when encoding succeeded; a failure skips it and is logged
            // below.
            HttpRequestUtil.sendGetRequest(reportUrl, true);
        } catch (AesCodec.DecryptException e) {
            Logger.debug(logTag, XorDecoder.decode(new byte[]{}, 226) + e.getMessage(), e);
        }
    }

    private static boolean isBiddingEnabled() {
        // A missing setting falls back to 0, which leaves duplicate suppression off.
        return GDTADManager.getInstance().getSM().getInteger(Base64Decryptor.decryptString(new byte[]{}, 236), 0) == 1;
    }

    public static void reportWithCode(String templateUrl, int value) {
        if (TextUtils.isEmpty(templateUrl)) {
            return;
        }
        try {
            String encoded = encodeValue(value);
            Logger.debug(logTag, Base64Decryptor.decryptString(new byte[]{}, 5), new Object[]{Integer.valueOf(value), encoded});
            // Only one marker is replaced here; action codes from reportBiddingResult are encoded
            // the same way as event values.
            HttpRequestUtil.sendGetRequest(templateUrl.replace(XorDecoder.decode(new byte[]{}, 1), encoded), true);
        } catch (AesCodec.DecryptException e) {
            Logger.debug(logTag, XorDecoder.decode(new byte[]{}, 196) + e.getMessage(), e);
        }
    }

    private static boolean isReported(String transId, IBidding bidder) {
        return reportedKeys.contains(buildBiddingKey(transId, bidder));
    }

    private static void reportError(String adId, int errorCode) {
        // The URL is a fixed base plus two query parameters, the ad id and the error code, and the
        // code is sent without going through encodeValue.
        String newUrl = ConfigReader.withParam(ConfigReader.withParam(XorDecoder.decode(new byte[]{}, 197), XorDecoder.decode(new byte[]{}, 124), adId), Base64Decryptor.decryptString(new byte[]{}, 19), String.valueOf(errorCode));
        Logger.debug(logTag, Base64Decryptor.decryptString(new byte[]{}, 207), new Object[]{newUrl});
        HttpRequestUtil.sendGetRequest(newUrl, true);
    }
}
