/*
 * Gathers process and request details for reports. Ad-load login fields and ad-request fields go
 * into ErrorReport parameter maps, and the pid, process name, thread id and thread name go into a
 * JSON object. The process name comes from matching this pid against the ActivityManager's running
 * processes. isMainProcess compares that name with the package name, which Android uses as the
 * default name of the main process.
 */
package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.PluginEvents.ErrorReport;
import com.qq.e.comm.plugin.ad.AdRequest;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessInfoUtil {

	public static int getConstantOne() {
		return 1;
	}

	/**
	 * Null input gives null rather than an empty report; otherwise four login values are put under
	 * fixed keys in one chained call.
	 */
	public static ErrorReport buildLoginParams(final LoadAdParams params) {
		if (params == null) {
			return null;
		}
		ErrorReport report = new ErrorReport()
				.put(
						Base64Decryptor.decryptString(new byte[]{}, 98),
						params.getLoginAppId())
				.put(XorDecoder.decode(new byte[]{}, 111),
						params.getLoginType())
				.put(Base64Decryptor.decryptString(new byte[]{}, 8),
						params.getLoginOpenid())
				.put(Base64Decryptor.decryptString(new byte[]{}, 70),
						params.getExtraInfo());
		return report;
	}

	/**
	 * Follows the same pattern for an ad request, with placement id, ad count, ad type and request
	 * id, and returns null for a null request.
	 */
	public static ErrorReport buildAdParams(final AdRequest request) {
		if (request == null) {
			return null;
		}
		ErrorReport report = new ErrorReport()
				.put(
						Base64Decryptor.decryptString(new byte[]{}, 24),
						request.getPlacementId())
				.put(XorDecoder.decode(new byte[]{}, 217),
						request.getAdCount())
				.put(Base64Decryptor.decryptString(new byte[]{}, 95),
						request.getAdType())
				.put(XorDecoder.decode(new byte[]{}, 24),
						request.getRequestId());
		return report;
	}

	/**
	 * Returns the same fixed fallback string when the process list is null or no entry has this
	 * pid.
	 */
	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context
				.getSystemService(XorDecoder.decode(new byte[]{}, 165));
		List<ActivityManager.RunningAppProcessInfo> appInfos = am.getRunningAppProcesses();
		if (appInfos == null) {
			return Base64Decryptor.decryptString(new byte[]{}, 96);
		}
		for (ActivityManager.RunningAppProcessInfo appInfo : appInfos) {
			if (appInfo.pid == pid) {
				return appInfo.processName;
			}
		}
		return Base64Decryptor.decryptString(new byte[]{}, 96);
	}

	/**
	 * A JSONException is printed and the object built so far is returned; the hashCode of the
	 * second argument is added only when it is non-null.
	 */
	public static JSONObject buildThreadInfo(Context context,
			Object activityObj) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(Base64Decryptor.decryptString(new byte[]{}, 252),
					android.os.Process.myPid());
			jsonObject.put(XorDecoder.decode(new byte[]{}, 152),
					ProcessInfoUtil.getCurrentProcessName(context));
			jsonObject.put(Base64Decryptor.decryptString(new byte[]{}, 228), Thread
					.currentThread().getId());
			jsonObject.put(XorDecoder.decode(new byte[]{}, 76), Thread
					.currentThread().getName());
			if (activityObj != null) {
				jsonObject.put(XorDecoder.decode(new byte[]{}, 238),
						activityObj.hashCode());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static boolean isMainProcess(Context context) {
		return TextUtils.equals(context.getApplicationContext().getPackageName(),
				getCurrentProcessName(context));
	}
}
