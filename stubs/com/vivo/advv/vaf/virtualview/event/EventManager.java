// Stands in for the VirtualView engine's event manager (com.vivo.advv.vaf.virtualview.event.EventManager): takes the
// processors for a template's events; the engine that would fire those events is not rebuilt, so none is kept.
package com.vivo.advv.vaf.virtualview.event;

public class EventManager {
    public void register(int type, IEventProcessor processor) {
    }
}
