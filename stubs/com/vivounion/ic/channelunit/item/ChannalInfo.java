// Stand-in for com.vivounion.ic.channelunit.item.ChannalInfo [sic] of the vendor's channel reader library (not
// in the project): the channel read from the APK, or the reason there is none.
package com.vivounion.ic.channelunit.item;

import android.text.TextUtils;

public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return !TextUtils.isEmpty(channel);
    }

    public String getChannel() {
        return channel;
    }
}
