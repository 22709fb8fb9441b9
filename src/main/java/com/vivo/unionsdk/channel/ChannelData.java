/*
 * Response data with an integer channel code (default 0) and an enabled flag (default false); its
 * message comes from ParsedData.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.ParsedData;

/**
 * 渠道校验应答：结果码、说明、是否启用
 */
public class ChannelData extends ParsedData {
    private int channel;
    private boolean enabled;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
