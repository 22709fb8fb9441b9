/*
 * Holds nine insertion-ordered lists that a caller fills through the add methods and reads through
 * the matching getters: activities, activity targets, receivers, services, meta-data and three
 * string lists. The lists keep duplicates and are never sorted. Getters return the lists
 * themselves, so a caller's change alters this object. Each add method writes to exactly one list;
 * the field name shows which list, and the method name does not always match it.
 */
package com.vivo.unionsdk.check;

import java.util.ArrayList;

/**
 * 清单模板：应用必须声明的与不得声明的组件、meta-data、资源
 */
public class ManifestData {
    private final ArrayList<ActivityEntry> requiredActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> forbiddenActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> forbiddenActivityTargets = new ArrayList<>();
    private final ArrayList<ComponentEntry> requiredReceivers = new ArrayList<>();
    private final ArrayList<ComponentEntry> forbiddenServices = new ArrayList<>();
    private final ArrayList<MetaDataInfo> requiredMetaData = new ArrayList<>();
    private final ArrayList<String> forbiddenPrimaryResources = new ArrayList<>();
    private final ArrayList<String> forbiddenSecondaryResources = new ArrayList<>();
    private final ArrayList<String> forbiddenTertiaryResources = new ArrayList<>();

    // exported activities: must be declared with the same theme and filters
    public void addMainActivity(ActivityEntry entry) {
        // Goes into requiredActivities, which getRequiredActivities returns.
        requiredActivities.add(entry);
    }

    public void addActivity(ActivityEntry entry) {
        // Goes into forbiddenActivities, which getForbiddenActivities returns.
        forbiddenActivities.add(entry);
    }

    public void addLaunchActivity(ActivityEntry entry) {
        // Goes into forbiddenActivityTargets.
        forbiddenActivityTargets.add(entry);
    }

    public void addReceiver(ComponentEntry entry) {
        // Goes into requiredReceivers.
        requiredReceivers.add(entry);
    }

    public void addProvider(ComponentEntry entry) {
        // Goes into forbiddenServices, which getForbiddenServices returns.
        forbiddenServices.add(entry);
    }

    public void addMetaData(MetaDataInfo info) {
        // Goes into requiredMetaData.
        requiredMetaData.add(info);
    }

    public void addPermission(String name) {
        // Goes into forbiddenPrimaryResources.
        forbiddenPrimaryResources.add(name);
    }

    public void addUsesPermission(String name) {
        // Goes into forbiddenSecondaryResources.
        forbiddenSecondaryResources.add(name);
    }

    public void addFeature(String name) {
        // Goes into forbiddenTertiaryResources.
        forbiddenTertiaryResources.add(name);
    }

    public ArrayList<ActivityEntry> getRequiredActivities() {
        return requiredActivities;
    }

    public ArrayList<ActivityEntry> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<ActivityEntry> getForbiddenActivityTargets() {
        return forbiddenActivityTargets;
    }

    public ArrayList<ComponentEntry> getRequiredReceivers() {
        return requiredReceivers;
    }

    public ArrayList<ComponentEntry> getForbiddenServices() {
        return forbiddenServices;
    }

    public ArrayList<MetaDataInfo> getRequiredMetaData() {
        return requiredMetaData;
    }

    public ArrayList<String> getForbiddenPrimaryResources() {
        return forbiddenPrimaryResources;
    }

    public ArrayList<String> getForbiddenSecondaryResources() {
        return forbiddenSecondaryResources;
    }

    public ArrayList<String> getForbiddenTertiaryResources() {
        return forbiddenTertiaryResources;
    }
}
