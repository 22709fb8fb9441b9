// Stand-in for com.vivounion.ic.channelreader.ChannelReaderUtil of the vendor's channel reader library (not in
// the project): mode 1 (zip comment) for a readable APK file, 0 otherwise.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {

    public static int getMode(File apk, String packageName) {
        return apk != null && apk.isFile() && apk.canRead() ? 1 : 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return V1ChannelReader.readChannel(apk, packageName);
    }
}
