/*
 * Finds the app's channel in the background. requestChannel hands a ReadTask to TaskExecutor, and
 * the task reads the installed APK file and passes a valid channel to the callback's onReadResult.
 * If the APK yields no valid channel, or reading throws, the same callback is handed to
 * NetChannelReader. A null callback means the task does nothing.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.File;

public class ChannelLoader {
    public static class ReadTask implements Runnable {
        private final ChannelInfoCallback callback;
        private final Context context;
        private final String packageName;

        public ReadTask(Context context2, String str, ChannelInfoCallback channelInfoCallback) {
            this.context = context2;
            this.packageName = str;
            this.callback = channelInfoCallback;
        }

        @Override
        public void run() {
            String channel;
            if (this.callback != null) {
                try {
                    // Uses the installed package's source APK path. A failed package lookup throws
                    // and falls through to the network fallback below.
                    ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(this.packageName, 0);
                    File file = new File(applicationInfo.sourceDir);
                    // The mode picks the reader. For 1 and 2, the specialised readers' result
                    // replaces the generic one. Any other mode keeps the result of
                    // ChannelReaderUtil.readChannel.
                    int mode = ChannelReaderUtil.getMode(file, this.packageName);
                    ChannalInfo readChannel = ChannelReaderUtil.readChannel(file, this.packageName);
                    if (mode == 1) {
                        readChannel = V1ChannelReader.readChannel(file, this.packageName);
                    } else if (mode == 2) {
                        readChannel = V2ChannelReader.readChannl(file, this.packageName);
                    }
                    // Only a result whose isRight is true reaches onReadResult. For
                    // ChannelInfoManager, that call stores and saves the channel.
                    if (readChannel.isRight()) {
                        channel = readChannel.getChannel();
                        StringBuilder sb = new StringBuilder();
                        Logger.debug(Base64Decryptor.decryptString(new byte[0], 165), sb.append(XorDecoder.decode(new byte[0], 178)).append(channel).toString());
                        this.callback.onReadResult(channel);
                    } else {
                        // An exception, when present, is only logged. With or without one, control
                        // continues to the network reader.
                        if (readChannel.mException == null) {
                            Logger.debug(XorDecoder.decode(new byte[0], 205), XorDecoder.decode(new byte[0], 215));
                        } else {
                            Logger.debug(XorDecoder.decode(new byte[0], 141), XorDecoder.decode(new byte[0], 84), readChannel.mException);
                        }
                        // No channel embedded in the APK, ask the network reader instead
                        NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
                    }
                } catch (Exception e) {
                    // Any exception, including a failed package lookup, gets the same network
                    // fallback as an invalid channel.
                    Logger.error(Base64Decryptor.decryptString(new byte[0], 54), XorDecoder.decode(new byte[0], 108), e);
                    NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
                }
            }
        }
    }

    /**
     * Returns once the task is handed to TaskExecutor. The APK read and the callback happen inside
     * ReadTask.run.
     */
    public static void requestChannel(Context context, ChannelInfoCallback channelInfoCallback) {
        TaskExecutor.execute(new ReadTask(context, context.getPackageName(), channelInfoCallback));
    }
}
