// Stands in for the VirtualView engine's line node (com.vivo.advv.vaf.virtualview.view.line.NativeLine).
package com.vivo.advv.vaf.virtualview.view.line;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeLine extends ViewBase {
    public NativeLine(Context context, String name) {
        super(name, new View(context));
    }
}
