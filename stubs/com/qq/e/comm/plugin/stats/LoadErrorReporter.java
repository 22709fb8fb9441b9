// Stand-in for the ad network SDK's load error stats (com.qq.e.comm.plugin.stats.LoadErrorReporter): the SDK would
// send each load error to its server; this stand-in keeps the codes it is given (kept()).
package com.qq.e.comm.plugin.stats;

import com.qq.e.comm.plugin.PluginEvents.ReportContext;

import java.util.ArrayList;
import java.util.List;

public class LoadErrorReporter {
    private static final List<Integer> KEPT = new ArrayList<>();

    public static void reportLoadError(ReportContext context, int code, boolean splash) {
        synchronized (KEPT) {
            KEPT.add(code);
        }
    }

    public static List<Integer> kept() {
        synchronized (KEPT) {
            return new ArrayList<>(KEPT);
        }
    }
}
