/*
 * Pins an Activity to the orientation it is currently showing and later puts back the orientation
 * it had requested. applyOrientationLock records the prior request in a weak map keyed by
 * Activity, and restoreAll replays and clears that map; lockActivity and restoreOrientations wrap
 * these two and log IllegalStateException instead of throwing it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrientationLocker {
    /**
     * Requested orientations that still follow the sensor or user; only activities in one of these
     * get locked. FULL_USER joins the set from API 18, where it exists.
     */
    private static final Set<Integer> allowedOrientations;
    /**
     * Weak keys let a finished Activity be collected even if restoreAll never runs.
     */
    private Map<Activity, Integer> savedOrientations = new WeakHashMap<Activity, Integer>(1);

    static {
        allowedOrientations = Collections.unmodifiableSet(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                new HashSet<Integer>(Arrays.asList(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                        ActivityInfo.SCREEN_ORIENTATION_USER,
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                        ActivityInfo.SCREEN_ORIENTATION_FULL_USER)) :
                new HashSet<Integer>(Arrays.asList(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                        ActivityInfo.SCREEN_ORIENTATION_USER,
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR)));
    }

    /**
     * Reverse orientations need API 9, so on older releases a rotated screen is locked to the
     * plain landscape or portrait value.
     */
    private boolean supportsOrientationLock() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    public void lockActivity(Activity activity) {
        try {
            applyOrientationLock(activity);
        } catch (IllegalStateException e) {
            Logger.log(XorDecoder.decode(new byte[] {}, 52), e);
        }
    }

    public void restoreOrientations() {
        try {
            restoreAll();
        } catch (IllegalStateException e) {
            Logger.log(Base64Decryptor.decryptString(new byte[] {}, 140), e);
        }
    }

    public void applyOrientationLock(Activity activity) {
        int currentOrientation = activity.getRequestedOrientation();

        // A second call on an already locked activity returns here, because its fixed value is not
        // in the set, so the first saved orientation is kept.
        if (!allowedOrientations.contains(currentOrientation)) {
            return;
        }

        // Lock activity to its current orientation
        int orientation = activity.getResources().getConfiguration().orientation;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Logger.log(XorDecoder.decode(new byte[] {}, 123)
                + (orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? Base64Decryptor.decryptString(new byte[] {}, 9)
                        : Base64Decryptor.decryptString(new byte[] {}, 45))
                +
                Base64Decryptor.decryptString(new byte[] {}, 249)
                + rotation, new Object[0]);
        // Example: landscape at ROTATION_270 or 180 becomes REVERSE_LANDSCAPE and at ROTATION_90
        // plain LANDSCAPE; portrait at ROTATION_90 or 180 becomes REVERSE_PORTRAIT.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (supportsOrientationLock() && (rotation == Surface.ROTATION_180
                    || rotation == Surface.ROTATION_270)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (supportsOrientationLock() && (rotation == Surface.ROTATION_180
                    || rotation == Surface.ROTATION_90)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // Store originating orientation
        savedOrientations.put(activity, currentOrientation);
    }

    public void restoreAll() {
        if (savedOrientations == null) {
            Logger.log(XorDecoder.decode(new byte[] {}, 234));
            return;
        }

        if (savedOrientations.size() > 1) {
            Logger.log(XorDecoder.decode(new byte[] {}, 110));
        }

        // Every saved activity gets its original request back, then the map is cleared, so a
        // second restoreAll changes nothing.
        for (Activity activity : savedOrientations.keySet()) {
            if (activity != null) {
                activity.setRequestedOrientation(savedOrientations.get(activity));
            }
        }

        savedOrientations.clear();
    }
}
