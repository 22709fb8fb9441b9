/*
 * Coordinates an SDK client inside a game process. init stores the application context and builds
 * the main-thread handler, the assist-view manager, the pay controller and a connection manager,
 * which it starts at once. The connection manager reports its state through onConnectionState. On
 * state 0 the command client is set up, launch, reconnect and restore-login commands go to the
 * service, and any request recorded in pendingAction while disconnected is replayed. Most public
 * entry points wrap their work in a Runnable built with this instance and post it to the main
 * looper. Replies come back through the on and notify methods, which look up caller callbacks in
 * maps or single fields and drop them once used.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayResultListener;
import com.vivo.sdkplugin.callback.ResultListener;
import com.vivo.sdkplugin.config.PhoneMasker;
import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.sdkplugin.config.PluginRegistry;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.unionsdk.AssistViewManager;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.DeviceInfoHelper;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.connection.BaseBinder;
import com.vivo.unionsdk.connection.ConnectionManager;
import com.vivo.unionsdk.connection.PluginBinder;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One instance is shared per process through getInstance, since the constructor is private. The
 * public static accessors below take that instance as an argument and read or write its private
 * fields for code outside the class.
 */
public class UnionSdkCore
{
    /**
     * Built on the first getInstance call and kept afterwards; release clears context but not this
     * reference.
     */
    private static UnionSdkCore instance;
    /**
     * Counter behind nextId; it starts at 0 and nothing in this class resets it.
     */
    private static int idGenerator;
    /**
     * Maps a key to a HashSet of account callbacks. notifyAccountChanged casts each value to
     * HashSet and logs the key only when it is a String. While this is null, which it is until
     * setAccountCallbacks runs, account changes reach no callback.
     */
    private HashMap accountCallbacks;
    /**
     * Resumed activities, without duplicates, in the order they were first resumed:
     * onActivityResumed appends and onActivityDestroyed removes. While it is empty, showAssistView
     * sends nothing and the assist view gets hidden.
     */
    private ArrayList activityStack;
    private String appId;
    /**
     * Package of the application context, set in init. isCurrentPackage compares against it, so
     * before init it is null and every package counts as foreign.
     */
    private String appPackage;
    /**
     * Read from the config in init. The code branches on 0, 1 and 2: 0 drives the local assistView
     * show and hide, 0 and 1 start it on connect, 1 fills pay params from the registry and may
     * send a logout command, and 2 copies the external uid into uid.
     */
    private int appType;
    private AssistViewManager assistView;
    /**
     * Two entries, x then y, passed as the two ints of the show command. Loaded lazily from
     * DeviceInfoHelper, or written by setAssistViewPosition.
     */
    private int[] assistViewPosition;
    /**
     * Returned by getTopActivity, which the forum jumps and the assist-view visibility check use.
     * Written only through setCurrentActivity.
     */
    private Activity currentActivity;
    private boolean debug;
    private BroadcastReceiver packageReceiver;
    /**
     * Code of the request that waited for a connection. -1 means none, 0 an activity resume, 1
     * pay, 2 typed pay, 3 recharge, 4 CP login, 5 sign pay and 6 the missed-order handler.
     * onConnectionState replays the code on state 0.
     */
    private int pendingAction;
    /**
     * Most recent dialog made by showProgressDialog; each call replaces it, so
     * dismissProgressDialog can close only the last one.
     */
    private ProgressDialog progressDialog;
    /**
     * Filled and read only through getLiveActivities.
     */
    private HashSet liveActivities;
    /**
     * Built and started in init. Its getState value of 0 is the only state checkConnected accepts
     * as connected.
     */
    private ConnectionManager connectionManager;
    private VivoCommunityCallback communityCallback;
    private Context context;
    private VivoExitCallback exitCallback;
    /**
     * Created in init; resetFlags is called on it after exit confirmation, after a failed logout
     * result, and when requestLogout returns early.
     */
    private PayController payController;
    private SignPayResultCallback signCallback;
    /**
     * One listener at a time: sendPayCommand replaces it, notifyPayInfo reports to it and
     * clearPayListener drops it.
     */
    private PayResultListener payListener;
    /**
     * Pay callbacks keyed by an order identifier. The order result handlers pick either the CP
     * order number or the trans number as the key, report through the callback and remove the
     * entry. retryPendingPayments fails every entry and clears the map.
     */
    private HashMap payCallbacks;
    private SecretaryHandler secretaryHandler;
    /**
     * Set by the command overload of startPay, reported to by onStatusChanged and cleared by
     * clearStatusListener.
     */
    private ResultListener statusListener;
    /**
     * Starts true. When it is false and the registry has no entry for this package, showAssistView
     * returns at once; onConnectionState also skips its own assist-view request.
     */
    private boolean checkEnabled;
    /**
     * With pendingActivity, these fields hold the arguments of a startCpLogin call made while
     * disconnected, for replay under pending action 4.
     */
    private String pendingOpenId;
    private Activity pendingActivity;
    private String pendingUserName;
    private String pendingIconUrl;
    private String pendingPhone;
    private VibrateStatusCallback vibrateCallback;
    /**
     * Built once from an InitTask and handed to addShutdownHook each time state 0 arrives. Runtime
     * rejects a hook that is already registered with IllegalArgumentException, which the catch
     * there logs, so reconnects are harmless.
     */
    private Thread shutdownThread;
    private MissOrderEventHandler missOrderHandler;
    /**
     * Set true by startMissOrderHandler, and false when startMissOrder finds the service too old.
     * openMissOrder and sendMessageList do nothing while it is false.
     */
    private boolean missOrderReady;
    /**
     * This field, together with pendingPayInfo, pendingPayMode, pendingRechargeInfo and
     * pendingSignInfo, holds the arguments of a deferred pay, typed pay, recharge or sign request.
     * The static setters fill them, and pendingAction names which request onConnectionState
     * replays.
     */
    private VivoPayCallback pendingPayCallback;
    private VivoPayInfo pendingPayInfo;
    private FillRealNameCallback realNameCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    /**
     * Set right after registerSecretary sends its command, without waiting for a reply;
     * notifyMessageCount uses secretaryHandler only after this.
     */
    private boolean secretaryRegistered;
    private OrderManager missOrderManager;
    /**
     * Copied from the config in init and exposed by isSelfCheck; it is true by default.
     */
    private boolean selfCheck;
    private int pendingPayMode;
    private VivoRechargeInfo pendingRechargeInfo;
    private SignPayInfo pendingSignInfo;
    /**
     * Changed through setActivityResumed; retryPendingPayments re-shows the assist view only while
     * it is true.
     */
    private boolean activityResumed;
    private Runnable delayedTask;
    /**
     * Bound to the main looper in init. postToMainThread silently drops runnables while it is
     * null.
     */
    private Handler mainHandler;
    /**
     * Sign-pay callbacks keyed by the third argument of onSignPayResult, each removed as it is
     * used.
     */
    private HashMap signCallbacks;
    /**
     * General callbacks keyed by the name passed to dispatchCallback, which calls one at most once
     * and then removes it.
     */
    private Map callbacks;
    /**
     * Number of assist-view retries made by retryPendingPayments; capped at 5, and not reset in
     * this class.
     */
    private int retryCount;

    /**
     * Sets defaults only; context, handler and managers stay null until init. The package receiver
     * and delayed task are built here with this instance, so registerPackageReceiver and
     * getDelayedTask find them ready.
     */
    private UnionSdkCore()
    {
        activityResumed = false;
        checkEnabled = true;
        selfCheck = true;
        activityStack = new ArrayList();
        liveActivities = new HashSet();
        currentActivity = null;
        shutdownThread = null;
        payCallbacks = new HashMap();
        signCallbacks = new HashMap();
        callbacks = new HashMap();
        // -1 means no request is waiting for the connection.
        pendingAction = -1;
        secretaryRegistered = false;
        packageReceiver = new PackageReceiver(this);
        delayedTask = new DelayedTask(this);
    }

    public static Handler getMainHandler(UnionSdkCore core)
    {
        return core.mainHandler;
    }

    public static VivoExitCallback getExitCallback(UnionSdkCore core)
    {
        return core.exitCallback;
    }

    /**
     * Does nothing unless an activity is given, it is not finishing and a dialog exists. The
     * activity only gates the call: the dialog closed is whichever one showProgressDialog made
     * last.
     */
    private void dismissProgressDialog(Activity activity)
    {
        if(activity != null && !activity.isFinishing() && progressDialog != null) progressDialog.dismiss();
    }

    public static void dismissProgressDialog(UnionSdkCore core, Activity activity)
    {
        core.dismissProgressDialog(activity);
    }

