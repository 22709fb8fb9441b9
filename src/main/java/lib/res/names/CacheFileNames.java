package lib.res.names;

import app.fileutil.ObFileManager;

/**
 * Resolves a logical name to the name that the app's config pack maps it to (the name itself when unmapped).
 */
public final class CacheFileNames {

    public static String resolveName(String name) {
        return ObFileManager.obtain().readStringFlag(name, true);
    }
}
