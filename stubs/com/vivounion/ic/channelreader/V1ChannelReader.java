// Stand-in for com.vivounion.ic.channelreader.V1ChannelReader of the vendor's channel reader library (not in the
// project): reads the channel that a channel tool wrote into the APK's zip comment; none when there is none.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

public class V1ChannelReader {

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return new ChannalInfo(comment == null ? null : comment.trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
