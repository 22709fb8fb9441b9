// Stand-in for the ad network SDK's stat upload (com.qq.e.comm.plugin.stat.StatReporter): the SDK would send each
// stat to its server; this stand-in keeps each one it is given (kept()).
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.ad.ReportCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StatReporter {
    /** One kept stat: its id, content and trace id. */
    public static class Stat {
        public final int id;
        public final JSONObject content;
        public final String traceId;

        Stat(int id, JSONObject content, String traceId) {
            this.id = id;
            this.content = content;
            this.traceId = traceId;
        }
    }

    private static final List<Stat> KEPT = new ArrayList<>();

    public static void report(int id, JSONObject content, ReportCallback callback, String traceId) {
        synchronized (KEPT) {
            KEPT.add(new Stat(id, content, traceId));
        }
    }

    public static List<Stat> kept() {
        synchronized (KEPT) {
            return new ArrayList<>(KEPT);
        }
    }
}
