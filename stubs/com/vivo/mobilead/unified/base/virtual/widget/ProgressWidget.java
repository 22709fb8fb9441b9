// Stands in for the vivo ad SDK's template interaction widget
// (com.vivo.mobilead.unified.base.virtual.widget.ProgressWidget): an interaction (shake, slide) that tells its
// callback when the user completed it. The stand-in has no sensors: it is completed by touching it.
package com.vivo.mobilead.unified.base.virtual.widget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.virtual.AdViewCallback;

public class ProgressWidget extends ViewBase {
    private AdViewCallback callback;
    private boolean active = true;

    public ProgressWidget(Context context, String name) {
        super(name, new View(context));
        getNativeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (active && callback != null) {
                    callback.onInteraction();
                }
            }
        });
    }

    public void setCallback(AdViewCallback callback) {
        this.callback = callback;
    }

    public void bind(AdItem ad, ViewBase downloadView) {
    }

    public String getParam() {
        return "";
    }

    public double getLongitude() {
        return 0;
    }

    public double getLatitude() {
        return 0;
    }

    public double getAccuracy() {
        return 0;
    }

    public void pause() {
        active = false;
    }

    public void resume() {
        active = true;
    }

    public void stop() {
        active = false;
    }
}
