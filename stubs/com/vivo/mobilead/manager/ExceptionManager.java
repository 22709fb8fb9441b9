// Stands in for the vivo ad SDK's crash and error reporting (com.vivo.mobilead.manager.ExceptionManager): keeps the
// errors reported until they are flushed, and whether it was inited; its report server is not rebuilt.
// replaceParam fills one track-URL macro.
package com.vivo.mobilead.manager;

import java.util.ArrayList;
import java.util.List;

public class ExceptionManager {
    private static final ExceptionManager INSTANCE = new ExceptionManager();
    private final List<Throwable> pending = new ArrayList<>();
    private boolean inited;

    public static ExceptionManager getInstance() {
        return INSTANCE;
    }

    public static String replaceParam(String url, String key, String value) {
        return url == null ? null : url.replace(key, value);
    }

    public synchronized void report(Throwable throwable) {
        pending.add(throwable);
    }

    public synchronized List<Throwable> flushPending() {
        List<Throwable> flushed = new ArrayList<>(pending);
        pending.clear();
        return flushed;
    }

    public synchronized void init() {
        inited = true;
    }

    public synchronized boolean isInited() {
        return inited;
    }
}
