// Stand-in for com.vivounion.ic.channelreader.V2ChannelReader of the vendor's channel reader library (not in the
// project): the vendor's block inside the APK signing block is not known here, so it reads the zip comment as
// the V1 reader does.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V2ChannelReader {

    public static ChannalInfo readChannl(File apk, String packageName) {
        return V1ChannelReader.readChannel(apk, packageName);
    }
}
