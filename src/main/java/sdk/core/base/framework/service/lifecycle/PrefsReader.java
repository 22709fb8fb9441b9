package sdk.core.base.framework.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.service.registry.api.LifecycleService;

/** A lifecycle service, registered under LifecycleService, that the start calls through the app's lifecycle. */
public interface PrefsReader extends LifecycleService {
    void warmUp();

    void onAttachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
