// Stands in for the VirtualView engine's event (com.vivo.advv.vaf.virtualview.event.EventData): a touch on a
// template view.
package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class EventData {
    public ViewBase mVB;
    public IContainer mContainer;
    public View mView;
    public int rawX;
    public int rawY;
    public int x;
    public int y;
}
