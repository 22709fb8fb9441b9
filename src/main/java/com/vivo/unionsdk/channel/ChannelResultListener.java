/*
 * Reduces a load result to a code and a message for the callback. A successful ChannelData passes
 * its channel code and message; any other data type, or a failed load, passes -1 and null. The
 * callback is used without a null check, so it must be set.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadListener;
import com.vivo.unionsdk.net.ParsedData;

/**
 * 渠道校验请求的结果，交给 ChannelResultCallback（结果码与说明）
 */
public class ChannelResultListener implements LoadListener {
    private final ChannelInfoManager.ChannelResultCallback callback;

    public ChannelResultListener(ChannelInfoManager.ChannelResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
        if (data instanceof ChannelData) {
            callback.onResult(((ChannelData) data).getChannel(), data.getMessage());
        } else {
            callback.onResult(-1, null);
        }
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        callback.onResult(-1, null);
    }
}
