/*
 * Declares the hooks a service receives across the application's lifecycle and its activities'
 * lifecycle. These run from service setup, through the application's base-context attach and
 * creation, to activity create, resume, pause, result and new-intent. The interface itself
 * enforces no call order.
 */
package app.core.common.base.module.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** A lifecycle service that the start calls through the app's and the activity's lifecycle. */
public interface LifecycleListener {
    void onServiceInit();

    void onApplicationAttachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityNewIntent(Intent intent);
}
