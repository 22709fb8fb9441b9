// Stand-in for com.vivo.unionsdk.AssistViewManager, the vivo service app's floating assistant ball (outside
// code that is not here): it keeps whether it was asked to show, without drawing anything.
package com.vivo.unionsdk;

import android.content.Context;

public class AssistViewManager {
    private boolean started;
    private boolean showing;

    public AssistViewManager(Context context, int appType) {
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = started;
    }

    public void hide() {
        showing = false;
    }

    public void start() {
        started = true;
    }
}
