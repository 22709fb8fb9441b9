/*
 * Forwards application and activity lifecycle callbacks to the shared ModuleManager, with one
 * manager call per callback, so the work for each stage lives in the manager.
 */
package app.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.modules.lifecycle.LifecycleCallbacks;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleCallbacks {

    @Override
    public void preInit() {
        // Only fetches the manager, so it exists before any later callback uses it.
        ModuleManager.getInstance();
    }

    @Override
    public void onApplicationCreate(Application context) {
        ModuleManager.getInstance().applicationOnCreate(context);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        ModuleManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void init(Context context) {
        // The context argument is not passed on, because the manager's init takes no arguments.
        ModuleManager.getInstance().init();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        ModuleManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ModuleManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ModuleManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ModuleManager.getInstance().activityOnDestroy(activity);
    }
}