    /**
     * Stores and returns the code; see pendingAction for what each value replays.
     */
    public static int setPendingAction(UnionSdkCore core, int i)
    {
        core.pendingAction = i;
        return i;
    }

    /**
     * synchronized, so two threads making the first call still share one instance.
     */
    public static synchronized UnionSdkCore getInstance()
    {
        UnionSdkCore unionSdkCore = instance == null ? new UnionSdkCore() : instance;
        instance = unionSdkCore;
        return unionSdkCore;
    }

    /**
     * Fills account fields of the pay info according to appType before converting it, so the map
     * built by toMapParams carries them. The extra entry added at the end holds the registry id,
     * or null when appType is not 1 or no entry exists. Example: appType 1 with an entry gives uid
     * the display name, extUid and the extra entry the id, and token the plugin name.
     */
    private Map buildPayParams(VivoPayInfo vivoPayInfo)
    {
        String javaPackage = null;
        if(appType == 1)
        {
            PluginDetail pluginDetail = PluginRegistry.getInstance().findPluginByPackage(appPackage);
            if(pluginDetail != null)
            {
                javaPackage = pluginDetail.getId();
                vivoPayInfo.setUid(pluginDetail.getDisplayName());
                vivoPayInfo.setExtUid(pluginDetail.getId());
                vivoPayInfo.setToken(pluginDetail.getPluginName());
            }
        }
        else if(appType == 2)
        {
            // For appType 2 the external uid supplied by the caller becomes uid.
            vivoPayInfo.setUid(vivoPayInfo.getExtUid());
        }
        else
        {
            // Any other appType only logs, and the info goes on unchanged.
            Logger.e(XorDecoder.decode(new byte[]{}, 226), XorDecoder.decode(new byte[]{}, 50));
        }
        Map map = vivoPayInfo.toMapParams();
        map.put(XorDecoder.decode(new byte[]{}, 47), javaPackage);
        return map;
    }

    public static void showProgressDialog(UnionSdkCore core, Activity activity)
    {
        core.showProgressDialog(activity);
    }

    public static void logPayInfo(UnionSdkCore core, VivoPayInfo vivoPayInfo)
    {
        core.logPayInfo(vivoPayInfo);
    }

    public static boolean isDebug(UnionSdkCore core)
    {
        return core.debug;
    }

    public static boolean checkConnected(UnionSdkCore core, boolean prompt)
    {
        return core.checkConnected(prompt);
    }

    public static Activity getCurrentActivity(UnionSdkCore core)
    {
        return core.currentActivity;
    }

    private String getAppPackage()
    {
        return appPackage;
    }

    public static AssistViewManager getAssistView(UnionSdkCore core)
    {
        return core.assistView;
    }

    /**
     * Reports one event with a one-element argument array; no command is sent.
     */
    private void sendCustomCommand()
    {
        String as[] = new String[1];
        as[0] = XorDecoder.decode(new byte[]{}, 121);
        ReportUtils.reportEvent(context, XorDecoder.decode(new byte[]{}, 128), as);
    }

