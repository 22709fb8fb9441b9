package app.analytics.device.json;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import app.http.client.HttpApi;
import app.http.client.HttpManager;
import app.http.client.HttpResult;

/**
 * The event lists that the report server hands out: the events let through on a restricted channel, the white
 * list of events sent at once, and the lists (by type) that take events over from the report.
 */
public class RemoteConfigManager {
    public static RemoteConfigManager instance;
    /** Where the lists are fetched from; the start sets it from the runtime config ("remote_config_url"). */
    public static String configUrl = "";

    public final HashSet<String> eventList = new HashSet<>();
    public final HashSet<String> whiteList = new HashSet<>();
    public final HashMap<String, Integer> listTypes = new HashMap<>();
    /** The events that a list took over, by list type. */
    public final HashMap<Integer, ArrayList<Map<String, Object>>> listedEvents = new HashMap<>();

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public void requestConfig() {
        HttpManager.getInstance().getAsync(configUrl, null, new HttpApi.ResultCallback() {
            @Override
            public void onResult(HttpResult httpResult) {
                if (!TextUtils.isEmpty(httpResult.getContent())) {
                    applyConfig(httpResult.getContent());
                }
            }
        }, null);
    }

    /** Takes the lists from the server's answer: {"eventList":[..], "whiteList":[..], "listTypes":{event: type}}. */
    public synchronized void applyConfig(String content) {
        try {
            JSONObject json = new JSONObject(content);
            readList(json.optJSONArray("eventList"), eventList);
            readList(json.optJSONArray("whiteList"), whiteList);
            JSONObject types = json.optJSONObject("listTypes");
            listTypes.clear();
            if (types != null) {
                Iterator<String> keys = types.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    listTypes.put(key, types.getInt(key));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void readList(JSONArray array, HashSet<String> into) {
        into.clear();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                into.add(array.optString(i));
            }
        }
    }

    public synchronized boolean isEventListed(String eventId) {
        return eventList.contains(eventId);
    }

    public synchronized boolean isInWhiteList(String eventId) {
        return whiteList.contains(eventId);
    }

    /** The type of the list that takes this event over, or -1 when none does. */
    public synchronized int getListType(String eventId) {
        Integer type = listTypes.get(eventId);
        return type == null ? -1 : type;
    }

    public synchronized void recordEvent(int listType, String eventId, Map<String, Object> map) {
        ArrayList<Map<String, Object>> events = listedEvents.get(listType);
        if (events == null) {
            events = new ArrayList<>();
            listedEvents.put(listType, events);
        }
        HashMap<String, Object> event = new HashMap<>();
        if (map != null) {
            event.putAll(map);
        }
        event.put("eventId", eventId);
        events.add(event);
    }
}
