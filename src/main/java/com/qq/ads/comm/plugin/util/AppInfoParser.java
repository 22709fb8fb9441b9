/*
 * Builds an AppInfo from an ad's JSON by reading a nested configuration object and, inside it,
 * optional channel, link and log sections. parseAppInfo attaches channel info via
 * parseAppChannelInfo. It then uses the type predicates to choose between a flat type-38 layout
 * with defaults and a download layout whose URL and counts come from nested objects.
 * getAppDownloadUrl repeats the URL choice on its own. Missing sections are skipped silently, so a
 * partly filled AppInfo is a normal result.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import org.json.JSONObject;

public class AppInfoParser {

	public static AppInfo parseAppInfo(JSONObject adObject) {
		AppInfo appInfo = new AppInfo();
		JSONObject mapConf = adObject.optJSONObject(XorDecoder.decode(new byte[] {}, 10));
		if (mapConf != null) {
			JSONObject appChannelInfoObj = mapConf
					.optJSONObject(XorDecoder.decode(new byte[] {}, 36));
			if (appChannelInfoObj != null) {
				AppChannelInfo appChannelInfo = parseAppChannelInfo(appChannelInfoObj);
				appInfo.setChannelInfo(appChannelInfo);
			}

		}
		// This branch wins whenever both predicates would match.
		if (isAppType38(adObject) && mapConf != null) {
			appInfo.setDownloadUrl(mapConf.optString(Base64Decryptor.decryptString(new byte[] {}, 63)));
			// Absent keys fall back to a priority of 5 and a count of 100000; other fields take
			// the optX defaults, such as an empty string, 0 or NaN.
			appInfo.setPriority(mapConf.optInt(XorDecoder.decode(new byte[] {}, 15), 5));
			appInfo.setCount(mapConf.optLong(Base64Decryptor.decryptString(new byte[] {}, 113), 100000L));
			appInfo.setScore(mapConf.optDouble(Base64Decryptor.decryptString(new byte[] {}, 6)));
			appInfo.setPackageName(mapConf
					.optString(Base64Decryptor.decryptString(new byte[] {}, 231)));
			appInfo.setName(mapConf
					.optString(XorDecoder.decode(new byte[] {}, 125)));
			appInfo.setIconUrl(mapConf
					.optString(XorDecoder.decode(new byte[] {}, 177)));
			appInfo.setSize(mapConf.optLong(Base64Decryptor.decryptString(new byte[] {}, 84)));
			// getStatus reads the package name set just above, so this call must stay after
			// setPackageName.
			appInfo.setStatus(ApkManager.getInstance().getStatus(appInfo.getPackageName()));
			return appInfo;
		} else if (isDownloadAppType(adObject) && mapConf != null) {
			JSONObject mapLinkObj = mapConf.optJSONObject(XorDecoder.decode(new byte[] {}, 58));
			if (mapLinkObj != null) {
				JSONObject actionInfo = mapLinkObj
						.optJSONObject(Base64Decryptor.decryptString(new byte[] {}, 149));
				// The nested action object supplies the URL when present; otherwise the link
				// object does.
				appInfo.setDownloadUrl(actionInfo != null
						? actionInfo.optString(XorDecoder.decode(new byte[] {}, 125))
						: mapLinkObj.optString(Base64Decryptor.decryptString(new byte[] {}, 191)));
				appInfo.setPriority(mapConf.optInt(Base64Decryptor.decryptString(new byte[] {}, 135)));
				appInfo.setScore(mapConf.optDouble(Base64Decryptor.decryptString(new byte[] {}, 66)));
				appInfo.setPackageName(mapConf
						.optString(XorDecoder.decode(new byte[] {}, 136)));
				appInfo.setIconUrl((mapConf
						.optString(XorDecoder.decode(new byte[] {}, 51))));
				appInfo.setSize(mapConf.optLong(Base64Decryptor.decryptString(new byte[] {}, 162)));
				appInfo.setStatus(ApkManager.getInstance().getStatus(appInfo.getPackageName()));
				JSONObject mapLogData = mapLinkObj
						.optJSONObject(Base64Decryptor.decryptString(new byte[] {}, 195));
				String name;
				if (mapLogData != null) {
					JSONObject appInfoObj = mapLogData
							.optJSONObject(Base64Decryptor.decryptString(new byte[] {}, 229));
					// A log section without its inner app object takes the count from the
					// configuration and returns at once, leaving the name unset.
					if (appInfoObj == null) {
						appInfo.setCount(mapConf.optLong(XorDecoder.decode(new byte[] {}, 20)));
						return appInfo;
					}
					appInfo.setCount(appInfoObj
							.optLong(XorDecoder.decode(new byte[] {}, 194)));
					name = appInfoObj.optString(Base64Decryptor.decryptString(new byte[] {}, 186));
				} else {
					appInfo.setCount(mapConf.optLong(Base64Decryptor.decryptString(new byte[] {}, 192)));
					name = mapConf
							.optString(Base64Decryptor.decryptString(new byte[] {}, 211));
				}
				appInfo.setName(name);
			}
		}

		// Reached when no layout applies or the configuration or link object is missing; the
		// result then holds at most channel info.
		return appInfo;
	}

	/**
	 * Missing keys give an empty string or 0 through optString and optLong, never an exception.
	 */
	private static AppChannelInfo parseAppChannelInfo(JSONObject channelObject) {
		AppChannelInfo channelInfo = new AppChannelInfo();
		channelInfo.setId(channelObject.optString(Base64Decryptor.decryptString(new byte[] {}, 10)));
		channelInfo.setName(channelObject.optString(Base64Decryptor.decryptString(new byte[] {}, 48)));
		channelInfo.setTimestamp(channelObject.optLong(Base64Decryptor.decryptString(new byte[] {}, 26)));
		channelInfo.setType(channelObject.optString(Base64Decryptor.decryptString(new byte[] {}, 199)));
		channelInfo.setSource(channelObject.optString(XorDecoder.decode(new byte[] {}, 159)));
		channelInfo.setExtra(channelObject.optString(XorDecoder.decode(new byte[] {}, 197)));
		return channelInfo;
	}

	/**
	 * Example: result flag 1 with type 12 gives false, flag 0 with type 12 gives true, and flag 1
	 * with type 5 gives true; a null object or a type outside 19, 12, 5 and 38 gives false.
	 */
	public static boolean isDownloadAppType(JSONObject adObject) {
		if (adObject != null) {
			// Only exactly 1 sets the flag; a missing key reads as 0.
			boolean result = adObject.optInt(Base64Decryptor.decryptString(
					new byte[] {}, 42)) == 1 ? true
					: false;
			int adType = adObject.optInt(Base64Decryptor.decryptString(
					new byte[] {}, 47));
			if (result && isSpecialAppType(adType)) {
				return false;
			}
			return isSupportedAppType(adType);
		}
		return false;
	}

	private static boolean isSupportedAppType(int adType) {
		return adType == 19 || adType == 12 || adType == 5 || adType == 38;
	}

	public static boolean isSpecialAppType(int adType) {
		return adType == 19 || adType == 12;
	}

	public static boolean isAppType38(JSONObject adObject) {
		return adObject != null && adObject.optInt(XorDecoder.decode(new byte[] {}, 238)) == 38;
	}

	/**
	 * Returns null for a null object, an ad matching neither layout, or a missing configuration or
	 * link object.
	 */
	public static String getAppDownloadUrl(JSONObject adObject) {
		if (null != adObject) {
			JSONObject mapConf = adObject.optJSONObject(Base64Decryptor
					.decryptString(new byte[] {}, 222));
			String key;
			if (isAppType38(adObject) && mapConf != null) {
				key = Base64Decryptor.decryptString(new byte[] {}, 2);
			} else {
				if (!isDownloadAppType(adObject) || mapConf == null) {
					return null;
				}
				JSONObject mapLinkObj = mapConf
						.optJSONObject(Base64Decryptor.decryptString(new byte[] {}, 242));
				if (mapLinkObj == null) {
					return null;
				}
				JSONObject linkObject = mapLinkObj.optJSONObject(XorDecoder.decode(new byte[] {}, 7));
				if (linkObject == null) {
					return mapLinkObj.optString(XorDecoder.decode(new byte[] {}, 98));
				}
				return linkObject.optString(XorDecoder.decode(new byte[] {}, 130));
			}
			return mapConf.optString(key);
		}
		return null;
	}
}
