/*
 * Builds an integer bitmask of an ad request's capabilities. It starts from placement-level bits,
 * then ORs in bits driven by settings from GDTADManager's SM, the screen orientation, the request
 * type and splash support. getAdFlags and getOrientedPlacementFlags both start from
 * getPlacementFlags, but the latter sets the type and splash bits unconditionally instead of
 * checking a request. The extra supported type ids are read from settings once and cached in a
 * static field.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.intersitial3.InterstitialHelper;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashSet;

public class AdFlags {

    /**
     * Null until the first isSupportedType call, then kept for the life of the class, even if
     * parsing failed and left it empty.
     */
    private static HashSet<Integer> typeIdSet;

    /**
     * Produce the combination of flags of the given {@link AdRequest}
     */
    public static int getAdFlags(AdRequest adRequest) {
        int flags = getPlacementFlags(adRequest.getPosId());
        // The default is 0, so this option stays off unless the setting is 1.
        boolean orientationOptimization = GDTADManager.getInstance().getSM()
                .getInteger(XorDecoder.decode(new byte[] {}, 92), 0) == 1;
        // The default is 1, so this option is on unless a setting turns it off.
        boolean bannerOptions = GDTADManager.getInstance().getSM()
                .getInteger(XorDecoder.decode(new byte[] {}, 126),
                        1) == 1;

        // Bit 1 needs bannerOptions plus either orientationOptimization or a screen orientation
        // equal to a fixed string. For example, bannerOptions on, optimization off and a
        // non-matching orientation leaves bit 1 clear.
        if (bannerOptions
                && (orientationOptimization || Base64Decryptor.decryptString(new byte[] {}, 41)
                        .equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation()))) {
            flags |= 1;
        }

        if (adRequest.hasExtraCapability()) {
            flags |= 2;
        }
        if (isSupportedType(adRequest.getType())) {
            flags |= 0x40;
        }
        if (com.qq.e.comm.plugin.splash.SplashHelper.isSupported(adRequest)) {
            flags |= 0x800;
        }

        return flags;
    }

    /**
     * Computes the flags for the given placement id.
     */
    private static int getPlacementFlags(String posId) {
        // 188 is 0xBC and 60 is 0x3C, so an enabled placement only adds bit 0x80. With the
        // constant bits below, the result is 0x263C or 0x26BC, plus 0x1000 when the interstitial
        // helper enables the placement.
        int result = isPlacementEnabled(posId) ? 188 : 60;
        result |= 0x200;
        result |= 0x400;
        if (InterstitialHelper.isEnabledFor(posId)) {
            result |= 0x1000;
        }
        result |= 0x2000;
        return result;
    }

    private static boolean isSupportedType(int typeId) {
        // Lazily loads the configured type ids.
        if (typeIdSet == null) {
            typeIdSet = new HashSet<Integer>();
            try {
                // A non-numeric piece throws NumberFormatException, caught below. Ids added before
                // it stay, the rest are skipped, and the set is never reloaded.
                for (String idStr : GDTADManager.getInstance().getSM()
                        .getString(Base64Decryptor.decryptString(new byte[] {},
                                143), Base64Decryptor.decryptString(new byte[] {}, 167))
                        .split(Base64Decryptor.decryptString(new byte[] {}, 125))) {
                    typeIdSet.add(Integer.parseInt(idStr));
                }
            } catch (Exception e) {
                Logger.logError(e.getMessage(), e);
            }
        }
        // Configured ids extend the built-in list below rather than replacing it.
        if (!typeIdSet.isEmpty() && typeIdSet.contains(Integer.valueOf(typeId))) {
            return true;
        }
        return (typeId == AdProductType.EXPRESS2.getValue() || typeId == AdProductType.NATIVEUNIFIEDAD.getValue()
                || typeId == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue()
                || typeId == AdProductType.INTERSTITIAL3_FULL.getValue() || typeId == AdProductType.REWARDVIDEOAD.getValue()
                || typeId == AdProductType.REWARDVIDEOAD2.getValue());
    }

    /**
     * Uses the same placement bits, adds bit 1 when the orientation matches a fixed string, and
     * always sets 0x40 and 0x800 without checking any request.
     */
    public static int getOrientedPlacementFlags(String posId) {
        int result = getPlacementFlags(posId);
        if (XorDecoder.decode(new byte[] {}, 217)
                .equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
            result |= 1;
        }
        result |= 0x40;
        result |= 0x800;
        return result;
    }

    /**
     * The per-placement setting defaults to 1, so a placement without its own value counts as
     * enabled and gets bit 0x80.
     */
    private static boolean isPlacementEnabled(String posId) {
        return GDTADManager.getInstance().getSM()
                .getIntegerForPlacement(Base64Decryptor.decryptString(
                        new byte[] {},
                        165), posId, 1) == 1;
    }
}
