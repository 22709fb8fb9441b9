/*
 * Maps the result code of a channel-info request onto ChannelInfoManager's status, then passes the
 * returned string to the manager's dispatch for the waiting listeners.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.report.ReportUtils;

import app.util.codec.XorDecoder;

public class ManagerResultCallback implements ChannelInfoManager.ChannelResultCallback {
    public final ChannelInfoManager manager;

    public ManagerResultCallback(ChannelInfoManager channelInfoManager) {
        this.manager = channelInfoManager;
    }

    @Override
    public void onResult(int i, String str) {
        // Code 0 sets status 2. Code 1 sets status 1, the only status written to ChannelPrefs. Any
        // other code resets the status to 0 and reports an event carrying the code.
        if (i == 0) {
            ChannelInfoManager.setStatus(this.manager, 2);
        } else if (i != 1) {
            ChannelInfoManager.setStatus(this.manager, 0);
            ReportUtils.reportEvent(ChannelInfoManager.getContext(this.manager), XorDecoder.decode(new byte[0], 196), new String[]{String.valueOf(i)});
        } else {
            ChannelInfoManager.setStatus(this.manager, 1);
            ChannelPrefs.getInstance(ChannelInfoManager.getContext(this.manager)).saveStatus(1);
        }
        ChannelInfoManager.dispatchResult(this.manager, str);
    }
}
