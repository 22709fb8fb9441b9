/*
 * Collects an app's declared activities, activity targets, services and receivers in maps keyed by
 * component name, plus one meta-data Bundle. A later entry with the same name replaces the earlier
 * one, and each addMetaData call replaces the Bundle. Getters return the live maps, so changes
 * made by callers show up here.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ActivityEntry;
import com.vivo.unionsdk.check.ComponentEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用实际声明的组件与 meta-data
 */
public class AppManifest {

    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ActivityEntry> activityTargets = new HashMap<>();
    private final Map<String, ComponentEntry> services = new HashMap<>();
    private final Map<String, ComponentEntry> receivers = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityEntry entry) {
        activities.put(entry.getName(), entry);
    }

    public void addReceiver(ActivityEntry entry) {
        // Puts an ActivityEntry into the map of ComponentEntry values, which the language allows
        // only because ActivityEntry is a ComponentEntry.
        receivers.put(entry.getName(), entry);
    }

    public void addService(ComponentEntry entry) {
        services.put(entry.getName(), entry);
    }

    public void addNamedEntry(ComponentEntry entry) {
        // Only the name is kept, inside a new ActivityEntry, and it goes into activityTargets.
        activityTargets.put(entry.getName(), new ActivityEntry(entry.getName()));
    }

    public void addMetaData(Bundle bundle) {
        metaData = bundle;
    }

    public Map<String, ActivityEntry> getActivities() {
        return activities;
    }

    public Map<String, ActivityEntry> getActivityTargets() {
        return activityTargets;
    }

    public Map<String, ComponentEntry> getServices() {
        return services;
    }

    public Map<String, ComponentEntry> getReceivers() {
        return receivers;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
