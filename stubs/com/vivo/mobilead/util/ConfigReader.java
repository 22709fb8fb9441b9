// Stands in for the vivo ad SDK's stream helper (com.vivo.mobilead.util.ConfigReader): closes each given stream.
package com.vivo.mobilead.util;

import java.io.Closeable;

public class ConfigReader {
    public static void closeQuietly(Closeable[] closeables) {
        for (Closeable closeable : closeables) {
            CloseUtils.closeQuietly(closeable);
        }
    }
}
