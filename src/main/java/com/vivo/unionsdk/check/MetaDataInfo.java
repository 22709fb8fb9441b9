package com.vivo.unionsdk.check;

/**
 * AndroidManifest.xml 中的 meta-data
 */
public class MetaDataInfo extends ComponentEntry {
    private final String value;

    public MetaDataInfo(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