    /**
     * Sends the register command to the service for this package, then marks the secretary as
     * registered.
     */
    private void registerSecretary()
    {
        RegisterSecretaryCommand registerSecretaryCommand = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), registerSecretaryCommand);
        secretaryRegistered = true;
    }

    public static int setPendingPayMode(UnionSdkCore core, int i)
    {
        core.pendingPayMode = i;
        return i;
    }

    public static Activity setCurrentActivity(UnionSdkCore core, Activity activity)
    {
        core.currentActivity = activity;
        return activity;
    }

    public static Context getContext(UnionSdkCore core)
    {
        return core.context;
    }

    public static VivoPayInfo setPendingPayInfo(UnionSdkCore core, VivoPayInfo vivoPayInfo)
    {
        core.pendingPayInfo = vivoPayInfo;
        return vivoPayInfo;
    }

    /**
     * The contains check keeps a repeated resume from adding the activity twice. The method then
     * asks the service to show the assist view, and for appType 0 also shows the local view, since
     * the stack cannot be empty after the add.
     */
    private void onActivityResumed(Activity activity)
    {
        if(!activityStack.contains(activity)) activityStack.add(activity);
        showAssistView(Base64Decryptor.decryptString(new byte[]{}, 249));
        if(appType == 0 && activityStack.size() > 0) assistView.show();
    }

    private void logPayInfo(VivoPayInfo vivoPayInfo)
    {
        Logger.i(XorDecoder.decode(new byte[]{}, 148), (new StringBuilder()).append(XorDecoder.decode(new byte[]{}, 34)).append(vivoPayInfo).toString());
    }

    public static ConnectionManager getConnectionManager(UnionSdkCore core)
    {
        return core.connectionManager;
    }

    /**
     * Builds a fresh dialog on every call that neither a touch outside nor back can cancel, shows
     * it, and posts ShowNoticeTask to run 3000 ms later with the same activity. It needs
     * mainHandler from init and is skipped when the activity is null or finishing.
     */
    private void showProgressDialog(Activity activity)
    {
        if(activity != null && !activity.isFinishing())
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(SdkConstants.getMessage(XorDecoder.decode(new byte[]{}, 226)));
            if(!progressDialog.isShowing()) progressDialog.show();
            mainHandler.postDelayed(new ShowNoticeTask(this, activity), 3000L);
        }
    }

    public static void onActivityResumed(UnionSdkCore core, Activity activity)
    {
        core.onActivityResumed(activity);
    }

    public static boolean isConnectedWithPrompt(UnionSdkCore core)
    {
        return core.isConnectedWithPrompt();
    }

    public static int getAppType(UnionSdkCore core)
    {
        return core.appType;
    }

    /**
     * Asks the service to show the assist view at the stored position, tagged with s. It returns
     * early when this package has no registry entry and checks are off, and sends nothing while no
     * activity is resumed.
     */
    private void showAssistView(String s)
    {
        if(PluginRegistry.getInstance().findPluginByPackage(context.getPackageName()) == null && !checkEnabled)
        {
            Logger.d(Base64Decryptor.decryptString(new byte[]{}, 48), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 228)).append(checkEnabled).toString());
            return;
        }
        if(activityStack.size() > 0)
        {
            // The stored position is read once and then reused until setAssistViewPosition changes
            // it.
            if(assistViewPosition == null) assistViewPosition = DeviceInfoHelper.getInstance(context).getAssistViewPosition();
            Activity activity = getTopActivity();
            boolean flag;
            // When no top activity is known, the view is reported as visible.
            if(activity != null) flag = DeviceUtils.isActivityVisible(activity);
            else flag = true;
            // showAssistViewCommand sends this only while the connection state is 0.
            showAssistViewCommand(context.getPackageName(), assistViewPosition[0], assistViewPosition[1], flag, s);
        }
    }

    public static PayController getPayController(UnionSdkCore core)
    {
        return core.payController;
    }

    /**
     * Logs the key, then removes it; removing an absent key has no effect.
     */
    private void removePayCallback(String s)
    {
        Logger.i(XorDecoder.decode(new byte[]{}, 156), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 194)).append(s).toString());
        payCallbacks.remove(s);
    }

    public static HashMap getAccountCallbacks(UnionSdkCore core)
    {
        return core.accountCallbacks;
    }

    /**
     * Reports the status, calls the callback and then drops it, so one registration gets one
     * status. The callback must be set, which onRealNameResult checks before calling.
     */
    private void notifyRealNameStatus(int i)
    {
        String as[] = new String[1];
        as[0] = String.valueOf(i);
        ReportUtils.reportEvent(context, XorDecoder.decode(new byte[]{}, 118), as);
        realNameCallback.onRealNameStatus(i);
        realNameCallback = null;
    }

    public static VivoCommunityCallback getCommunityCallback(UnionSdkCore core)
    {
        return core.communityCallback;
    }

    public static void sendCustomCommand(UnionSdkCore core)
    {
        core.sendCustomCommand();
    }

    public static HashMap getPayCallbacks(UnionSdkCore core)
    {
        return core.payCallbacks;
    }

    public static HashMap getSignCallbacks(UnionSdkCore core)
    {
        return core.signCallbacks;
    }

    public static String getPackageOf(UnionSdkCore core)
    {
        return core.appPackage;
    }

    public static Runnable getDelayedTask(UnionSdkCore core)
    {
        return core.delayedTask;
    }

    /**
     * Returns the current value, then increments it: the first call gives 0, the next 1.
     */
    public static int nextId()
    {
        int i = idGenerator;
        idGenerator = i + 1;
        return i;
    }

    public static HashSet getLiveActivities(UnionSdkCore core)
    {
        return core.liveActivities;
    }

    /**
     * Sends the handler command, then builds the OrderManager around the stored event handler and
     * opens openMissOrder and sendMessageList. It is called directly when connected, or from
     * onConnectionState for pending action 6.
     */
    private void startMissOrderHandler()
    {
        MissOrderHandlerCommand missOrderHandlerCommand = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), missOrderHandlerCommand);
        // missOrderHandler must be set before this runs; startMissOrder stores it first.
        missOrderManager = new OrderManager(context, missOrderHandler);
        missOrderReady = true;
    }

    public static VivoRealNameInfoCallback getRealNameInfoCallback(UnionSdkCore core)
    {
        return core.realNameInfoCallback;
    }

    private boolean isConnectedWithPrompt()
    {
        return checkConnected(true);
    }

    public static Map getCallbacks(UnionSdkCore core)
    {
        return core.callbacks;
    }

    /**
     * Registers the package receiver built in the constructor for two actions under one data
     * scheme, on the application context.
     */
    private void registerPackageReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Base64Decryptor.decryptString(new byte[]{}, 243));
        intentFilter.addAction(Base64Decryptor.decryptString(new byte[]{}, 68));
        intentFilter.addDataScheme(Base64Decryptor.decryptString(new byte[]{}, 109));
        context.registerReceiver(packageReceiver, intentFilter);
    }

    private int getAppTypeValue()
    {
        return appType;
    }

    /**
     * Picks a forum jump from the service app version i and whether this package has a registry
     * entry, j. With an entry and a version of at least 1540 a jump command goes to the service;
     * with an entry and a version from 600 to 1539 a URL jump is used. Without an entry and with
     * at least 1500, page 2 is opened. Anything else, for example an entry with version 500 or no
     * entry with 1200, opens the client activity.
     */
    private void jumpToForum()
    {
        int i = DeviceUtils.getVersionCode(context, XorDecoder.decode(new byte[]{}, 77));
        int j = 0;
        if(PluginRegistry.getInstance().findPluginByPackage(appPackage) != null) j = 1;
        if(j != 0 && i >= 600)
        {
            if(i >= 1540)
            {
                JumpIndirectCommand jumpIndirectCommand = new JumpIndirectCommand();
                jumpIndirectCommand.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(appPackage, jumpIndirectCommand);
            }
            else
            {
                HashMap hashmap = new HashMap();
                hashmap.put(Base64Decryptor.decryptString(new byte[]{}, 247), XorDecoder.decode(new byte[]{}, 236));
                hashmap.put(XorDecoder.decode(new byte[]{}, 33), Base64Decryptor.decryptString(new byte[]{}, 93));
                // The URL template has its placeholder replaced with this app's package.
                String url = Base64Decryptor.decryptString(new byte[]{}, 52).replace(Base64Decryptor.decryptString(new byte[]{}, 147), appPackage);
                JumpUtils.jumpTo(getTopActivity(), url, appPackage, hashmap);
            }
        }
        else if(j == 0 && i >= 1500)
        {
            HashMap hashmap1 = new HashMap();
            hashmap1.put(XorDecoder.decode(new byte[]{}, 86), String.valueOf(true));
            JumpUtils.jumpTo(getTopActivity(), 2, appPackage, hashmap1);
        }
        else
        {
            HashMap hashmap2 = new HashMap();
            hashmap2.put(Base64Decryptor.decryptString(new byte[]{}, 119), String.valueOf(26));
            // Passes the connection manager's directory string, which is null before init.
            hashmap2.put(XorDecoder.decode(new byte[]{}, 170), getInstance().getAccountDetail());
            hashmap2.put(XorDecoder.decode(new byte[]{}, 107), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getTopActivity(), Base64Decryptor.decryptString(new byte[]{}, 169), context.getPackageName(), hashmap2);
        }
    }

    /**
     * For this app's own package the local appType is returned; for any other package the
     * CommandServer is asked by name s. isCurrentPackage reads the singleton's appPackage, so the
     * match depends on init having run.
     */
    public static int getAppTypeFor(Context context1, String s)
    {
        if(isCurrentPackage(context1)) return getInstance().getAppTypeValue();
        else return CommandServer.getInstance(context1).getAppType(s);
    }

    /**
     * Same value as getAppTypeFor; no separate report mapping is applied.
     */
    public static int getReportType(Context context1, String s)
    {
        return getAppTypeFor(context1, s);
    }

    public static Activity setPendingActivity(UnionSdkCore core, Activity activity)
    {
        core.pendingActivity = activity;
        return activity;
    }

    public static OrderManager getMissOrderManager(UnionSdkCore core)
    {
        return core.missOrderManager;
    }

    public static FillRealNameCallback setRealNameCallback(UnionSdkCore core, FillRealNameCallback fillRealNameCallback)
    {
        core.realNameCallback = fillRealNameCallback;
        return fillRealNameCallback;
    }

    public static SignPayInfo setPendingSignInfo(UnionSdkCore core, SignPayInfo signPayInfo)
    {
        core.pendingSignInfo = signPayInfo;
        return signPayInfo;
    }

    public static SignPayResultCallback setPendingSignCallback(UnionSdkCore core, SignPayResultCallback signPayResultCallback)
    {
        core.signCallback = signPayResultCallback;
        return signPayResultCallback;
    }

    public static VibrateStatusCallback setVibrateCallback(UnionSdkCore core, VibrateStatusCallback vibrateStatusCallback)
    {
        core.vibrateCallback = vibrateStatusCallback;
        return vibrateStatusCallback;
    }

    public static VivoCommunityCallback setCommunityCallback(UnionSdkCore core, VivoCommunityCallback vivoCommunityCallback)
    {
        core.communityCallback = vivoCommunityCallback;
        return vivoCommunityCallback;
    }

    public static VivoExitCallback setExitCallback(UnionSdkCore core, VivoExitCallback vivoExitCallback)
    {
        core.exitCallback = vivoExitCallback;
        return vivoExitCallback;
    }

    public static VivoPayCallback setPendingPayCallback(UnionSdkCore core, VivoPayCallback vivoPayCallback)
    {
        core.pendingPayCallback = vivoPayCallback;
        return vivoPayCallback;
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(UnionSdkCore core, VivoRealNameInfoCallback vivoRealNameInfoCallback)
    {
        core.realNameInfoCallback = vivoRealNameInfoCallback;
        return vivoRealNameInfoCallback;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(UnionSdkCore core, VivoRechargeInfo vivoRechargeInfo)
    {
        core.pendingRechargeInfo = vivoRechargeInfo;
        return vivoRechargeInfo;
    }

    public static HashMap setAccountCallbacks(UnionSdkCore core, HashMap hashmap)
    {
        core.accountCallbacks = hashmap;
        return hashmap;
    }

    public static Map buildPayParams(UnionSdkCore core, VivoPayInfo vivoPayInfo)
    {
        return core.buildPayParams(vivoPayInfo);
    }

    /**
     * Tells every registered account callback about a login (i == 0), a logout (i == 2, with j as
     * its code) or a cancel (any other i, such as the 1 from onLoginFailed). i == 0 needs a
     * non-null pluginDetail, because its fields are read for each callback.
     */
    private void notifyAccountChanged(int i, PluginDetail pluginDetail, int j)
    {
        if(context != null)
        {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean flag = i == 0 && pluginDetail != null;
            // Stores true only for a login with a detail, so a logout or cancel stores false;
            // commit writes synchronously.
            sharedPreferences.edit().putBoolean(XorDecoder.decode(new byte[]{}, 94), flag).commit();
        }
        if(accountCallbacks != null)
        {
            Iterator iterator = accountCallbacks.entrySet().iterator();
            do
            {
                if(!iterator.hasNext()) break;
                Map.Entry entry = (Map.Entry)iterator.next();
                HashSet hashset = (HashSet)entry.getValue();
                // Null sets are skipped; null callbacks inside a set are skipped as well.
                if(hashset != null)
                {
                    if(entry.getKey() != null && (entry.getKey() instanceof String))
                    {
                        String s = (String)entry.getKey();
                        Logger.i(XorDecoder.decode(new byte[]{}, 176), (new StringBuilder()).append(XorDecoder.decode(new byte[]{}, 10)).append(s).toString());
                    }
                    Iterator iterator1 = hashset.iterator();
                    while(iterator1.hasNext())
                    {
                        VivoAccountCallback vivoAccountCallback = (VivoAccountCallback)iterator1.next();
                        if(vivoAccountCallback != null)
                        {
                            Logger.i(Base64Decryptor.decryptString(new byte[]{}, 189), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 53)).append(vivoAccountCallback.toString()).toString());
                            if(i == 0)
                            {
                                // An empty username falls back to the backup uid, so the game gets
                                // a name either way.
                                String s1 = pluginDetail.getUsername();
                                if(TextUtils.isEmpty(s1))
                                {
                                    Logger.d(XorDecoder.decode(new byte[]{}, 249), Base64Decryptor.decryptString(new byte[]{}, 156));
                                    s1 = pluginDetail.getBackupUid();
                                }
                                // The download URL field carries the phone number in the detail
                                // built by startCpLogin, and the phone is masked before it is
                                // handed out.
                                vivoAccountCallback.onVivoAccountLogin(PhoneMasker.maskPhone(pluginDetail.getDownloadUrl()), pluginDetail.getId(), s1);
                                // Runs once per callback, so n callbacks set the same account info
                                // n times.
                                PayManager.getInstance().setAccountInfo(pluginDetail);
                            }
                            else if(i == 2) vivoAccountCallback.onVivoAccountLogout(j);
                            else vivoAccountCallback.onVivoAccountLoginCancel();
                        }
                    }
                }
            } while(true);
        }
    }

    /**
     * Asks the service to hide the view only when no activity remains; l and s are passed through
     * to the command.
     */
    private void hideAssistViewIfIdle(long l, String s)
    {
        if(activityStack.size() <= 0) hideAssistViewCommand(context.getPackageName(), l, s);
    }

    /**
     * Removes the activity first, so that the idle checks see the updated stack; for appType 0 the
     * local view is hidden as well.
     */
    private void onActivityDestroyed(Activity activity, long l, String s)
    {
        activityStack.remove(activity);
        hideAssistViewIfIdle(l, s);
        if(appType == 0 && activityStack.size() <= 0) assistView.hide();
    }

    /**
     * The context check guards only the component callbacks; the lifecycle callbacks are
     * registered regardless.
     */
    private void registerLifecycleCallbacks(Application application)
    {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
        if(context == null) return;
        context.registerComponentCallbacks(new ComponentCallbackListener(this));
    }

    public static void notifyRealNameStatus(UnionSdkCore core, int i)
    {
        core.notifyRealNameStatus(i);
    }

    public static void onActivityDestroyed(UnionSdkCore core, Activity activity, long l, String s)
    {
        core.onActivityDestroyed(activity, l, s);
    }

    public static void hideAssistView(UnionSdkCore core, String s, long l, String s1)
    {
        core.hideAssistViewCommand(s, l, s1);
    }

    /**
     * Posting is skipped without notice when init has not built the handler.
     */
    private void postToMainThread(Runnable runnable)
    {
        if(mainHandler != null) mainHandler.post(runnable);
    }

    /**
     * Builds and sends the show command only when the connection state is 0; otherwise the request
     * is lost rather than queued.
     */
    private void showAssistViewCommand(String s, int i, int j, boolean flag, String s1)
    {
        if(checkConnected(false))
        {
            ShowAssitViewCommand showassitviewcommand = new ShowAssitViewCommand();
            showassitviewcommand.setCommandParams(i, j, flag, s1);
            CommandClient.getInstance().sendCommandToServer(s, showassitviewcommand);
        }
    }

    /**
     * Same rule as the show command: nothing is sent unless the connection state is 0.
     */
    private void hideAssistViewCommand(String s, long l, String s1)
    {
        if(checkConnected(false))
        {
            HideAssitViewCommand hideassitviewcommand = new HideAssitViewCommand();
            hideassitviewcommand.setCommandParams(l, s1);
            CommandClient.getInstance().sendCommandToServer(s, hideassitviewcommand);
        }
    }

    /**
     * False when appPackage is null or empty, which is the case before init.
     */
    private static boolean isCurrentPackage(Context context1)
    {
        String s = getInstance().getAppPackage();
        return !TextUtils.isEmpty(s) && s.equals(context1.getPackageName());
    }

    public static boolean setActivityResumed(UnionSdkCore core, boolean flag)
    {
        core.activityResumed = flag;
        return flag;
    }

    /**
     * Returns true only for connection state 0. It throws when context is null, which is before
     * init or after release. For a state other than 0 or 2 it warns, with a toast if prompt is
     * set; for states other than 0, 1 and 2 it also posts a LogTask. Example: state 1 with prompt
     * gives a toast and a warning but no LogTask and returns false, while state 2 gives nothing
     * and returns false.
     */
    private boolean checkConnected(boolean prompt)
    {
        boolean flag1;
        if(context == null) throw new IllegalArgumentException(XorDecoder.decode(new byte[]{}, 64));
        int i = connectionManager.getState();
        if(i != 2 && i != 0)
        {
            if(prompt) Toast.makeText(context, SdkConstants.getMessage(Base64Decryptor.decryptString(new byte[]{}, 39)), Toast.LENGTH_SHORT).show();
            Logger.w(Base64Decryptor.decryptString(new byte[]{}, 82), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 249)).append(i).toString(), new Throwable());
        }
        // appPackage is taken from this same context in init, so this holds after a normal init.
        if(!isCurrentPackage(context)) throw new IllegalArgumentException(Base64Decryptor.decryptString(new byte[]{}, 98));
        flag1 = false;
        if(i != 0 && i != 2 && i != 1)
        {
            LogTask task = new LogTask(this, i);
            postToMainThread(task);
        }
        if(i == 0) flag1 = true;
        return flag1;
    }

    public String getAppId()
    {
        return appId;
    }

    /**
     * Null before init; otherwise whatever directory the connection manager reports.
     */
    public String getAccountDetail()
    {
        if(connectionManager == null) return null;
        else return connectionManager.getDirectory();
    }

    /**
     * Posts a ShowSecretaryTask2 carrying i.
     */
    public void notifyAccountStatus(int i)
    {
        ShowSecretaryTask2 task = new ShowSecretaryTask2(this, i);
        postToMainThread(task);
    }

    /**
     * On confirm, logout code 20000 is requested before the game's exit callback runs, and the
     * callback is dropped so a second confirm does nothing. Pay flags are reset even when no exit
     * callback was waiting.
     */
    public void handleExitConfirm(String s)
    {
        Logger.i(Base64Decryptor.decryptString(new byte[]{}, 253), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 68)).append(s).toString());
        if(exitCallback != null)
        {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        if(payController != null) payController.resetFlags();
    }

    /**
     * Codes 0 and 1 become a logout notification carrying that code; any other code only resets
     * pay flags. In every case the service is asked to hide the assist view, so context must be
     * set.
     */
    public void onLogoutResult(int i)
    {
        Logger.d(XorDecoder.decode(new byte[]{}, 149), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 52)).append(i).toString());
        if(i == 0 || i == 1)
        {
            notifyAccountChanged(2, null, i);
        }
        else if(payController != null)
        {
            payController.resetFlags();
        }
        hideAssistViewCommand(context.getPackageName(), 0L, Base64Decryptor.decryptString(new byte[]{}, 119));
    }

    /**
     * Builds the jump parameters from the activity's package, so activity must not be null.
     */
    public void jumpToGameCenter(Activity activity)
    {
        HashMap hashmap = new HashMap();
        hashmap.put(XorDecoder.decode(new byte[]{}, 146), Base64Decryptor.decryptString(new byte[]{}, 18));
        hashmap.put(Base64Decryptor.decryptString(new byte[]{}, 244), activity.getPackageName());
        hashmap.put(XorDecoder.decode(new byte[]{}, 16), activity.getPackageName());
        hashmap.put(Base64Decryptor.decryptString(new byte[]{}, 116), XorDecoder.decode(new byte[]{}, 76));
        hashmap.put(Base64Decryptor.decryptString(new byte[]{}, 60), XorDecoder.decode(new byte[]{}, 162));
        JumpUtils.jumpToGameCenter(activity, XorDecoder.decode(new byte[]{}, 48), activity.getPackageName(), hashmap);
    }

    /**
     * A null pay info or activity returns without calling the callback. For appType 2 the external
     * uid becomes the registry's current package before the task is posted.
     */
    public void startPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback)
    {
        if(vivoPayInfo == null) return;
        if(activity == null) return;
        if(appType == 2) PluginRegistry.getInstance().setCurrentPackage(vivoPayInfo.getExtUid());
        PayTask paytask = new PayTask(this, vivoPayInfo, activity, vivoPayCallback);
        postToMainThread(paytask);
    }

    /**
     * Same null rules as startPay; the mode i goes to PayTask2, and the appType 2 package step is
     * not done here.
     */
    public void startPayWithType(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i)
    {
        if(vivoPayInfo == null) return;
        if(activity == null) return;
        PayTask2 t = new PayTask2(this, vivoPayInfo, activity, vivoPayCallback, i);
        postToMainThread(t);
    }

    /**
     * Sends a cancel to all account callbacks, then reports the event with no arguments.
     */
    public void onLoginFailed(String s)
    {
        Logger.d(XorDecoder.decode(new byte[]{}, 250), XorDecoder.decode(new byte[]{}, 238));
        notifyAccountChanged(1, null, -1);
        String as[] = new String[0];
        ReportUtils.reportEvent(context, Base64Decryptor.decryptString(new byte[]{}, 156), as);
    }

    /**
     * Removes the entry even when no callback was found, so each name is answered once.
     */
    public void dispatchCallback(String s, String s1, String s2)
    {
        VivoCallback vivocallback = (VivoCallback)callbacks.get(s);
        if(vivocallback != null) vivocallback.onCallbackResult(s, s1, s2);
        callbacks.remove(s);
    }

    public void onSecretaryEnable(boolean flag, int i)
    {
        if(secretaryHandler != null) secretaryHandler.onSecretaryEnable(flag, i);
    }

    public Activity getTopActivity()
    {
        return currentActivity;
    }

    /**
     * appType 0 and 2 only reset pay flags. Otherwise, with a context, a logout command carrying i
     * is sent when the service app version is at least 1500 or this package has a registry entry.
     * Example: version 1400 and no entry sends nothing.
     */
    public void requestLogout(int i)
    {
        if(appType == 0 || appType == 2)
        {
            if(payController != null) payController.resetFlags();
            return;
        } else
        if(context == null)
        {
            return;
        } else
        {
            boolean flag = false;
            PluginDetail plugindetail = PluginRegistry.getInstance().findPluginByPackage(context.getPackageName());
            if(plugindetail != null) flag = true;
            Logger.d(XorDecoder.decode(new byte[]{}, 169), (new StringBuilder()).append(XorDecoder.decode(new byte[]{}, 117)).append(i).append(Base64Decryptor.decryptString(new byte[]{}, 232)).append(flag).toString());
            if(1500 <= DeviceUtils.getVersionCode(context, Base64Decryptor.decryptString(new byte[]{}, 77)) || flag)
            {
                ClientRequestLogoutCommand clientrequestlogoutcommand = new ClientRequestLogoutCommand();
                clientrequestlogoutcommand.setCommandParams(i);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), clientrequestlogoutcommand);
                return;
            }
        }
    }

    /**
     * A missing agreement number fails at once with -1 through notifyPayResult, which does nothing
     * if the built result or callback is null. Otherwise the withhold flag is set and the request
     * goes through startPayOrder, which also needs a CP order number.
     */
    public void startWithholdPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback)
    {
        if(vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpAgreementNo())) notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
        else
        {
            vivoPayInfo.setWithHoldPay(true);
            startPayOrder(activity, vivoPayInfo, vivoPayCallback);
        }
    }

    /**
     * Ignored until startMissOrderHandler has built the manager.
     */
    public void handleMissOrder(String s)
    {
        if(missOrderManager != null) missOrderManager.parseMissedOrders(s);
    }

    /**
     * Returns the connection strategy, which onConnectionState also hands to the command client;
     * null before init.
     */
    public BaseBinder getAccountState()
    {
        if(connectionManager == null) return null;
        else return connectionManager.getStrategy();
    }

    /**
     * Before registration this only logs; after it, secretaryHandler receives the count.
     */
    public void notifyMessageCount(int i)
    {
        if(!secretaryRegistered)
        {
            Logger.e(XorDecoder.decode(new byte[]{}, 61), XorDecoder.decode(new byte[]{}, 149));
            return;
        }
        secretaryHandler.onMessageCountChanged(i);
    }

    /**
     * Unlike confirm, cancel drops the exit callback without requesting a logout.
     */
    public void handleExitCancel(String s)
    {
        Logger.i(XorDecoder.decode(new byte[]{}, 162), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 104)).append(s).toString());
        if(exitCallback != null)
        {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    /**
     * Only re-requests the assist view with its own tag; whether it is shown follows the rules of
     * showAssistView.
     */
    public void startLogin()
    {
        showAssistView(XorDecoder.decode(new byte[]{}, 20));
    }

    public void onLoginStatus(int i)
    {
        postToMainThread(new LoginTaskStatus(this, i));
    }

    public void setAppId(String s)
    {
        appId = s;
    }

    /**
     * Requests logout with code 20002, under the appType and version rules of requestLogout.
     */
    public void onLogoutComplete()
    {
        requestLogout(20002);
    }

    /**
     * One-shot: the callback is cleared after its first status.
     */
    public void onVibrateStatus(int i)
    {
        if(vibrateCallback != null)
        {
            vibrateCallback.onReceivedVibrateStatus(i);
            vibrateCallback = null;
        }
    }

    /**
     * Like startLogin, this only re-requests the assist view with another tag.
     */
    public void startRealNameAuth()
    {
        showAssistView(Base64Decryptor.decryptString(new byte[]{}, 50));
    }

    public void onStatusChanged(int i)
    {
        if(statusListener != null) statusListener.onResult(i);
    }

    /**
     * Fails every waiting pay callback with code -100, using its map key as the trans number, and
     * clears the map. Then, if the strategy is a PluginBinder not older than 620, the activity is
     * resumed and fewer than 5 retries were made, it counts a retry and re-shows the assist view.
     * Any exception is logged instead of thrown.
     */
    public void retryPendingPayments()
    {
        Logger.d(XorDecoder.decode(new byte[]{}, 39), (new StringBuilder()).append(XorDecoder.decode(new byte[]{}, 181)).append(activityResumed).toString());
        try
        {
            Iterator iterator = payCallbacks.entrySet().iterator();
            while(iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                notifyPayResult(-100, (new OrderResultInfo.Builder()).transNo((String)entry.getKey()).build(), (VivoPayCallback)entry.getValue());
            }
            payCallbacks.clear();
            BaseBinder base = connectionManager.getStrategy();
            // After five successful retries this check stays false, so later calls only fail the
            // callbacks.
            if((base instanceof PluginBinder) && activityResumed && !((PluginBinder)base).isOlderThan620() && retryCount < 5)
            {
                retryCount = retryCount + 1;
                Logger.i(XorDecoder.decode(new byte[]{}, 136), XorDecoder.decode(new byte[]{}, 247));
                showAssistView(Base64Decryptor.decryptString(new byte[]{}, 103));
            }
        }
        catch(Exception exception)
        {
            Logger.e(Base64Decryptor.decryptString(new byte[]{}, 82), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 15)).append(exception).toString());
        }
    }

    /**
     * Clears only context: checkConnected then throws and many entry points return early, while
     * the handler and managers stay in place. init's guard checks context, so init can run again.
     */
    public void release()
    {
        context = null;
    }

    public String getUserId()
    {
        return ChannelPrefs.getInstance(context).getUserId();
    }

    public void showSecretary()
    {
        postToMainThread(new ShowSecretaryTask(this));
    }

    public void onSecretaryClosed()
    {
        postToMainThread(new ShowCommunityTaskStub(this));
    }

    public void clearStatusListener()
    {
        statusListener = null;
    }

    public void clearPayListener()
    {
        payListener = null;
    }

    /**
     * States reported while the SDK config is disabled are stored for onDeferredConnectionState
     * and not acted on now. Only state 0 with a context goes further. The registry and command
     * client are set up before any command is sent, and the client is pointed at the current
     * strategy. Then the launch command carries the channel and version code, the reconnect
     * command follows, and a restore-login command is sent when this package has a registry entry.
     */
    public void onConnectionState(int i)
    {
        Logger.d(Base64Decryptor.decryptString(new byte[]{}, 138), (new StringBuilder()).append(XorDecoder.decode(new byte[]{}, 87)).append(i).append(XorDecoder.decode(new byte[]{}, 119)).append(String.valueOf(connectionManager.getStrategy())).append(Base64Decryptor.decryptString(new byte[]{}, 1)).append(getAppTypeFor(context, context.getPackageName())).append(XorDecoder.decode(new byte[]{}, 178)).append(SdkConstants.SDK_VERSION).append(XorDecoder.decode(new byte[]{}, 90)).append(Base64Decryptor.decryptString(new byte[]{}, 99)).append(XorDecoder.decode(new byte[]{}, 157)).append(context.getPackageName()).toString());
        if(!SdkConfig.getInstance().isEnabled())
        {
            SdkConfig.getInstance().setDeferredConnectionState(i);
            return;
        }
        if(i != 0) return;
        if(context == null) return;
        ClientLaunchCommand clientlaunchcommand;
        PluginRegistry.getInstance().init(context);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(connectionManager.getStrategy());
        clientlaunchcommand = new ClientLaunchCommand();
        clientlaunchcommand.setParams(ChannelInfoManager.getInstance().getChannel(), DeviceUtils.getVersionCode(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), clientlaunchcommand);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
        PluginDetail plugindetail = PluginRegistry.getInstance().findPluginByPackage(context.getPackageName());
        if(plugindetail != null)
        {
            Logger.i(XorDecoder.decode(new byte[]{}, 81), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 208)).append(plugindetail.getId()).toString());
            RestoreLoginStateCommand restorelogincommand = new RestoreLoginStateCommand();
            restorelogincommand.setCommandPrams(plugindetail);
            // With a download URL, the parent entry found by package name is added to the restore
            // command when one exists.
            if(plugindetail.hasDownloadUrl())
            {
                PluginDetail plugindetail2 = PluginRegistry.getInstance().findPlugin(plugindetail.getPackageName());
                if(plugindetail2 != null)
                {
                    Logger.i(XorDecoder.decode(new byte[]{}, 162), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 134)).append(plugindetail2.getId()).toString());
                    restorelogincommand.addParentParam(plugindetail2);
                }

            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restorelogincommand);
        }

        // Runs after the restore command, on every state-0 report.
        payController.onResume();
        ReportUtils.init(context);
        // appType 2 does not start the local assist view.
        if(appType == 0 || appType == 1) assistView.start();
        if(shutdownThread == null) shutdownThread = new Thread(new InitTask(this));
        try
        {
            Runtime.getRuntime().addShutdownHook(shutdownThread);
        }
        catch(Exception exception)
        {
            Logger.e(Base64Decryptor.decryptString(new byte[]{}, 20), XorDecoder.decode(new byte[]{}, 46), exception);
        }
        // The assist-view request runs only when the service app version is at least 1500 and
        // checks are enabled.
        if(1500 <= DeviceUtils.getVersionCode(context, XorDecoder.decode(new byte[]{}, 215)) && checkEnabled)
            showAssistView(XorDecoder.decode(new byte[]{}, 135));
        // Resume the action that was waiting for the connection
        if(pendingAction == 0)
        {
            // Code 0 closes the waiting dialog and posts a LoginTask for the saved activity.
            dismissProgressDialog(pendingActivity);
            if(pendingActivity != null) notifyActivityResumed(pendingActivity);
        }
        else if(pendingAction == 1)
        {
            // Code 1 replays startPay and clears the saved arguments only when all three are
            // present.
            dismissProgressDialog(pendingActivity);
            if(pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null)
            {
                startPay(pendingActivity, pendingPayInfo, pendingPayCallback);
                pendingActivity = null;
                pendingPayInfo = null;
                pendingPayCallback = null;
            }
        }
        else if(pendingAction == 2)
        {
            // Code 2 replays the typed pay with the saved mode; here the saved arguments are left
            // in place.
            dismissProgressDialog(pendingActivity);
            if(pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null)
            {
                startPayWithType(pendingActivity, pendingPayInfo, pendingPayCallback, pendingPayMode);
            }
        }
        else if(pendingAction == 3)
        {
            // Code 3 replays the recharge when the activity, recharge info and callback are all
            // present.
            dismissProgressDialog(pendingActivity);
            if(pendingActivity != null && pendingRechargeInfo != null && pendingPayCallback != null)
            {
                startRecharge(pendingActivity, pendingRechargeInfo, pendingPayCallback);
            }
        }
        else if(pendingAction == 4)
        {
            // Code 4 calls startCpLogin again; now connected, it sets pendingAction to -1 and
            // posts the login. Example: a call made while disconnected showed a dialog and saved
            // the five arguments, and this branch closes the dialog and finishes the call.
            dismissProgressDialog(pendingActivity);
            if(pendingActivity != null && pendingOpenId != null)
            {
                startCpLogin(pendingActivity, pendingOpenId, pendingUserName, pendingIconUrl, pendingPhone);
            }
        }
        else if(pendingAction == 5)
        {
            // Code 5 replays the sign pay and clears its saved arguments.
            dismissProgressDialog(pendingActivity);
            if(pendingActivity != null && pendingSignInfo != null && signCallback != null)
            {
                startSignPay(pendingActivity, pendingSignInfo, signCallback);
                pendingActivity = null;
                pendingSignInfo = null;
                signCallback = null;
            }
        }
        else if(pendingAction == 6)
        {
            // Code 6 starts the missed-order handler with the handler stored by startMissOrder.
            startMissOrderHandler();
        }
    }

    /**
     * Keeps the position in memory for the next show command and persists it through
     * DeviceInfoHelper, so context must be set.
     */
    public void setAssistViewPosition(int i, int j)
    {
        if(assistViewPosition == null) assistViewPosition = new int[2];
        assistViewPosition[0] = i;
        assistViewPosition[1] = j;
        DeviceInfoHelper.getInstance(context).setAssistViewPosition(i, j);
    }

    /**
     * The callback runs before the report, and the report sends three arguments: null, the code
     * and the trans number. A null result or callback skips both.
     */
    public void notifyPayResult(int i, OrderResultInfo orderResultInfo, VivoPayCallback vivoPayCallback)
    {
        if(orderResultInfo == null) return;
        if(vivoPayCallback == null) return;
        vivoPayCallback.onVivoPayResult(i, orderResultInfo);
        String as[] = new String[3];
        as[0] = null;
        as[1] = String.valueOf(i);
        as[2] = orderResultInfo.getTransNo();
        ReportUtils.reportEvent(context, Base64Decryptor.decryptString(new byte[]{}, 222), as);
    }

    /**
     * Passes i, flag and s on to the pay controller's activity jump.
     */
    public void notifyOrderStatus(int i, boolean flag, String s)
    {
        payController.jumpToPayActivity(i, flag, s);
    }

    /**
     * A null activity is ignored; otherwise a LoginTask is posted for it.
     */
    public void notifyActivityResumed(Activity activity)
    {
        if(activity == null) return;
        else
        {
            postToMainThread(new LoginTask(this, activity));
            return;
        }
    }

    /**
     * Posts a RealNameController with the callback and activity; neither is checked here.
     */
    public void showRealNameAuth(Activity activity, FillRealNameCallback fillRealNameCallback)
    {
        RealNameController realnametask = new RealNameController(this, fillRealNameCallback, activity);

        postToMainThread(realnametask);
    }

    /**
     * Without a callback nothing happens; a null sign info answers -3 at once; a null activity
     * returns without an answer.
     */
    public void startSignPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback)
    {
        if(signPayResultCallback == null) return;
        if(signPayInfo == null)
        {
            signPayResultCallback.onSignPayResult(-3, null);
            return;
        }
        if(activity == null) return;

        SignPayTask signPayTask = new SignPayTask(this, signPayInfo, signPayResultCallback, activity);
        postToMainThread(signPayTask);
    }

    /**
     * Posts the account login task; no arguments are checked here.
     */
    public void startAccountLogin(Activity activity, VivoAccountCallback vivoAccountCallback)
    {
        LoginTaskAccount acountlogintask = new LoginTaskAccount(this, activity, vivoAccountCallback);
        postToMainThread(acountlogintask);
    }

    /**
     * A null activity is ignored and the callback is not called.
     */
    public void showExitDialog(Activity activity, VivoExitCallback vivoexitCallback)
    {
        if(activity == null) return;
        ExitTask exittask = new ExitTask(this, vivoexitCallback, activity);
        postToMainThread(exittask);
    }

    /**
     * A missing CP order number fails with -1. Otherwise the SDK-push flag is set before the plain
     * startPay path runs.
     */
    public void startPayOrder(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback)
    {
        if(vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
        else
        {
            vivoPayInfo.setPushBySdk(true);
            startPay(activity, vivoPayInfo, vivoPayCallback);
        }
    }

    /**
     * Same check and flag as startPayOrder, then the typed pay with mode i.
     */
    public void startPayOrderWithType(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i)
    {
        if(vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
        else
        {
            vivoPayInfo.setPushBySdk(true);
            startPayWithType(activity, vivoPayInfo, vivoPayCallback, i);
        }
    }

    /**
     * A null activity is ignored; otherwise RealNameTask is posted with the callback.
     */
    public void showRealNameInfo(Activity activity, VivoRealNameInfoCallback vivorealnameinfocallback)
    {
        if(activity == null) return;
        RealNameTask realnametask = new RealNameTask(this, vivorealnameinfocallback, activity);
        postToMainThread(realnametask);
    }

    /**
     * Only the activity is checked; the recharge info and callback go to RechargeTask as given.
     */
    public void startRecharge(Activity activity, VivoRechargeInfo vivorechargeinfo, VivoPayCallback vivopaycallback)
    {
        if(activity == null) return;
        RechargeTask rechargetask = new RechargeTask(this, vivorechargeinfo, vivopaycallback, activity);
        postToMainThread(rechargetask);
    }

    /**
     * When connected, the pending code is cleared and a detail is built from the arguments, with
     * the phone stored in the download URL field, before the login task is posted. When not, code
     * 4 is recorded, a waiting dialog is shown and the arguments are saved for onConnectionState.
     */
    public void startCpLogin(Activity activity, String openId, String userName, String iconUrl, String phone)
    {
        if(context == null) return;
        // isConnectedWithPrompt may show a toast when the state is neither 0 nor 2.
        if(isConnectedWithPrompt())
        {
            pendingAction = -1;
            PluginDetail plugindetail = new PluginDetail();
            plugindetail.setId(openId);
            plugindetail.setUsername(userName);
            plugindetail.setIconUrl(iconUrl);
            plugindetail.setDownloadUrl(phone);
            LoginWithAccountTask loginWithAccountTask = new LoginWithAccountTask(this, plugindetail, openId, userName, iconUrl, phone, activity);
            mainHandler.post(loginWithAccountTask);
            return;
        } else
        {
            pendingAction = 4;
            showProgressDialog(activity);
            pendingOpenId = openId;
            pendingActivity = activity;
            pendingUserName = userName;
            pendingIconUrl = iconUrl;
            pendingPhone = phone;
            return;
        }
    }

    /**
     * A service too old for the latest pay version reports an event, closes the missed-order entry
     * points and returns, before the context and handler checks. Otherwise it throws without a
     * context or handler, stores the handler, and either starts now or records pending code 6.
     */
    public void startMissOrder(Context context1, MissOrderEventHandler missorderhandler)
    {
        if(!payController.supportsLatestVersion(context1))
        {
            String as[] = new String[0];
            ReportUtils.reportEvent(context, XorDecoder.decode(new byte[]{}, 17), as);
            missOrderReady = false;
            Logger.e(XorDecoder.decode(new byte[]{}, 247), Base64Decryptor.decryptString(new byte[]{}, 156));
            return;
        }
        if(context == null) throw new RuntimeException(XorDecoder.decode(new byte[]{}, 177));
        if(missorderhandler == null) throw new RuntimeException(Base64Decryptor.decryptString(new byte[]{}, 251));
        missOrderHandler = missorderhandler;
        if(isConnectedWithPrompt())
        {
            pendingAction = -1;
            startMissOrderHandler();
        }
        else
        {
            pendingAction = 6;
            Logger.d(Base64Decryptor.decryptString(new byte[]{}, 40), Base64Decryptor.decryptString(new byte[]{}, 141));
        }
    }

    /**
     * A null handler throws. Not connected answers (false, 1), and connected without native pay
     * answers (false, 2). Otherwise registration is sent and no enable call is made here.
     */
    public void setSecretaryHandler(Context context1, SecretaryHandler secretaryhandler)
    {
        if(secretaryhandler == null) throw new RuntimeException(Base64Decryptor.decryptString(new byte[]{}, 243));
        secretaryHandler = secretaryhandler;
        if(checkConnected(false))
        {
            if(!payController.supportsNativePay())
            {
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            } else
            {
                registerSecretary();
                return;
            }
        } else
        {
            secretaryHandler.onSecretaryEnable(false, 1);
            return;
        }
    }

    /**
     * Ignored without a context; otherwise a UnionCommandTask carries the callback and both names.
     */
    public void registerCallback(Context context1, String s, String s1, VivoCallback vivocallback)
    {
        Logger.i(Base64Decryptor.decryptString(new byte[]{}, 166), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 107)).append(s).toString());
        if(context1 == null) return;
        UnionCommandTask unioncommandtask = new UnionCommandTask(this, context1, vivocallback, s, s1);
        postToMainThread(unioncommandtask);
    }

    /**
     * Runs once: while a context is stored, later calls only warn. context is set first because
     * every later step uses it, and vivoconfiginfo must not be null. The connection manager is
     * built and started last, after mainHandler, assistView and payController exist, which
     * onConnectionState uses.
     */
    public void init(Context context1, String s, boolean flag, VivoConfigInfo vivoconfiginfo)
    {
        if(context != null)
        {
            Logger.w(Base64Decryptor.decryptString(new byte[]{}, 23), Base64Decryptor.decryptString(new byte[]{}, 250));
            return;
        }
        context = context1.getApplicationContext();
        // With the debug flag a long toast is shown at start.
        if(flag) Toast.makeText(context, SdkConstants.getMessage(XorDecoder.decode(new byte[]{}, 204)), Toast.LENGTH_LONG).show();
        SdkConfigManager.getInstance().init(context1, s, vivoconfiginfo);
        selfCheck = vivoconfiginfo.isSelfCheck();
        appType = vivoconfiginfo.getAppType();
        debug = flag;
        appId = s;
        appPackage = context.getPackageName();
        Logger.d(Base64Decryptor.decryptString(new byte[]{}, 172), (new StringBuilder()).append(XorDecoder.decode(new byte[]{}, 12)).append(appPackage).toString());
        mainHandler = new Handler(context.getMainLooper());
        assistView = new AssistViewManager(context, appType);
        registerPackageReceiver();
        // The application context is cast to Application to register activity lifecycle callbacks.
        registerLifecycleCallbacks((Application) context);
        payController = new PayController(context);
        connectionManager = new ConnectionManager(context, s, appType, flag);
        connectionManager.start();
    }

    // the deferred connection state, handled once the SDK is enabled
    public void onDeferredConnectionState(int i)
    {
        onConnectionState(i);
    }

    // an account signed in on the web page: the service app is told, the game was already told
    public void sendMsg(PluginDetail plugindetail)
    {
        loginAccount(plugindetail, true, null);
    }

    /**
     * Passes false, so the account callbacks in the game get the login as well.
     */
    public void loginWithAccount(PluginDetail plugindetail)
    {
        loginAccount(plugindetail, false, Base64Decryptor.decryptString(new byte[]{}, 176));
    }

    /**
     * Requests the assist view and sends a login command with the device type and flag. Only when
     * flag is false are the account callbacks told of the login with this detail, and an event
     * reported.
     */
    public void loginAccount(PluginDetail plugindetail, boolean flag, String s)
    {
        Logger.d(XorDecoder.decode(new byte[]{}, 118), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 120)).append(flag).toString());
        if(context == null) return;
        showAssistView(XorDecoder.decode(new byte[]{}, 214));
        ClientLoginCommand clientlogincommand = new ClientLoginCommand();
        clientlogincommand.setCommandParams(DeviceInfoHelper.getInstance(context).getDeviceType(), flag);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), clientlogincommand);
        if(!flag)
        {
            notifyAccountChanged(0, plugindetail, -1);
            String as[] = new String[0];
            ReportUtils.reportEvent(context, XorDecoder.decode(new byte[]{}, 49), as);
        }
    }

    /**
     * Replaces any earlier status listener, then dispatches the command for package s;
     * onStatusChanged later reports to it.
     */
    public void startPay(BaseCommand basecommand, ResultListener resultlistener, String s)
    {
        statusListener = resultlistener;
        AuthenticHelper.getInstance().dispatchCommand(s, basecommand);
    }

    /**
     * Replaces any earlier pay listener before dispatching; notifyPayInfo later reports to it.
     */
    public void sendPayCommand(BaseCommand basecommand, PayResultListener payresultlistener, String s)
    {
        payListener = payresultlistener;
        AuthenticHelper.getInstance().dispatchCommand(s, basecommand);
    }

    /**
     * The flag picks the CP order number or the trans number as the key. The code is parsed from
     * s: "0" gives 0, while an empty or non-numeric value such as "abc" gives -100. The key is
     * removed even when no callback was waiting.
     */
    public void onOrderResult(OrderResultInfo orderResultInfo, String s, boolean flag)
    {
        Logger.i(Base64Decryptor.decryptString(new byte[]{}, 135), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 195)).append(orderResultInfo.toString()).append(Base64Decryptor.decryptString(new byte[]{}, 31)).append(s).toString());
        String s1;
        VivoPayCallback vivopaycallback;
        if(flag) s1 = orderResultInfo.getCpOrderNumber();
        else s1 = orderResultInfo.getTransNo();
        vivopaycallback = (VivoPayCallback)payCallbacks.get(s1);
        if(vivopaycallback != null)
        {
            int i = -100;
            try
            {
                if(!TextUtils.isEmpty(s)) i = Integer.valueOf(s);
            }
            catch(NumberFormatException numberformatexception)
            {
                Logger.d(XorDecoder.decode(new byte[]{}, 204), numberformatexception.toString());
            }
            notifyPayResult(i, orderResultInfo, vivopaycallback);
        }
        removePayCallback(s1);
    }

    /**
     * Reports success as code 0; with no callback under the key, notifyPayResult does nothing, but
     * the key is still removed.
     */
    public void onOrderFinished(OrderResultInfo orderResultInfo, boolean flag)
    {
        Logger.i(XorDecoder.decode(new byte[]{}, 127), (new StringBuilder()).append(Base64Decryptor.decryptString(new byte[]{}, 103)).append(orderResultInfo.toString()).toString());
        String s;
        VivoPayCallback vivopaycallback;
        if(flag) s = orderResultInfo.getCpOrderNumber();
        else s = orderResultInfo.getTransNo();
        vivopaycallback = (VivoPayCallback)payCallbacks.get(s);
        notifyPayResult(0, orderResultInfo, vivopaycallback);
        removePayCallback(s);
    }

    /**
     * The key is chosen by flag1, while flag is only logged; the result is reported as code -1.
     */
    public void onOrderFailed(OrderResultInfo orderResultInfo, boolean flag, boolean flag1)
    {
        Logger.i(XorDecoder.decode(new byte[]{}, 46), (new StringBuilder()).append(XorDecoder.decode(new byte[]{}, 220)).append(orderResultInfo.toString()).append(XorDecoder.decode(new byte[]{}, 245)).append(flag).toString());
        String s;
        VivoPayCallback vivopaycallback;
        if(flag1) s = orderResultInfo.getCpOrderNumber();
        else s = orderResultInfo.getTransNo();
        vivopaycallback = (VivoPayCallback)payCallbacks.get(s);
        notifyPayResult(-1, orderResultInfo, vivopaycallback);
        removePayCallback(s);
    }

    /**
     * Posts a task with the callback; onVibrateStatus later answers it once.
     */
    public void registerVibrateCallback(VibrateStatusCallback vibratestatuscallback)
    {
        RegisterVibrateTask registervibratetask = new RegisterVibrateTask(this, vibratestatuscallback);
        postToMainThread(registervibratetask);
    }

    /**
     * Ignored without a context; the posted task receives the callback, which
     * notifyCommunityResult answers once.
     */
    public void showCommunity(VivoCommunityCallback vivocommunitycallback)
    {
        if(context == null) return;
        postToMainThread(new ShowCommunityTask(this, vivocommunitycallback));
    }

    /**
     * Only FORUM and SECRETARY act; other jump types return silently, as do a null type or a
     * missing context.
     */
    public void jumpTo(VivoConstants.JumpType jumpType)
    {
        if(jumpType == null)
        {
            Logger.e(Base64Decryptor.decryptString(new byte[]{}, 144), XorDecoder.decode(new byte[]{}, 243));
            return;
        }
        if(context == null)
        {
            Logger.e(Base64Decryptor.decryptString(new byte[]{}, 81), XorDecoder.decode(new byte[]{}, 67));
            return;
        }
        switch(jumpType)
        {
            case FORUM:
                jumpToForum();
                break;

            case SECRETARY:
                showSecretary();
                break;

            default:
                break;
        }
    }

    public void notifyPayInfo(VivoPayInfo vivopayinfo)
    {
        if(payListener != null) payListener.onPayResult(vivopayinfo);
    }

    /**
     * Ignored without a context; otherwise SubmitRoleTask is posted with the role info.
     */
    public void submitRoleInfo(VivoRoleInfo viorole_info)
    {
        if(context == null) return;
        SubmitRoleTask submitroletask = new SubmitRoleTask(this, viorole_info);
        postToMainThread(submitroletask);
    }

    /**
     * Logs and returns until the handler has been started; throws if the manager is still missing.
     * It posts the open task and reports an event with one argument.
     */
    public void openMissOrder(String s)
    {
        if(!missOrderReady)
        {
            Logger.e(XorDecoder.decode(new byte[]{}, 117), XorDecoder.decode(new byte[]{}, 237));
            return;
        }
        if(missOrderManager == null) throw new RuntimeException(XorDecoder.decode(new byte[]{}, 9));
        postToMainThread(new OpenMissOrderTask(this));
        String as[] = new String[1];
        as[0] = XorDecoder.decode(new byte[]{}, 243);
        ReportUtils.reportEvent(context, XorDecoder.decode(new byte[]{}, 105), as);
    }

    /**
     * s1 equal to "true", in any case, gives status 1; anything else, null included, gives 2.
     * Nothing happens without a waiting callback.
     */
    public void onRealNameResult(String s, String s1)
    {
        Logger.i(Base64Decryptor.decryptString(new byte[]{}, 184), (new StringBuilder()).append(XorDecoder.decode(new byte[]{}, 137)).append(s).append(Base64Decryptor.decryptString(new byte[]{}, 28)).append(s1).toString());
        if(realNameCallback != null)
        {
            int i;
            if(s1 != null && Boolean.parseBoolean(s1)) i = 1;
            else i = 2;
            notifyRealNameStatus(i);
        }
    }

    /**
     * Needs the key s2. The code is parsed from s, with -100 for an empty or non-numeric value,
     * and the callback is removed as it is fetched, so it answers once.
     */
    public void onSignPayResult(String s, String s1, String s2)
    {
        Logger.i(Base64Decryptor.decryptString(new byte[]{}, 19), (new StringBuilder()).append(XorDecoder.decode(new byte[]{}, 89)).append(s).append(Base64Decryptor.decryptString(new byte[]{}, 133)).append(s1).append(Base64Decryptor.decryptString(new byte[]{}, 190)).append(s2).toString());
        if(!TextUtils.isEmpty(s2))
        {
            int i = -100;
            try
            {
                if(!TextUtils.isEmpty(s)) i = Integer.valueOf(s);
            }
            catch(NumberFormatException numberformatexception)
            {
                Logger.d(Base64Decryptor.decryptString(new byte[]{}, 123), numberformatexception.toString());
            }
            SignPayResultCallback signpayresultcallback = (SignPayResultCallback)signCallbacks.remove(s2);
            if(signpayresultcallback != null) signpayresultcallback.onSignPayResult(i, s1);
        }
    }

    /**
     * A null or empty list and a closed handler only log; a missing manager throws. The task is
     * posted before the report is built. Elements must be Strings, and the separator goes only
     * between them: three items a, b and c give a, separator, b, separator, c.
     */
    public void sendMessageList(List list, boolean flag)
    {
        if(list == null || list.isEmpty())
        {
            Logger.e(XorDecoder.decode(new byte[]{}, 203), XorDecoder.decode(new byte[]{}, 63));
            return;
        }
        if(!missOrderReady)
        {
            Logger.e(XorDecoder.decode(new byte[]{}, 168), XorDecoder.decode(new byte[]{}, 225));
            return;
        }
        if(missOrderManager == null) throw new RuntimeException(Base64Decryptor.decryptString(new byte[]{}, 201));
        postToMainThread(new SendMessageTask(this, list));
        StringBuilder stringbuilder = new StringBuilder();
        for(int i = 0; i < list.size(); i++)
        {
            stringbuilder.append((String)list.get(i));
            if(i < -1 + list.size()) stringbuilder.append(XorDecoder.decode(new byte[]{}, 186));
        }

        if(!TextUtils.isEmpty(stringbuilder.toString()))
        {
            String s = Base64Decryptor.decryptString(new byte[]{}, 128);
            String as[] = new String[2];
            // The flag picks which of two labels the report carries first.
            as[0] = flag ? Base64Decryptor.decryptString(new byte[]{}, 237) : XorDecoder.decode(new byte[]{}, 51);
            as[1] = stringbuilder.toString();
            ReportUtils.reportEvent(context, s, as);
        }
    }

    /**
     * -1 calls the failure method and any other value the success method with flag and i; the
     * callback is then dropped.
     */
    public void onRealNameInfoResult(boolean flag, int i)
    {
        if(realNameInfoCallback != null)
        {
            if(i == -1) realNameInfoCallback.onGetRealNameInfoFailed();
            else realNameInfoCallback.onGetRealNameInfoSucc(flag, i);
            realNameInfoCallback = null;
        }
    }

    /**
     * One-shot: the callback is cleared after its first result.
     */
    public void notifyCommunityResult(boolean flag, String s, String s1)
    {
        if(communityCallback != null)
        {
            communityCallback.onCommunityResult(flag, s, s1);
            communityCallback = null;
        }
    }

    /**
     * Passes both flags and the code on to the pay controller.
     */
    public void onSecretaryResult(boolean flag, boolean flag1, int i)
    {
        payController.handlePayResult(flag, flag1, i);
    }

    /**
     * Value copied from the config in init; true if init has not run.
     */
    public boolean isSelfCheck()
    {
        return selfCheck;
    }
}
