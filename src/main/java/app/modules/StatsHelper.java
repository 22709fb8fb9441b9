/*
 * Gives a lazily created shared instance that passes event sending and listener registration to
 * EventTracker. It also reads per-event counters, timestamps and flags from MMKV, each under a
 * fixed prefix joined to the event name.
 */
package app.modules;

import com.umeng.commonsdk.statistics.common.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.codec.XorDecoder;

public class StatsHelper {

    public static StatsHelper instance = null;


    /**
     * The instance is created on the first call and reused after that.
     */
    public static StatsHelper getInstance() {
        if (instance == null) {
            instance = new StatsHelper();
        }

        return instance;
    }

    public StatsHelper() {

    }

    public interface EventListener {

        void onEvent(String eventType, HashMap<String, String> params);

    }

    public void sendEvent(String eventName, HashMap<String, String> params) {
        EventTracker.getInstance().sendEvent(eventName, params);
    }

    public void sendEvents(ArrayList<String> events) {
        EventTracker.getInstance().sendEvents(events);
    }

    public void registerListener(EventListener listener) {
        EventTracker.getInstance().registerListener(listener);
    }

    public int getDailyCount(String eventName) {
        return MMKVUtils.getInt(XorDecoder.decode(new byte[]{}, 253) + eventName, 0);
    }

    public long getTimestamp(String eventName) {
        // The -1 default tells a never-recorded event apart from a real timestamp.
        return MMKVUtils.getLong(XorDecoder.decode(new byte[]{}, 49) + eventName, -1L);
    }

    public int getTotalCount(String eventName) {
        return MMKVUtils.getInt(XorDecoder.decode(new byte[]{}, 246) + eventName, 0);
    }

    public boolean isFlagSet(String eventName) {
        // Returns false when the flag was never written.
        return MMKVUtils.getBoolean(XorDecoder.decode(new byte[]{}, 95) + eventName, false);
    }


}
