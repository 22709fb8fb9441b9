// Stand-in for the ad network SDK's record of filtered ads (com.qq.e.comm.plugin.ad.FilteredAdRecorder): the SDK
// would send the recorded ads on flush; this stand-in keeps each flushed record (flushed()) as "name:reason".
package com.qq.e.comm.plugin.ad;

import java.util.ArrayList;
import java.util.List;

public class FilteredAdRecorder {
    private static final List<String> FLUSHED = new ArrayList<>();
    private final List<String> records = new ArrayList<>();

    public void record(String name, int reason) {
        records.add(name + ":" + reason);
    }

    public void flush() {
        synchronized (FLUSHED) {
            FLUSHED.addAll(records);
        }
        records.clear();
    }

    public static List<String> flushed() {
        synchronized (FLUSHED) {
            return new ArrayList<>(FLUSHED);
        }
    }
}
