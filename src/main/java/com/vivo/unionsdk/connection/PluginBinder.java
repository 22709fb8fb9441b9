/*
 * Binds to an external plugin service and routes SDK commands through it. connectAsync may launch
 * the plugin activity, then posts a BindRetryTask for 100 ms later. execute stores a pending
 * command and runs bindWithRetry, which tries bindService up to three times and reports status 3
 * to the listener if all three fail. The static accessors let the connection, client and callback
 * objects, each built in the constructor with this binder, reach the private fields they share:
 * the service, pending command, flags and retry count. The version code gates behaviour through
 * the isOlderThan checks; for example, 550 is older than 600, 620 and 5300.
 */
package com.vivo.unionsdk.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.BaseCommand;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.SdkConstants;

public class PluginBinder extends BaseBinder {
    private IAccountCallBack accountCallback;
    /**
     * Within this class the flag is written only through setBound.
     */
    private boolean bound = false;

    private Handler handler;
    /**
     * Set true after the plugin activity starts. bindWithRetry clears it when a cycle ends, so the
     * next cycle launches the activity again.
     */
    private boolean launched = false;
    private int versionCode = 0;
    private ExecuteServiceAIDL service;
    private BaseCommand pendingCommand = null;
    private ServiceConnection serviceConnection;
    private IClient client;
    private IPayAndRechargeCallBack payCallback;
    private ISinglePayCallBack singlePayCallback;
    /**
     * Counts attempts within one bindWithRetry cycle and goes back to 0 on success or after the
     * third failure.
     */
    private int retryCount;

    public PluginBinder(Context context, String appId, int mode, int versionCode, StatusListener listener) {
        super(context, appId, mode, listener);
        serviceConnection = new PluginServiceConnection(this);
        client = new PluginClient(this);
        accountCallback = new AccountCallBackImpl(this);
        payCallback = new PayCallBackImpl(this);
        singlePayCallback = new SinglePayCallBackImpl(this);
        this.versionCode = versionCode;
        // Binding to the main looper means posted BindRetryTasks run on the main thread.
        this.handler = new Handler(context.getMainLooper());
    }

    // Accessors used by the binder's callback and task classes.

    public static IAccountCallBack getAccountCallback(PluginBinder binder) {
        return binder.accountCallback;
    }

    public static int getVersionCodeOf(PluginBinder binder) {
        return binder.versionCode;
    }

    public static int getRetryCount(PluginBinder binder) {
        return binder.retryCount;
    }

    public static void retryBind(PluginBinder binder) {
        binder.bindWithRetry();
    }

    public static IPayAndRechargeCallBack getPayCallback(PluginBinder binder) {
        return binder.payCallback;
    }

    public static ISinglePayCallBack getSinglePayCallback(PluginBinder binder) {
        return binder.singlePayCallback;
    }

    public static ExecuteServiceAIDL getServiceOf(PluginBinder binder) {
        return binder.service;
    }

    public static IClient getClient(PluginBinder binder) {
        return binder.client;
    }

    public static boolean isLaunched(PluginBinder binder) {
        return binder.launched;
    }

    public static boolean isBound(PluginBinder binder) {
        return binder.bound;
    }

    public static BaseCommand getPendingCommand(PluginBinder binder) {
        return binder.pendingCommand;
    }

    public static Handler getHandler(PluginBinder binder) {
        return binder.handler;
    }

    /**
     * Returns the value it stores so the call can be used inside an expression; setBound below
     * does the same.
     */
    public static ExecuteServiceAIDL setService(PluginBinder binder, ExecuteServiceAIDL aidl) {
        binder.service = aidl;
        return aidl;
    }

    public static boolean tryBind(PluginBinder binder) {
        return binder.bindService();
    }

    public static boolean setBound(PluginBinder binder, boolean value) {
        binder.bound = value;
        return value;
    }

    public boolean isOlderThan600() {
        return versionCode < 600;
    }

    @Override
    public void connectAsync() {
        Logger.i(Logger.Category.START);
        // Where plugin launch is not supported, the activity is started first, which leaves the
        // delayed bind time to follow it.
        if (!DeviceUtils.isPluginLaunchSupported()) {
            launchPluginActivity();
        }
        handler.postDelayed(new BindRetryTask(this), 100L);
    }

    public boolean isOlderThan5300() {
        return versionCode < 5300;
    }

    /**
     * These wrappers tie behaviours to thresholds: exit confirmation applies below 600, and the
     * real-name jump is skipped below 5300.
     */
    public boolean shouldConfirmExitDirectly() {
        return isOlderThan600();
    }

    public boolean shouldSkipRealNameJump() {
        return isOlderThan5300();
    }

    public boolean isOlderThan620() {
        return versionCode < 620;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public ExecuteServiceAIDL getService() {
        return service;
    }

    /**
     * mode is overwritten before registering so the service receives the new launch mode. If
     * service is still null, the resulting NullPointerException is caught and logged.
     */
    public void registerClient(final int launchmode) {
        try {
            this.mode = launchmode;
            service.registerClient(client, context.getPackageName(), appId, mode, SdkConstants.SDK_VERSION);
        } catch (Exception e) {
            String errMsg = Base64Decryptor.decryptString(new byte[]{}, 165) + e;
            Logger.e(Base64Decryptor.decryptString(new byte[]{}, 14), errMsg);
        }
    }

    public void setAppType(int launchmode) {
        registerClient(launchmode);
    }

    public void execute(BaseCommand cmd) {
        Logger.i(XorDecoder.decode(new byte[]{}, 100), Base64Decryptor.decryptString(new byte[]{}, 128) + cmd);
        // Only one command is held: a second execute before the first is consumed replaces it.
        pendingCommand = cmd;
        bindWithRetry();
    }

    /**
     * Tries to bind the plugin service.
     *
     * @return whether the bind request was accepted
     */

    private boolean bindService() {
        Intent intent = new Intent(Base64Decryptor.decryptString(new byte[]{}, 217));
        intent.setPackage(XorDecoder.decode(new byte[]{}, 153));

        ComponentName componentName = new ComponentName(
                Base64Decryptor.decryptString(new byte[]{}, 37),
                Base64Decryptor.decryptString(new byte[]{}, 28));
        intent.setComponent(componentName);
        // BIND_AUTO_CREATE starts the service if needed. A true result means the system accepted
        // the request; the connection itself arrives later through serviceConnection.
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Starting from a count of 0, failed attempts raise it to 1 and 2 and recurse, and a third
     * failure resets it and reports status 3. The activity is launched only on the first pass
     * unless that launch threw.
     */
    private void bindWithRetry() {
        if (!launched) {
            launchPluginActivity();
        }
        retryCount++;
        boolean success = bindService();
        if (!success) {
            if (retryCount < 3) {
                bindWithRetry();
            } else {
                launched = false;
                retryCount = 0;
                if (listener != null) {
                    listener.onStatusChanged(3);
                }
            }
        } else {
            // Success also clears launched, so a later cycle launches the activity again.
            launched = false;
            retryCount = 0;
        }
    }

    private void launchPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    Base64Decryptor.decryptString(new byte[]{}, 118),
                    XorDecoder.decode(new byte[]{}, 98)));
            // NEW_TASK is needed because the context here is not an Activity; ConnectionManager
            // passes the application context. If the launch throws, the error is logged and
            // launched stays false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            this.launched = true;
        } catch (Exception e) {
            Logger.e(Base64Decryptor.decryptString(new byte[]{}, 111), Base64Decryptor.decryptString(new byte[]{}, 253));
        }
    }
}
