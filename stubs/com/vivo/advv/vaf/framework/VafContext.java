// Stands in for the VirtualView engine's context (com.vivo.advv.vaf.framework.VafContext): holds the view manager
// and the event manager of a template. The engine itself is outside code and not rebuilt.
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;

public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
