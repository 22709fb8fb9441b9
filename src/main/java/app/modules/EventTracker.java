/*
 * Counts and forwards analytics events. sendEvent logs each event, and for one particular event id
 * with non-null params runs countTotal and countDaily, which bump integer counters stored through
 * MMKVUtils. It then passes the event to the listener only if the id is in the list from
 * sendEvents, so nothing is forwarded until both sendEvents and registerListener have stored
 * something. getInstance hands out one shared instance.
 */
package app.modules;

import android.text.TextUtils;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.MMKVUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class EventTracker {

    /**
     * Created lazily on the first getInstance call; later calls return the same object.
     */
    public static EventTracker sInstance;
    /**
     * Ids of the events to forward; stays null until sendEvents receives a non-empty list.
     */
    public ArrayList<String> eventNames;
    public StatsHelper.EventListener listener;

    public static EventTracker getInstance() {
        if (sInstance == null) {
            sInstance = new EventTracker();
        }
        return sInstance;
    }

    public void sendEvent(String eventID, HashMap<String, String> params) {
        LogUtil.debug(XorDecoder.decode(new byte[]{}, 213), Base64Decryptor.decryptString(new byte[]{}, 88) + eventID + Base64Decryptor.decryptString(new byte[]{}, 227) + params);
        // The null check on params guards both counters, which call params.get without checking.
        if (XorDecoder.decode(new byte[]{}, 146).equals(eventID) && params != null) {
            countTotal(params);
            countDaily(params);
        }
        if (eventNames != null) {
            if (eventNames.contains(eventID)) {
                if (listener != null) {
                    listener.onEvent(eventID, params);
                }
            }
        }

    }

    // Increments the persisted counter stored under the event's value.
    public final void countTotal(HashMap<String, String> params) {
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 234), Base64Decryptor.decryptString(new byte[]{}, 147) + params);
        String val = params.get(Base64Decryptor.decryptString(new byte[]{}, 32));
        // The key is a fixed prefix plus the param value, and a missing value is appended as
        // "null". A stored 4 becomes 5, and an absent key starts from 0 and is written as 1.
        int count = MMKVUtils.getInt(Base64Decryptor.decryptString(new byte[]{}, 27) + val, 0);
        count += 1;
        MMKVUtils.putInt(XorDecoder.decode(new byte[]{}, 10) + val, count);
    }

    // Increments a second persisted counter, only when the day parameter is present and not excluded.
    public final void countDaily(HashMap<String, String> params) {
        LogUtil.debug(XorDecoder.decode(new byte[]{}, 7), Base64Decryptor.decryptString(new byte[]{}, 183) + params);
        String val = params.get(Base64Decryptor.decryptString(new byte[]{}, 8));
        String day = params.get(XorDecoder.decode(new byte[]{}, 162));
        // A null or empty day skips counting.
        if (TextUtils.isEmpty(day)) {
            return;
        }
        if (Base64Decryptor.decryptString(new byte[]{}, 117).equals(day)) {
            return;
        }
        int count = MMKVUtils.getInt(Base64Decryptor.decryptString(new byte[]{}, 12) + val, 0);
        count += 1;
        MMKVUtils.putInt(Base64Decryptor.decryptString(new byte[]{}, 248) + val, count);
    }

    public void sendEvents(ArrayList<String> eventNames) {
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 158), Base64Decryptor.decryptString(new byte[]{}, 130) + eventNames);
        // A null or empty list leaves the previous filter in place rather than clearing it.
        if (eventNames != null && eventNames.size() > 0) {
            this.eventNames = eventNames;
        }
    }

    public void registerListener(StatsHelper.EventListener listener) {
        LogUtil.debug(XorDecoder.decode(new byte[]{}, 243), Base64Decryptor.decryptString(new byte[]{}, 211) + listener);
        // Null is ignored, so a listener that has been set cannot be cleared here.
        if (listener != null) {
            this.listener = listener;
        }
    }
}
