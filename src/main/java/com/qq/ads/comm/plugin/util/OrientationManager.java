/*
 * Follows the device's physical rotation through OrientationEventListener. When a system setting
 * reads 1, it requests portrait, landscape or reverse landscape on a weakly held Activity and
 * notifies OrientationCallback. currentOrientation holds the state last requested: 0 is portrait,
 * 1 landscape, 2 reverse landscape. toggleOrientation forces a switch and sets forcedLock, which
 * holds the forced state until the sensor reports the device turned to match; after that,
 * automatic following resumes. Events arrive only after setEnabled(true), and release stops them
 * and drops the activity.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import app.util.codec.Base64Decryptor;

import java.lang.ref.WeakReference;

/**
 * 屏幕方向管理器
 */
public class OrientationManager {
    private OrientationEventListener orientationListener;
    private WeakReference<Activity> activityRef;
    /**
     * Set by toggleOrientation and cleared once a sensor reading agrees with the forced state.
     */
    private boolean forcedLock;
    private boolean enabled;
    /**
     * 0 is portrait, 1 landscape, 2 reverse landscape.
     */
    private int currentOrientation;
    private int lastOrientation;
    /**
     * Cleared when toggling to landscape and set when the sensor then reports landscape or reverse
     * landscape while locked.
     */
    private boolean pendingToggle;
    /**
     * Cleared when toggling to portrait and set when the sensor then reports portrait while
     * locked.
     */
    private boolean reverseAllowed;
    private OrientationCallback callback;

    public OrientationManager(Activity activity) {
        // A weak reference, so this manager does not keep a finished Activity from being
        // collected.
        this.activityRef = new WeakReference(activity);
        this.initListener(activity.getApplicationContext());
    }

    private void initListener(final Context context) {
        if (this.orientationListener == null) {
            this.orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int o) {
                    // Events are acted on only when this Settings.System integer equals 1. A
                    // missing setting reads as 0 and makes every event a no-op.
                    int rotation = Settings.System.getInt(context.getContentResolver(), Base64Decryptor.decryptString(new byte[]{}, 206), 0);
                    boolean changed = rotation == 1;
                    if (changed) {
                        // Portrait range: 0 to 30 or 330 and above. Other ranges: 240 to 300 is
                        // landscape and 61 to 119 is reverse landscape. Any other reading, such as
                        // 45 or -1 for an unknown orientation, is ignored.
                        if (o >= 0 && o <= 30 || o >= 330) {
                            if (OrientationManager.this.forcedLock) {
                                // After a toggle to landscape, turning the device to portrait does
                                // not release the lock. After a toggle to portrait
                                // (currentOrientation 0), it does.
                                if (OrientationManager.this.currentOrientation > 0 && !OrientationManager.this.pendingToggle) {
                                    return;
                                }

                                OrientationManager.this.reverseAllowed = true;
                                OrientationManager.this.forcedLock = false;
                                OrientationManager.this.currentOrientation = 0;
                                return;
                            }

                            // A value of 0 or below means portrait was already requested, so
                            // nothing is repeated.
                            if (OrientationManager.this.currentOrientation <= 0) {
                                return;
                            }

                            OrientationManager.this.lastOrientation = 1;
                            if (OrientationManager.this.callback != null) {
                                OrientationManager.this.callback.onPortrait();
                            }

                            // currentOrientation changes only if the activity is still alive. If
                            // it has been collected, the callback still fires and later events try
                            // again.
                            if (OrientationManager.this.activityRef != null && OrientationManager.this.activityRef.get() != null) {
                                OrientationManager.this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                OrientationManager.this.currentOrientation = 0;
                            }
                        } else if (o >= 240 && o <= 300) {
                            if (OrientationManager.this.forcedLock) {
                                // While locked, a landscape reading releases the lock only if
                                // landscape was the forced state or a portrait reading already
                                // released it. For example, after a toggle to portrait, tilting to
                                // 270 does nothing.
                                if (OrientationManager.this.currentOrientation != 1 && !OrientationManager.this.reverseAllowed) {
                                    return;
                                }

                                OrientationManager.this.pendingToggle = true;
                                OrientationManager.this.forcedLock = false;
                                OrientationManager.this.currentOrientation = 1;
                                return;
                            }

                            if (OrientationManager.this.currentOrientation == 1) {
                                return;
                            }

                            OrientationManager.this.lastOrientation = 0;
                            if (OrientationManager.this.callback != null) {
                                OrientationManager.this.callback.onLandscape();
                            }

                            if (OrientationManager.this.activityRef != null && OrientationManager.this.activityRef.get() != null) {
                                OrientationManager.this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                OrientationManager.this.currentOrientation = 1;
                            }
                        } else if (o > 60 && o < 120) {
                            if (OrientationManager.this.forcedLock) {
                                if (OrientationManager.this.currentOrientation != 2 && !OrientationManager.this.reverseAllowed) {
                                    return;
                                }

                                OrientationManager.this.pendingToggle = true;
                                OrientationManager.this.forcedLock = false;
                                OrientationManager.this.currentOrientation = 2;
                                return;
                            }

                            if (OrientationManager.this.currentOrientation == 2) {
                                return;
                            }

                            OrientationManager.this.lastOrientation = 0;
                            if (OrientationManager.this.callback != null) {
                                OrientationManager.this.callback.onReverseLandscape();
                            }

                            if (OrientationManager.this.activityRef != null && OrientationManager.this.activityRef.get() != null) {
                                OrientationManager.this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                OrientationManager.this.currentOrientation = 2;
                            }
                        } else {
                            return;
                        }

                        OrientationManager.this.forcedLock = false;
                    }
                }
            };
        }

    }

    /**
     * Nulls the activity only when a listener exists. Afterwards toggleOrientation just logs, and
     * sensor events can no longer change the screen.
     */
    public void release() {
        if (this.orientationListener != null) {
            this.orientationListener.disable();
            this.activityRef = null;
        }

    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    /**
     * Must be called with true before any automatic rotation happens, because the listener starts
     * disabled.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            this.orientationListener.enable();
        } else {
            this.orientationListener.disable();
        }

    }

    /**
     * Any state other than portrait, including reverse landscape, toggles to portrait. forcedLock
     * is set even when the activity has already been collected, and in that case the state does
     * not change.
     */
    public void toggleOrientation() {
        if (this.activityRef == null) {
            Logger.log(Base64Decryptor.decryptString(new byte[]{}, 234));
        } else {
            this.forcedLock = true;
            if (this.currentOrientation == 0) {
                if (this.activityRef != null && this.activityRef.get() != null) {
                    this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (this.callback != null) {
                        this.callback.onLandscape();
                    }

                    this.currentOrientation = 1;
                    this.pendingToggle = false;
                }
            } else if (this.activityRef != null && this.activityRef.get() != null) {
                this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (this.callback != null) {
                    this.callback.onPortrait();
                }

                this.currentOrientation = 0;
                this.reverseAllowed = false;
            }
        }

    }

    /**
     * On the sensor path the callback fires before the orientation request; in toggleOrientation
     * it fires after.
     */
    public interface OrientationCallback {
        void onLandscape();

        void onPortrait();

        void onReverseLandscape();
    }
}
