// Stand-in for Umeng's analytics API (com.umeng.analytics.MobclickAgent), a service that is not rebuilt: it keeps
// the events it is given.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    public static final List<String> events = new ArrayList<>();

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(eventId);
    }
}
