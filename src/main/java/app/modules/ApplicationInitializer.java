/*
 * Declares the hook that prepares an Application and reports success as a boolean.
 */
package app.modules;

import android.app.Application;

public abstract class ApplicationInitializer {
    /**
     * 初始化application
     */
    public abstract boolean initApp(Application application);
}
