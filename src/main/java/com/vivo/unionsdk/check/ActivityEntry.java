/*
 * Holds one activity-like manifest component: the name kept by ComponentEntry, its theme resource
 * id and the intent filters collected for it. PackageInfoReader fills it through setTheme and
 * addIntentFilter, then hands it to AppManifest as an activity or a receiver.
 */
package com.vivo.unionsdk.check;

import android.content.IntentFilter;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.ArrayList;

/**
 * AndroidManifest.xml中的Activity组件
 */

public class ActivityEntry extends ComponentEntry {
    private ArrayList intentFilters = new ArrayList();
    private int theme;

    public ActivityEntry(String name) {
        super(name);
    }

    public String toString() {
        return XorDecoder.decode(new byte[]{}, 182) + getName() + Base64Decryptor.decryptString(new byte[]{}, 79) + this.intentFilters + Base64Decryptor.decryptString(new byte[]{}, 152);
    }

    public ArrayList getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    /**
     * Null filters are dropped, so the list only ever holds real IntentFilter objects.
     */
    public void addIntentFilter(IntentFilter filter) {
        if (filter != null)
            intentFilters.add(filter);
    }
}
