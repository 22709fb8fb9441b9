package com.app.tracking;

import java.util.HashMap;
import java.util.Map;

/** The event report pipeline under the name the ad and update parts call: hands each event on to it. */
public final class EventTracker {
    public static void trackEvent(String eventId, Map<String, ?> params) {
        HashMap<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        app.analytics.device.json.EventTracker.getInstance().reportEvent(eventId, map);
    }
}
