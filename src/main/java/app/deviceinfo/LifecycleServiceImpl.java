/*
 * Forwards each application and activity lifecycle callback to the single PaySdkManager instance,
 * calling the method that matches the event with the same arguments. It keeps no fields of its
 * own; every call fetches the shared instance again, so all state lives there.
 */
package app.deviceinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.common.base.module.service.LifecycleListener;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleListener {

    @Override
    public void init(Context context) {
        // 初始化方法
        PaySdkManager.getSharedInstance().init(context);
    }

    @Override
    public void onApplicationAttachBaseContext(Application app, Context base) {
        // 上下文初始化完成
        PaySdkManager.getSharedInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void onApplicationCreate(Application app) {
        // 应用启动完成
        PaySdkManager.getSharedInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityCreate(Activity act) {
        // 页面创建完成
        PaySdkManager.getSharedInstance().activityOnCreate(act);
    }

    @Override
    public void onActivityResume(Activity act) {
        // 页面激活
        PaySdkManager.getSharedInstance().activityOnResume(act);
    }

    @Override
    public void onActivityPause(Activity act) {
        // 页面挂起
        PaySdkManager.getSharedInstance().activityOnPause(act);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        // The activity result is passed on unchanged, including both codes and an Intent that
        // Android may deliver as null.
        PaySdkManager.getSharedInstance().activityOnActivityResult(act, requestCode, resultCode, data);
    }

    @Override
    public void onServiceInit() {
        // 确保单例已创建
        PaySdkManager.getSharedInstance();
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        // 收到新的 Intent
        PaySdkManager.getSharedInstance().activityOnNewIntent(intent);
    }
}
