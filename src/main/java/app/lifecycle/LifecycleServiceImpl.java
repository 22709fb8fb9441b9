/*
 * Forwards each host lifecycle callback to the shared ModuleManager singleton, so the manager's
 * listeners and extension modules receive them.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import sdk.core.base.framework.service.lifecycle.PrefsReader;

@ServiceImpl
public class LifecycleServiceImpl implements PrefsReader {
    @Override
    public void onActivityCreate(Activity activity) {
        ModuleManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        ModuleManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        ModuleManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        ModuleManager.getInstance().applicationAttachBaseContext(application);
    }

    @Override
    public void onApplicationCreate(Application application) {
        ModuleManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        ModuleManager.getInstance().init();
    }

    @Override
    public void warmUp() {
        // Only fetches the singleton; the returned instance is discarded.
        ModuleManager.getInstance();
    }
}
