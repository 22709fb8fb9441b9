// Stands in for the vivo ad SDK's stream helper (com.vivo.mobilead.util.CloseUtils).
package com.vivo.mobilead.util;

import java.io.Closeable;

public class CloseUtils {
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }
}
