/*
 * Reads the package name and version name once in init and adds both to a copy of any parameter
 * map. Until init runs, both values are empty strings.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

/** The parameters that every analytics event carries besides its own: the app's package and version. */
public final class AnalyticsHelper {
    private static String packageName = "";
    private static String versionName = "";

    public static void init(Context context) {
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // String.valueOf turns a null versionName into the text "null" rather than null.
            versionName = String.valueOf(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
    }

    public static HashMap addCommonParams(HashMap params) {
        // The copy leaves the caller's map unchanged. The two keys added next replace any entries
        // of the same name, so "package" and "app_version" always reflect init.
        HashMap all = new HashMap(params);
        all.put("package", packageName);
        all.put("app_version", versionName);
        return all;
    }
}
