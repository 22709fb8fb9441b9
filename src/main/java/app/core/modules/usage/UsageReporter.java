/*
 * A process-wide singleton that passes usage events to one registered callback, but only after
 * init has been called. Only the event name reaches the callback; the params map is accepted and
 * not passed on.
 */
package app.core.modules.usage;

import app.usage.track.StringCallback;

import java.util.HashMap;

/** Hands each usage event's name to the tracking callback that the stats modules register. */
public final class UsageReporter {
    private static final UsageReporter INSTANCE = new UsageReporter();
    private StringCallback callback;
    /**
     * This stays false until init runs, and nothing ever resets it.
     */
    private boolean started;

    public static UsageReporter getInstance() {
        return INSTANCE;
    }

    public void init() {
        started = true;
    }

    public void setCallback(StringCallback callback) {
        this.callback = callback;
    }

    public void sendEvent(String eventName, HashMap<String, String> params) {
        StringCallback target = callback;
        // Events sent before init, or while no callback is set, are dropped rather than queued.
        // The local copy keeps the null check and the call on the same reference if setCallback
        // runs at the same time.
        if (started && target != null) {
            target.onEvent(eventName);
        }
    }
}
