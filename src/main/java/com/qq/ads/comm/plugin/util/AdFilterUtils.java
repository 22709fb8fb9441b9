/*
 * Utility methods that decide which ads from a server response may be shown. parseAdsResponse
 * walks the response down to one placement's ad array. At each level that is missing or non-zero
 * it reports a load error and returns a code pair. filterAds then compares each app-related ad's
 * expected install status (1 or 2) with whether its target package is installed on the device,
 * keeps the ads that agree and reports the dropped ones individually and in a batch.
 * checkApkInstallState applies the same comparison to a single ad. The only shared state is the
 * lazily computed hasQueryPermission flag, read through hasRequiredPermission.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.FilteredAdRecorder;
import com.qq.e.comm.plugin.apkmanager.AppInstallChecker;
import com.qq.e.comm.plugin.apkmanager.state.ApkStateManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.PluginEvents.ErrorReport;
import com.qq.e.comm.plugin.PluginEvents.EventReporter;
import com.qq.e.comm.plugin.PluginEvents.ReportContext;
import com.qq.e.comm.plugin.stats.LoadErrorReporter;
import com.qq.e.comm.plugin.stats.RequestInfoFormatter;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdFilterUtils {
    /**
     * Cached result of hasRequiredPermission: null until first computed, then fixed for the life
     * of the process. It is volatile so that the double-checked lock in that method publishes the
     * value to other threads.
     */
    private static volatile Boolean hasQueryPermission;

    // 2: installed but should not be; 1: not installed but should be; 0: no mismatch
    public static int checkApkInstallState(Context context, JSONObject adData) {
        boolean isNativeAppDownload = AppInfoParser.isDownloadAppType(adData);
        boolean typeTwentyFive = isTypeTwentyFive(adData);
        boolean typeThousand = isTypeThousand(adData);
        JSONObject nativeApp = adData.optJSONObject(
                Base64Decryptor.decryptString(new byte[]{}, 33));
        String pkgName = null;
        if (nativeApp != null) {
            pkgName = nativeApp.optString(
                    Base64Decryptor.decryptString(new byte[]{}, 60));
        }
        // A type-1000 ad takes part only when it names a package; without one, no check is made
        // and the method returns 0.
        boolean isNoAppDownload = typeThousand && !TextUtils.isEmpty(pkgName);
        if (isNativeAppDownload || typeTwentyFive || isNoAppDownload) {
            // The package to check depends on the ad type: download ads take it from
            // AppInfoParser, type 25 uses a fixed name, and type 1000 keeps the name read from the
            // nested object above.
            if (isNativeAppDownload) {
                pkgName = AppInfoParser.getAppDownloadUrl(adData);
            } else if (typeTwentyFive) {
                pkgName = Base64Decryptor.decryptString(new byte[]{}, 158);
            }
            // Uses the caller's context, whereas filterAds uses the application context from
            // GDTADManager.
            boolean isAppInstalled = AppInstallChecker.isInstalled(context, pkgName);
            int status = adData.optInt(
                    Base64Decryptor.decryptString(new byte[]{}, 149));
            // Example: an installed app with status 1 yields 2 and a missing app with status 2
            // yields 1. Any other status, including 0 when the field is absent, yields 0.
            if (isAppInstalled && status == 1) {
                return 2;
            } else if (!isAppInstalled && status == 2) {
                return 1;
            }
        }
        return 0;
    }

    public static long getAdDeadline(BaseAdInfo adInfo) {
        // The current-time value chosen for a null adInfo is never used, because both paths that
        // use expireTime require a non-null adInfo.
        long expireTime = adInfo == null ? SystemClock.elapsedRealtime()
                : adInfo.getExpireTime();
        if (adInfo != null
                && adInfo.hasExpireTime()) {
            // large values are wall-clock times and get moved onto the elapsed-realtime clock
            if (expireTime >= 157680000000L) {
                // Example: an expire time 60000 ms after the current wall time becomes
                // elapsedRealtime() + 60000. Values below the threshold are returned unchanged, as
                // already on the elapsed clock.
                expireTime -= System.currentTimeMillis();
                return expireTime + SystemClock.elapsedRealtime();
            } else {
                return expireTime;
            }
        }
        // Without an expire time, the current elapsed time is returned as the deadline.
        return SystemClock.elapsedRealtime();
    }

    /**
     * On success, returns the ad array with the pair (2000, 2000). Otherwise it returns null with
     * a pair whose second value names the failed step: 2001 for a non-zero top-level return code,
     * 2002 for no data object, 2003 for no entry for adPosId, 2004 for a non-zero placement error
     * and 2005 for an empty or absent ad array. Every failure is also sent to LoadErrorReporter,
     * with isSplashSuccess passed through.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdsResponse(JSONObject response,
                                                                           String adPosId,
                                                                           ReportContext reportContext,
                                                                           boolean isSplashSuccess) {
        Pair<JSONArray, Pair<Integer, Integer>> result;
        int retCode = response.optInt(XorDecoder.decode(new byte[]{}, 3));
        if (retCode != 0) {
            LoadErrorReporter.reportLoadError(reportContext, retCode, isSplashSuccess);
            // The returned first value is 5004, but the server's own return code is what gets
            // reported.
            result = new Pair<>(null, new Pair<>(5004, 2001));
        } else {
            JSONObject data = response.optJSONObject(
                    XorDecoder.decode(new byte[]{}, 119));
            if (data == null) {
                LoadErrorReporter.reportLoadError(reportContext, 5004, isSplashSuccess);
                result = new Pair<>(null, new Pair<>(5004, 2002));
            } else {
                JSONObject placementData = data.optJSONObject(adPosId);
                if (placementData == null) {
                    LoadErrorReporter.reportLoadError(reportContext, 5004, isSplashSuccess);
                    result = new Pair<>(null, new Pair<>(5004, 2003));
                } else {
                    int errorCode = placementData.optInt(
                            XorDecoder.decode(new byte[]{}, 247));
                    if (errorCode != 0) {
                        // Unlike the other failures, the placement's own error code is both
                        // reported and returned as the first value.
                        LoadErrorReporter.reportLoadError(reportContext, errorCode, isSplashSuccess);
                        result = new Pair<>(null, new Pair<>(errorCode, 2004));
                    } else {
                        JSONArray ads = placementData.optJSONArray(
                                XorDecoder.decode(new byte[]{}, 158));
                        if (ads != null && ads.length() > 0) {
                            result = new Pair<>(ads, new Pair<>(2000, 2000));
                        } else {
                            // An empty array is reported as 5025, while the returned first value
                            // stays 5004.
                            LoadErrorReporter.reportLoadError(reportContext, 5025, isSplashSuccess);
                            result = new Pair<>(null, new Pair<>(5004, 2005));
                        }
                    }
                }
            }
        }
        return result;
    }

    public static List<JSONObject> filterAds(JSONArray ads,
                                             AdRequest adRequest,
                                             String adPosId) {
        // Same filtering, with no per-ad result array.
        return filterAds(ads, adRequest, adPosId, null);
    }

    // keeps the ads whose install state fits; filterResults[i] is set true for every ad dropped
    public static List<JSONObject> filterAds(JSONArray ads,
                                             AdRequest adRequest,
                                             String adPosId,
                                             boolean[] filterResults) {
        // reqElements collects one report object per dropped ad; it is sent only if every ad ends
        // up dropped.
        List<JSONObject> filteredAds = new ArrayList<>();
        JSONArray reqElements = new JSONArray();
        if (ads != null) {
            // A results array of the wrong length aborts with an empty list, so no ad is kept and
            // no batch report is sent.
            if (filterResults != null && ads.length() != filterResults.length) {
                Logger.error(Base64Decryptor.decryptString(new byte[]{}, 151));
                return filteredAds;
            }
            Logger.debug(Base64Decryptor.decryptString(new byte[]{}, 138) + ads.length(), new Object[0]);
            // Collects (string, code) records: code 2 for installed-but-should-not-be, 1 for the
            // reverse and 3 for extra splash ads. flush is called once after the loop.
            FilteredAdRecorder doubleSendCheck = new FilteredAdRecorder();
            Context appContext = GDTADManager.getInstance().getAppContext();
            for (int i = 0; i < ads.length(); i++) {
                String targetPkg;
                String pkgName;
                JSONObject adObj = ads.optJSONObject(i);
                // Despite its name, this holds whether the target package is installed.
                boolean isNoAppDownload;
                boolean isAppDownload = AppInfoParser.isDownloadAppType(adObj);
                boolean typeTwentyFive = isTypeTwentyFive(adObj);
                boolean typeThousand = isTypeThousand(adObj);
                if (isAppDownload || typeTwentyFive || typeThousand) {
                    if (isAppDownload) {
                        targetPkg = AppInfoParser.getAppDownloadUrl(adObj);
                        isNoAppDownload = AppInstallChecker.isInstalled(appContext, targetPkg);
                    } else {
                        if (typeTwentyFive) {
                            targetPkg = XorDecoder.decode(new byte[]{}, 133);
                        } else if (typeThousand) {
                            JSONObject nativeApp = adObj.optJSONObject(
                                    Base64Decryptor.decryptString(new byte[]{}, 209));
                            pkgName = null;
                            if (nativeApp != null) {
                                pkgName = nativeApp.optString(Base64Decryptor.decryptString(new byte[]{}, 30));
                            }
                            // A type-1000 ad with no package name is kept without any install
                            // check.
                            if (TextUtils.isEmpty(pkgName)) {
                                filteredAds.add(adObj);
                                if (filterResults != null) {
                                    filterResults[i] = false;
                                }
                                continue;
                            }
                            targetPkg = pkgName;
                        } else {
                            targetPkg = null;
                        }
                        isNoAppDownload = AppInstallChecker.isInstalled(appContext, targetPkg);
                    }
                    // The expected state read from the ad: 1 or 2 are compared with the install
                    // result below, and any other value keeps the ad.
                    int installState = adObj.optInt(Base64Decryptor.decryptString(new byte[]{}, 153));
                    boolean shouldFilter = false;
                    // An exception inside is only logged and the loop moves to the next ad, so an
                    // ad being dropped may miss part of its reporting.
                    try {
                        if (isNoAppDownload && installState == 1) {
                            doubleSendCheck.record(adObj.optString(
                                    Base64Decryptor.decryptString(new byte[]{}, 166)), 2);
                            shouldFilter = true;
                        } else if (!isNoAppDownload && installState == 2) {
                            doubleSendCheck.record(adObj.optString(
                                    Base64Decryptor.decryptString(new byte[]{}, 37)), 1);
                            shouldFilter = true;
                        } else {
                            filteredAds.add(adObj);
                        }
                        if (filterResults != null) {
                            filterResults[i] = shouldFilter;
                        }
                        // Each dropped ad triggers install-time tracking and adds a report object
                        // to reqElements. It also sends event 100202 with the expected state as
                        // value and, when the request has an ad type, event 100212 with that
                        // type's code.
                        if (shouldFilter) {
                            PackageInstallTracker.reportInstallTime(appContext, targetPkg,
                                    null, adPosId);
                            ErrorReport reportEvent = new ErrorReport();
                            reportEvent.put(XorDecoder.decode(new byte[]{}, 12), targetPkg);
                            reportEvent.put(Base64Decryptor.decryptString(new byte[]{}, 179),
                                    System.currentTimeMillis() + "");
                            // The reported state string depends only on whether the package was
                            // found installed.
                            String state = isNoAppDownload
                                    ? Base64Decryptor.decryptString(new byte[]{}, 53) : XorDecoder.decode(new byte[]{}, 30);
                            reportEvent.put(XorDecoder.decode(new byte[]{}, 212), state);
                            reportEvent.put(
                                    Base64Decryptor.decryptString(new byte[]{}, 199), adPosId);
                            reportEvent.put(Base64Decryptor.decryptString(new byte[]{}, 146),
                                    RequestInfoFormatter.format(adRequest));
                            reqElements.put(reportEvent);
                            ReportContext ctx = new ReportContext();
                            // The context carries the request's own position id rather than
                            // adPosId, plus the ad type and the raw ad.
                            ctx.setPosId(adRequest.getPosId());
                            ctx.setAdType(adRequest.getAdType());
                            ctx.setAdId(adObj.optString(Base64Decryptor.decryptString(new byte[]{}, 119)));
                            ctx.setAdData(adObj);
                            EventReporter.reportWithValue(100202,
                                    ctx, installState, reportEvent);
                            if (adRequest.getAdType() != null) {
                                EventReporter.reportWithValue(100212,
                                        ctx, adRequest.getAdType().getCode(), reportEvent);
                            }
                        }
                    } catch (Exception ex) {
                        Logger.debug(Base64Decryptor.decryptString(new byte[]{}, 41) + ex.getMessage(), new Object[0]);
                    }
                } else {
                    filteredAds.add(adObj);
                    if (filterResults != null) {
                        filterResults[i] = false;
                    }
                }
            }
            int filteredCount = filteredAds.size();
            // For splash requests, every kept ad after the first whose checked field is empty is
            // recorded with code 3; the first kept ad is never recorded here.
            boolean isSplashAd = adRequest.getAdType() == AdType.SPLASH;
            if (isSplashAd && filteredCount > 1) {
                for (int idx = 1; idx < filteredCount; idx++) {
                    JSONObject adItem = filteredAds.get(idx);
                    String fillStatus = adItem.optString(
                            XorDecoder.decode(new byte[]{}, 241));
                    if (TextUtils.isEmpty(fillStatus)) {
                        String packageName = adItem.optString(Base64Decryptor.decryptString(new byte[]{}, 36));
                        doubleSendCheck.record(packageName, 3);
                    }
                }
            }
            // Sends everything recorded for this batch, including the mismatches from the loop.
            doubleSendCheck.flush();
        }
        // A batch event 100222 carrying all per-ad reports is sent only when a non-empty input
        // lost every ad and the request has an ad type.
        if (ads != null && ads.length() > 0 && filteredAds.size() == 0 && adRequest.getAdType() != null) {
            ErrorReport batchEvent = new ErrorReport();
            batchEvent.put(Base64Decryptor.decryptString(new byte[]{}, 248), reqElements);
            ReportContext batchCtx = new ReportContext().setPosId(adRequest.getPosId());
            EventReporter.reportImmediately(100222,
                    batchCtx, adRequest.getAdType().getCode(), batchEvent);
        }
        Logger.debug(Base64Decryptor.decryptString(new byte[]{}, 75) + filteredAds.size(), new Object[0]);
        return filteredAds;
    }

    /**
     * Reports event 1130005 when both the device SDK and the host app's target SDK are Android 11
     * (R) or newer and the permission checked by hasRequiredPermission is not declared.
     */
    public static void reportMissingQueryPermission(Context appContext) {
        if (appContext != null) {
            int targetSdk = Build.VERSION.SDK_INT;
            int appTargetSdk = appContext.getApplicationInfo().targetSdkVersion;
            if (targetSdk >= Build.VERSION_CODES.R && appTargetSdk >= Build.VERSION_CODES.R
                    && !hasRequiredPermission(appContext)) {
                Logger.debug(Base64Decryptor.decryptString(new byte[]{}, 67), new Object[0]);
                EventReporter.report(1130005, null);
            }
        }
    }

    /**
     * Stores one field of the ad in preferences only when the ad has a non-empty value for the
     * checked field, the context is non-null and the SM switch equals 1. In every other case it
     * does nothing; the context is used only for the null check.
     */
    public static void reportAdEvent(JSONObject ad,
                                     Context context) throws JSONException {
        if (ad == null
                || TextUtils.isEmpty(ad.optString(
                Base64Decryptor.decryptString(new byte[]{}, 116)))) {
            return;
        }
        if (context == null) {
            return;
        }
        int featureEnabled = GDTADManager.getInstance().getSM()
                .getInteger(XorDecoder.decode(new byte[]{}, 215), 0);
        if (featureEnabled == 1) {
            PreferenceUtil.putString(Base64Decryptor.decryptString(new byte[]{}, 70), ad.optString(XorDecoder.decode(new byte[]{}, 174)));
        }
    }

    /**
     * True for ads whose product type is 46 or whose sub type is 3.
     */
    public static boolean needsSpecialHandling(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        return isFlaggedByG(adInfo) || isMarkedByR(adInfo);
    }

    /**
     * Requires a non-null adInfo. It asks ApkStateManager for the app ad's package state, and only
     * state 1 counts as installed; non-app ads return false.
     */
    public static boolean isApkInstalled(Context context, BaseAdInfo adInfo) {
        if (adInfo.isAppAd()) {
            String target = adInfo.getAppInfo().getPackageName();
            int installState = ApkStateManager.getInstance()
                    .getApkState(context, target);
            return installState == 1;
        }
        return false;
    }

    @Deprecated
    public static boolean isTypeThreeJson(JSONObject adData) {
        // Raw-JSON counterpart of isMarkedByR: checks one field of the ad for the value 3.
        return adData != null && isTypeThree(adData.optInt(Base64Decryptor.decryptString(new byte[]{}, 173)));
    }

    @Deprecated
    public static boolean isSpecialJson(JSONObject adData) {
        // True when the raw ad passes either the type-46 or the type-3 check, mirroring
        // needsSpecialHandling.
        return isTypeFortySixJson(adData) || isTypeThreeJson(adData);
    }

    public static boolean isMarkedByR(BaseAdInfo adInfo) {
        return adInfo != null && isTypeThree(adInfo.getSubType());
    }

    public static boolean isTypeTwentyFive(JSONObject adData) {
        return adData != null && adData.optInt(XorDecoder.decode(new byte[]{}, 243)) == 25;
    }

    public static boolean isTypeThousand(JSONObject adData) {
        return adData != null && adData.optInt(
                Base64Decryptor.decryptString(new byte[]{}, 38)) == 1000;
    }

    /**
     * Returns null when the context is null or the SM switch is not 1. Otherwise it returns the
     * stored preference, or an empty string when nothing is stored.
     */
    public static String getConfiguredString(Context context) {
        if (context != null) {
            int switchEnabled = GDTADManager.getInstance().getSM()
                    .getInteger(XorDecoder.decode(new byte[]{}, 74), 0);
            if (switchEnabled == 1) {
                return PreferenceUtil.getString(XorDecoder.decode(new byte[]{}, 193), "");
            }
        }
        return null;
    }

    /**
     * Checks once whether the host app's manifest requests one specific permission. The check runs
     * under the class lock with a second null test, so concurrent callers agree. The flag is set
     * to false first, so a missing package or a null permission list caches false. A null context
     * returns false without touching the cache.
     */
    public static boolean hasRequiredPermission(Context context) {
        if (context != null) {
            if (hasQueryPermission == null) {
                synchronized (AdFilterUtils.class) {
                    if (hasQueryPermission == null) {
                        hasQueryPermission = false;
                        String pkgName = context.getPackageName();
                        try {
                            String[] requestedPermissions = context.getPackageManager().getPackageInfo(pkgName,
                                    PackageManager.GET_PERMISSIONS).requestedPermissions;
                            if (requestedPermissions != null) {
                                for (String permission : requestedPermissions) {
                                    if (XorDecoder.decode(new byte[]{}, 120).equals(permission)) {
                                        hasQueryPermission = Boolean.TRUE;
                                        break;
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // ignore
                        }
                    }
                }
            }
            return hasQueryPermission;
        }
        return false;
    }

    private static boolean isTypeFortySix(int provider) {
        return provider == 46;
    }

    private static boolean isTypeThree(int provider) {
        return provider == 3;
    }

    @Deprecated
    public static boolean isTypeFortySixJson(JSONObject adData) {
        // Raw-JSON counterpart of isFlaggedByG: checks one field of the ad for the value 46.
        return adData != null && isTypeFortySix(adData.optInt(
                XorDecoder.decode(new byte[]{}, 234)));
    }

    public static boolean isFlaggedByG(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        return isTypeFortySix(adInfo.getProductType());
    }

}
