// Stands in for the vivo ad SDK's download actions (com.vivo.mobilead.util.action.ActionHelper): keeps the listener
// of an ad; the SDK's download service that would send the events is not rebuilt, so none is sent.
package com.vivo.mobilead.util.action;

import android.app.Activity;

import com.vivo.ad.model.AdItem;

import java.util.Map;
import java.util.WeakHashMap;

public class ActionHelper {
    private static final Map<AdItem, ActionListener> LISTENERS = new WeakHashMap<>();

    public static synchronized void setListener(AdItem ad, ActionListener listener) {
        LISTENERS.put(ad, listener);
    }

    public static void handleAction(ActionEvent event, AdItem ad, Activity activity) {
    }
}
