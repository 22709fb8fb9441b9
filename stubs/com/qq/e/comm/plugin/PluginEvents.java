// Stand-in for the ad network SDK's event reporting API (com.qq.e.comm.plugin.PluginEvents; the plug-in also
// imports it as ...plugin.report and ...plugin.stat, one API): the SDK would send each event to its server; this
// stand-in keeps every event it is given, in order (EventReporter.kept()).
package com.qq.e.comm.plugin;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.stat.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PluginEvents {

    /** One kept event: its id, context, code, value, parameters and time (0 when not given). */
    public static class Event {
        public final int id;
        public final ReportContext context;
        public final Integer code;
        public final Integer value;
        public final ErrorReport params;
        public final long time;

        Event(int id, ReportContext context, Integer code, Integer value, ErrorReport params, long time) {
            this.id = id;
            this.context = context;
            this.code = code;
            this.value = value;
            this.params = params;
            this.time = time;
        }
    }

    public static class EventReporter {
        private static final List<Event> KEPT = new ArrayList<>();

        public static List<Event> kept() {
            synchronized (KEPT) {
                return new ArrayList<>(KEPT);
            }
        }

        private static void keep(Event event) {
            synchronized (KEPT) {
                KEPT.add(event);
            }
        }

        public static void report(int id, ReportContext context) {
            report(id, context, null, null, null);
        }

        public static void report(int id, ReportContext context, int value) {
            report(id, context, null, value, null);
        }

        public static void report(int id, ReportContext context, int value, ErrorReport params) {
            report(id, context, null, value, params);
        }

        public static void report(int id, ReportContext context, Integer code, Integer value, ErrorReport params) {
            keep(new Event(id, context, code, value, params, 0));
        }

        public static void reportCode(int id, ReportContext context, int code) {
            report(id, context, code, null, null);
        }

        public static void reportCode(int id, ReportContext context, int code, ErrorReport params) {
            report(id, context, code, null, params);
        }

        public static void reportError(int id, ReportContext context, int code, ErrorReport params) {
            report(id, context, code, null, params);
        }

        public static void reportWithValue(int id, ReportContext context, int value, ErrorReport params) {
            report(id, context, null, value, params);
        }

        public static void reportImmediately(int id, ReportContext context, int value, ErrorReport params) {
            report(id, context, null, value, params);
        }

        public static void report(EventBuilder event) {
            keep(new Event(event.id, event.context, event.code, null, event.params, event.time));
        }
    }

    /** An event's parameters: a JSON object. */
    public static class ErrorReport {
        private final JSONObject json;

        public ErrorReport() {
            this(new JSONObject());
        }

        public ErrorReport(JSONObject json) {
            this.json = json;
        }

        public ErrorReport put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                // a null key or a non-finite number: not kept
            }
            return this;
        }

        public ErrorReport add(String key, String value) {
            return put(key, value);
        }

        public JSONObject toJson() {
            return json;
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }

    /** Which placement, ad type and ad an event is about. */
    public static class ReportContext {
        public String posId;
        public AdType adType;
        public String adId;
        public JSONObject adData;

        public static ReportContext from(BaseAdInfo adInfo) {
            ReportContext context = new ReportContext();
            if (adInfo != null) {
                context.adData = adInfo.getData();
            }
            return context;
        }

        public ReportContext setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public void setAdType(AdType adType) {
            this.adType = adType;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setAdData(JSONObject adData) {
            this.adData = adData;
        }
    }
}
