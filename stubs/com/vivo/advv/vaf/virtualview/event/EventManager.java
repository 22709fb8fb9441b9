// Stands in for the VirtualView engine's event manager (com.vivo.advv.vaf.virtualview.event.EventManager): hands a
// template's events to the processors registered for their type.
package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }

    public boolean emit(int type, EventData data) {
        boolean handled = false;
        List<IEventProcessor> list = processors.get(type);
        if (list != null) {
            for (IEventProcessor processor : list) {
                handled |= processor.process(data);
            }
        }
        return handled;
    }
}
