// Stands in for the vivo ad SDK's file helper (com.vivo.ad.util.FileUtils): the content URI under which the app's
// FileProvider with the given authority serves a file (the file's path under the provider's root).
package com.vivo.ad.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUtils {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path("root" + file.getAbsolutePath()).build();
    }
}
