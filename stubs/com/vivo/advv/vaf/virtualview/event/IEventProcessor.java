// Stands in for the VirtualView engine's event processor (com.vivo.advv.vaf.virtualview.event.IEventProcessor).
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    boolean process(EventData data);
}
