/*
 * Bridges the StatsAdapter callbacks to the Umeng analytics SDK. init logs and then initializes
 * AnalyticsHelper, and the two pay overloads pass straight through to UMGameAgent. Of the three
 * event overloads only the map-taking one reports anything: it copies the caller's parameters,
 * turning numeric values under certain keys into Integer, and adds app and device identifiers from
 * DeviceIdentity. It then merges in AnalyticsHelper's common parameters and sends the event
 * through MobclickAgent, either under the raw id or under composite names built from a mapped id.
 * The lifecycle callbacks do nothing.
 */
package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.AnalyticsHelper;
import app.modules.StatsAdapter;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.statistics.common.LogUtil;

import java.util.HashMap;
import java.util.Set;

public class EventReporter extends StatsAdapter {
	private static final String TAG = null;

	@Override
	public boolean init(final Context context) {
		LogUtil.debug(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 150), app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 215));
		AnalyticsHelper.init(context);
		// init reports success unconditionally once AnalyticsHelper.init has returned.
		return true;
	}


	/**
	 * Events without a parameter map are dropped, as in the two-string overload below.
	 */
	@Override
	public void event(final Context context, final String event_id) {

	}


	@Override
	public void event(final Context context, final String event_id, String event_id_en) {

	}


	@Override
	public void event(final Context context, final String event_id, final HashMap<String, String> map) {

		LogUtil.debug(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 222), app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 140) + event_id);

		// Values are held as Object so numeric parameters can be stored as Integer rather than
		// String.
		final HashMap<String, Object> tmp = new HashMap<String, Object>();
		// Stays empty unless event_id matches one of the decoded ids in the chain below, and that
		// emptiness later picks the plain reporting path.
		String event_id_en = "";
		// The first match wins; a null event_id throws NullPointerException here, after the debug
		// log above has already run.
		if (event_id.equals(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 138))) {event_id_en = app.util.codec.XorDecoder.decode(new byte[] {}, 197);}
		else if (event_id.equals(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 184))) {event_id_en = app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 161);}
		else if (event_id.equals(app.util.codec.XorDecoder.decode(new byte[] {}, 44))) {event_id_en = app.util.codec.XorDecoder.decode(new byte[] {}, 175);}
		else if (event_id.equals(app.util.codec.XorDecoder.decode(new byte[] {}, 202))) {event_id_en = app.util.codec.XorDecoder.decode(new byte[] {}, 116);}
		else if (event_id.equals(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 101))) {event_id_en = app.util.codec.XorDecoder.decode(new byte[] {}, 194);}
		else if (event_id.equals(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 66))) {event_id_en = app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 29);}

		// Every caller key is copied except the one decoded key skipped below; a null map throws
		// here.
		Set<String> keySet = map.keySet();
		for (String string2 : keySet) {
			if (app.util.codec.XorDecoder.decode(new byte[] {}, 92).equals(string2)) {
				continue;
			 } else {
				String string = map.get(string2);
				// For keys containing the decoded substring, a value of "42" is stored as Integer
				// 42. A value such as "4.2" or "abc" makes Integer.valueOf throw, and the catch
				// stores the original string instead. Null or empty values are stored unchanged.
				if (string2.contains(app.util.codec.XorDecoder.decode(new byte[] {}, 18))) {
					try {
						if (!TextUtils.isEmpty(string)) tmp.put(string2, Integer.valueOf(string));
						else tmp.put(string2, string);
					} catch (Exception e) {
						tmp.put(string2, string);
					}
				} else {
					tmp.put(string2, string);
				}
			}
		}
		// These identifiers are put after the caller's entries, so they replace any caller value
		// under the same keys.
		tmp.put(app.util.codec.XorDecoder.decode(new byte[] {}, 177), com.velraria.DeviceIdentity.getAppName());
		tmp.put(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 204), com.velraria.DeviceIdentity.getDeviceId());
		tmp.put(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 224), com.velraria.DeviceIdentity.getDeviceNumericId());

		// The key uses the same decode call and arguments as the device-id key above, so a
		// non-empty OAID takes that key's slot in place of the device id.
		if(!TextUtils.isEmpty(com.velraria.DeviceIdentity.getOaidOrRetry())) tmp.put(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 204), com.velraria.DeviceIdentity.getOaidOrRetry());
		if(!TextUtils.isEmpty(com.velraria.DeviceIdentity.getStoredStringE())) tmp.put(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 9), com.velraria.DeviceIdentity.getStoredStringE());

		// The debug log shows tmp before the common parameters are merged in, so it is not the
		// exact payload that gets sent.
		LogUtil.debug(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 107), app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 116) + event_id + app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 156) + event_id_en + app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 67) + tmp.toString());

		// Every MobclickAgent call below sends this merged map, not tmp.
		final HashMap finalHashMap = AnalyticsHelper.addCommonParams(tmp);

		if (event_id_en.length() > 0) {

			// For these three ids an extra event is sent first, so they produce two reports on
			// this branch.
			if (event_id.equals(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 155))
					|| event_id.equals(app.util.codec.XorDecoder.decode(new byte[] {}, 11))
					|| event_id.equals(app.util.codec.XorDecoder.decode(new byte[] {}, 168))) {

				// map.get may return null, which string concatenation renders as the text "null"
				// inside the event name.
				MobclickAgent.onEventObject(context, app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 27) + map.get(app.util.codec.XorDecoder.decode(new byte[] {}, 152)) + app.util.codec.XorDecoder.decode(new byte[] {}, 74) + event_id_en, finalHashMap);
			}
			// Defaults to the caller's value under a decoded key and is replaced by a decoded
			// constant when event_id_en contains the decoded marker.
			String task_type = map.get(app.util.codec.XorDecoder.decode(new byte[] {}, 135));
			
			if(event_id_en.contains(app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 167))) {
				task_type = app.util.codec.XorDecoder.decode(new byte[] {}, 126);
			}
			
			// The name is a prefix, a map value, a separator, task_type, another separator and
			// event_id_en, concatenated in that order.
			MobclickAgent.onEventObject(context, app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 103) + map.get(app.util.codec.XorDecoder.decode(new byte[] {}, 33)) + app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 3) + task_type + app.util.codec.Base64Decryptor.decryptString(new byte[] {}, 124) + event_id_en, finalHashMap);

		} else {
			// Ids with no mapping are reported under the caller's own id.
			MobclickAgent.onEventObject(context, event_id, finalHashMap);
		}
	}

	/**
	 * Lifecycle hooks are empty, so this adapter sends no session events on resume or pause.
	 */
	@Override
	public void onResume(Activity act) {
	}

	@Override
	public void onPause(Activity act) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onCreate(Activity activity) {
	
	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void pay(double cash, double coin, int source) {
		// Arguments are forwarded unchanged to UMGameAgent.
		UMGameAgent.pay(cash, coin, source);
	}

	@Override
	public void pay(double cash, String item, int amount, double price, int order) {
		// The item-level variant, also forwarded unchanged.
		UMGameAgent.pay(cash, item, amount, price, order);
	}
}
