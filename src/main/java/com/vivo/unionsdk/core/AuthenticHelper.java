/*
 * Runs one authentication at a time and routes commands either to a bound plugin service or to
 * CommandClient. authenticate arms a one-second timeout task, gathers a session id and account
 * fields into params and, when the domestic backend is in use, binds a PluginBinder
 * asynchronously. A PayRequest with the collected values is sent from onConnectResult, or at once
 * when no binder was created. onAuthenticated and onAuthFailed pass the outcome to the callback,
 * report it and clear the activity, connection, callback and UnionSdkCore listeners. isSdkEnabled
 * decides for dispatchCommand and isSupported whether the service or CommandClient is used.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PayRequest;
import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connection.PluginBinder;
import com.vivo.unionsdk.connection.StatusListener;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.SdkConstants;

import java.util.HashMap;
import java.util.Map;

public class AuthenticHelper implements StatusListener {

    /**
     * While true, authenticate ignores new calls; reset does not clear it, only setAuthenticating
     * does.
     */
    private boolean authenticating = false;

    private AuthenticCallback callback;
    private String clientId;
    private String sessionId;
    private String accountId;
    private String accountToken;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance and
     * throws if that thread has none.
     */
    private Handler handler = new Handler();
    private PluginBinder connection;
    /**
     * One map is shared across runs: each authenticate overwrites its three keys, and getParams
     * returns the live map.
     */
    private HashMap<String, String> params = new HashMap();
    private Activity activity;

    private AuthenticHelper() {
    }

    public static AuthenticHelper getInstance() {
        return AuthenticHolder.instance;
    }

    private void fillParams() {
        params.put(XorDecoder.decode(new byte[]{}, 157), sessionId);
        params.put(XorDecoder.decode(new byte[]{}, 195), accountId);
        params.put(XorDecoder.decode(new byte[]{}, 205), accountToken);
    }

    private ExecuteServiceAIDL getService() {
        // Returns null when nothing is bound or the service is not connected yet; each caller
        // checks for that before making remote calls.
        return (connection == null || connection.getService() == null) ? null : connection.getService();
    }

    private void initConnection(Context context) {
        // A binder is created only for the domestic backend; otherwise connection becomes null,
        // which tells authenticate to send the PayRequest immediately.
        if (isSdkEnabled()) {
            int versionCode = DeviceUtils.getVersionCode(context, XorDecoder.decode(new byte[]{}, 141));
            connection = new PluginBinder(context, XorDecoder.decode(new byte[]{}, 191), -1, versionCode, this);
            // The outcome arrives later at onConnectResult, which sends the PayRequest.
            connection.connectAsync();
            CommandClient.getInstance().init(context);
            return;
        }
        connection = null;
    }

    private void loadAccountInfo(String pkgName) {
        PluginDetail plugin = SdkInitializer.getInstance().getBackend().findPlugin(pkgName);
        // When no plugin is found, accountId and accountToken keep their values from an earlier
        // run, because they are not cleared.
        if (plugin != null) {
            accountId = plugin.getDisplayName();
            accountToken = plugin.getPluginName();
        }
    }

    private void reset() {
        activity = null;
        connection = null;
        callback = null;
        // The authenticating flag, sessionId and params survive reset.
        UnionSdkCore.getInstance().clearStatusListener();
        UnionSdkCore.getInstance().clearPayListener();
    }

    private void sendCommand(String pkgName, BaseCommand command) {
        try {
            if (getService() != null) {
                // The call is skipped without notice when no service is bound, and a
                // RemoteException is only logged, so the caller never sees a failure.
                getService().doCommand(command.getCommandKey(), command.getJsonArg(), pkgName, SdkConstants.SDK_VERSION);
            }
        } catch (RemoteException e) {
            Logger.d(Base64Decryptor.decryptString(new byte[]{}, 149), Base64Decryptor.decryptString(new byte[]{}, 217), e);
        }
    }

    private boolean checkAbility(String packageAndBizInfo) {
        if (getService() != null) {
            try {
                // Yields false both when unbound and when the remote call fails.
                return getService().checkApkAbility(packageAndBizInfo, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void authenticate(AuthenticCallback callback, Activity activity, String clientId) {
        if (!this.authenticating) {
            Logger.i(XorDecoder.decode(new byte[]{}, 15), XorDecoder.decode(new byte[]{}, 5) + activity.getPackageName());
            // Nothing in this class cancels the task, so it runs one second later whatever the
            // outcome.
            handler.postDelayed(new AuthenticTimeoutTask(this), 1000);
            this.authenticating = true;
            this.callback = callback;
            this.activity = activity;
            this.clientId = clientId;
            // The session id and account fields must be set before fillParams copies them into
            // params.
            sessionId = SdkInitializer.getInstance().getBackend().generateSessionId();
            loadAccountInfo(activity.getPackageName());
            fillParams();
            String[] strArr = new String[0];
            ReportUtils.reportEvent(activity, XorDecoder.decode(new byte[]{}, 66), strArr);
            initConnection(activity);
            // With no binder the request goes out now; otherwise onConnectResult sends it.
            if (connection == null) {
                PayRequest.create(callback, activity, clientId, sessionId, accountId, accountToken).send();
            }
        }
    }

    public void dispatchCommand(String packageAndBizInfo, BaseCommand command) {
        if (isSdkEnabled()) {
            sendCommand(packageAndBizInfo, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(packageAndBizInfo, command);
        }
    }

    public boolean isSupported(String packageAndBizInfo) {
        if (isSdkEnabled()) {
            return checkAbility(packageAndBizInfo);
        }
        return CommandClient.getInstance().checkApkAbility(packageAndBizInfo);
    }

    public void onAuthenticated() {
        Logger.i(XorDecoder.decode(new byte[]{}, 244), XorDecoder.decode(new byte[]{}, 100));
        if (callback != null) {
            // After reset the callback is null, so a second outcome only reports and resets again.
            callback.verifyOk();
        }
        ReportUtils.reportEvent(activity, Base64Decryptor.decryptString(new byte[]{}, 215), new String[]{XorDecoder.decode(new byte[]{}, 18)});
        reset();
    }

    public void onAuthFailed(int code) {
        Logger.i(XorDecoder.decode(new byte[]{}, 169), Base64Decryptor.decryptString(new byte[]{}, 112) + code);
        if (callback != null) {
            callback.verifyFailed(code);
        }
        ReportUtils.reportEvent(activity, XorDecoder.decode(new byte[]{}, 61), new String[]{String.valueOf(code)});
        reset();
    }

    /**
     * Every reported code is treated as a failure.
     */
    public void reportResult(int code) {
        onAuthFailed(code);
    }

    public boolean isSdkEnabled() {
        return SdkInitializer.getInstance().usesDomesticBackend();
    }

    public Map getParams() {
        return params;
    }

    @Override
    public void onConnectResult(int result) {
        // On a nonzero result the binder is dropped, so getService returns null and later
        // service-bound commands are skipped, but the PayRequest is still sent.
        if (result != 0) {
            connection = null;
        }
        PayRequest.create(callback, activity, clientId, sessionId, accountId, accountToken).send();
    }

    public static boolean setAuthenticating(AuthenticHelper authenticHelper, boolean z) {
        authenticHelper.authenticating = z;
        return z;
    }

    /**
     * The JVM initialises the holder on the first getInstance, which makes creation lazy and
     * thread-safe without locking.
     */
    public static class AuthenticHolder {
        public static AuthenticHelper instance = new AuthenticHelper();
    }
}
