/*
 * Decides per device whether to store the current SDK and plugin version tag in shared preferences
 * or remove it. A percentage threshold, read once from settings at class load, drives the choice.
 * One lazily created instance is shared. applyRollout maps the given id into a bucket from 0 to 99
 * and compares it with the threshold.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class RolloutSwitch {

	private static final String versionTag;
	private static volatile RolloutSwitch instance = null;
	private static int threshold;

	static {
		// Both values are computed once at class initialization, so later changes to the setting
		// are not picked up by this class.
		versionTag = SDKStatus.getSDKVersion() + Base64Decryptor.decryptString(new byte[]{}, 4)
				+ GDTADManager.getInstance().getPM().getPluginVersion();
		// A missing setting defaults to 0, and every bucket is then at or above it, so the stored
		// version is always cleared.
		threshold = GDTADManager.getInstance().getSM()
				.getInteger(XorDecoder.decode(new byte[]{}, 77), 0);
	}
	private RolloutSwitch() {
	}

	private void clearStoredVersion() {
		SharedPreferences.Editor editor = GDTADManager.getInstance().getAppContext()
				.getApplicationContext()
				.getSharedPreferences(Base64Decryptor.decryptString(new byte[]{}, 71), Context.MODE_PRIVATE).edit();
		editor.remove(Base64Decryptor.decryptString(new byte[]{}, 147));
		editor.apply();
	}

	/**
	 * Uses double-checked locking; the volatile field makes the constructed instance visible to
	 * other threads.
	 */
	public static RolloutSwitch getInstance() {
		if (instance == null) {
			synchronized (RolloutSwitch.class) {
				if (instance == null) {
					instance = new RolloutSwitch();
				}
			}
		}
		return instance;
	}

	private void saveVersion() {
		SharedPreferences.Editor editor = GDTADManager.getInstance().getAppContext()
				.getApplicationContext()
				.getSharedPreferences(XorDecoder.decode(new byte[]{}, 249), Context.MODE_PRIVATE).edit();
		editor.putString(Base64Decryptor.decryptString(new byte[]{}, 139), versionTag);
		editor.apply();
	}

	public void applyRollout(String androidId) {
		try {
			// Example: a hashCode of -1234 gives -1234 % 100 = -34, and abs gives 34, so the
			// version is saved with threshold 50 and cleared with threshold 30. A null or empty id
			// always clears.
			if (TextUtils.isEmpty(androidId)
					|| Math.abs(androidId.hashCode() % 100) >= threshold) {
				clearStoredVersion();
			} else {
				saveVersion();
			}
		} catch (Exception e) {
			// Errors from preferences or settings are logged and not rethrown.
			Logger.logFormat(Base64Decryptor.decryptString(new byte[]{}, 201) + e.getMessage(),
					new Object[0]);
		}
	}
}
