/*
 * Data holder extending ParsedData with three text slots, one extra text and three integer values,
 * each filled by its own setter. It has no getters of its own. Unset texts stay null and unset
 * values stay 0, and each setter call overwrites the earlier value.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.ParsedData;

/**
 * 插件数据应答
 */
public class PayInfo extends ParsedData {
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private String extraText;
    private int primaryValue;
    private int secondaryValue;
    private int tertiaryValue;

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setPrimaryValue(int primaryValue) {
        this.primaryValue = primaryValue;
    }

    public void setSecondaryValue(int secondaryValue) {
        this.secondaryValue = secondaryValue;
    }

    public void setTertiaryValue(int tertiaryValue) {
        this.tertiaryValue = tertiaryValue;
    }
}
