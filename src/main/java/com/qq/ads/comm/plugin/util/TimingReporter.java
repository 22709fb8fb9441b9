package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.PluginEvents.ReportContext;

/**
 * Timings of an ad's flow. The event ids they were reported under are not in the code, so they go to the log.
 */
public class TimingReporter {
    public static void reportInterval(ReportContext context, long time) {
        Logger.log("interval", time, context);
    }

    public static void reportElapsed(ReportContext context, long elapsed) {
        Logger.log("elapsed", elapsed, context);
    }

    public static void reportDuration(ReportContext context, long time) {
        Logger.log("duration", time, context);
    }

    public static void reportLatency(ReportContext context, long timing) {
        Logger.log("latency", timing, context);
    }

    public static void reportTimeRange(ReportContext context, long start, long end) {
        Logger.log("time range", start, end, context);
    }
}
