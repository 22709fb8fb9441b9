/*
 * Immutable holder of one component name, which AppManifest uses as the map key.
 */
package com.vivo.unionsdk.check;

/**
 * AndroidManifest.xml 中的组件
 */
public class ComponentEntry {
    private final String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
