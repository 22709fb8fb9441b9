// Stand-in for the ad network SDK's event reporting API (com.qq.e.comm.plugin.PluginEvents; the plug-in also
// imports it as ...plugin.report and ...plugin.stat, one API): the SDK would send each event to its server, which
// is not here; this stand-in takes the events and sends none.
package com.qq.e.comm.plugin;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.stat.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginEvents {

    public static class EventReporter {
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
