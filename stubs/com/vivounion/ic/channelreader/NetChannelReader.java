// Stand-in for com.vivounion.ic.channelreader.NetChannelReader of the vendor's channel reader library (not in
// the project): the vendor's channel service is not reachable from here, so it answers that there is no channel.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class NetChannelReader {

    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        callback.onReadResult("");
    }
}
