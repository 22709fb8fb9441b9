/*
 * Declares the hooks a service receives through the application's lifecycle. They run from a
 * pre-init step, base-context attach and creation, through init to activity created, resumed,
 * paused and destroyed. Unlike LifecycleListener, it has a destroyed hook but no result or
 * new-intent hooks.
 */
package app.modules.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A service that the start calls through the app's lifecycle. */
public interface LifecycleCallbacks {
    void preInit();

    void onApplicationAttachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void init(Context context);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
