/*
 * Runs on the main thread to give one channel result to every listener queued in
 * ChannelInfoManager. It then empties the list, so each queued listener is called once.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;

public class NotifyChannelTask implements Runnable {
    public final String channel;
    public final ChannelInfoManager manager;

    public NotifyChannelTask(ChannelInfoManager channelInfoManager, String str) {
        this.manager = channelInfoManager;
        this.channel = str;
    }

    @Override
    public void run() {
        String str = this.channel;
        // A null result becomes "". Status 1 then overrides whatever was passed with the manager's
        // stored channel.
        if (str == null) {
            str = "";
        }
        if (ChannelInfoManager.getStatus(this.manager) == 1) {
            str = ChannelInfoManager.getChannel(this.manager);
        }
        // The size is read again on each pass, so listeners added during delivery are also called
        // before the list is cleared.
        for (int i = 0; i < ChannelInfoManager.getCallbacks(this.manager).size(); i++) {
            ChannelInfoManager.getCallbacks(this.manager).get(i).onReadResult(str);
        }
        ChannelInfoManager.getCallbacks(this.manager).clear();
        StringBuilder sb = new StringBuilder();
        Logger.info(Base64Decryptor.decryptString(new byte[0], 120), sb.append(Base64Decryptor.decryptString(new byte[0], 118)).append(str).toString());
    }
}
