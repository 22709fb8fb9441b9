/*
 * Decides whether a login or pay request is handled inside the SDK or handed to an installed
 * client app, based on version codes from DeviceUtils, device support and two remote config
 * values. checkLogin, checkPay and startPay each clear earlier state and then record the request
 * kind in payMode, along with the activity, pay info, callback and request code. The client's
 * answer comes back through handlePayResult or jumpToPayActivity, and onResume continues a request
 * that was deferred. resumePayment replays the stored request and onPayFailed reports it as
 * failed; both then call resetState. clientPending and payInProgress stop a second login or pay
 * from starting while one is in flight, and resetFlags clears them.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.DeviceInfoHelper;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.connection.PluginBinder;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapHelper;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;

public class PayController {
    /**
     * The value 0 is set by checkLogin, 1 by checkPay and 2 by startPay; resumePayment and
     * onPayFailed switch on it.
     */
    private int payMode = -1;              // Kind of pending request, -1 when there is none
    /**
     * Set by checkPay and cleared by onPayFailed in mode 1 or by resetFlags; while it is true,
     * checkPay returns true at once and records nothing.
     */
    private boolean payInProgress = false;     // Whether a payment request is in flight
    /**
     * Set only by handlePayResult on success; onResume reads it and then clears it, whatever the
     * outcome.
     */
    private boolean resumePending = false;     // Whether the pending request continues on the next onResume()
    /**
     * Only startPay stores it, and only mode 2 passes it on, to startPayWithType.
     */
    private int requestCode = -1;          // Request code of the pending pay request
    /**
     * isPaySdkSupported and checkBasicVersion also set this, because jumpToPayActivity does
     * nothing without an activity.
     */
    private Activity activity;
    private VivoPayInfo payInfo;
    private VivoPayCallback callback;
    private final Context context;

    public PayController(Context appContext) {
        // Keeps the application context so that toasts and version lookups outlive any caller
        // activity.
        this.context = appContext.getApplicationContext();
    }

    private void sendJumpCommand(Activity callerActivity) {
        // Builds a command with code 25 and no extra data and sends it under the caller's package
        // name; checkLogin and checkPay use it when the app version is 600 or more.
        JumpCommand cmd = new JumpCommand(callerActivity, 25, null);
        CommandClient.getInstance().sendCommandToServer(callerActivity.getPackageName(), cmd);
    }

    // Continues the pending request in the SDK itself and clears the state.
    private void resumePayment() {
        String info = Base64Decryptor.decryptString(new byte[]{}, 236) + payMode;
        Logger.d(XorDecoder.decode(new byte[]{}, 83), info);

        // Returns without resetState, so the stored pay info and callback stay in place when there
        // is no activity.
        if (activity == null) {
            Logger.e(Base64Decryptor.decryptString(new byte[]{}, 168),
                    Base64Decryptor.decryptString(new byte[]{}, 133));
            return;
        }

        // Mode 2 replays startPayWithType with the stored request code, mode 1 replays startPay,
        // and mode 0 only notifies that the activity resumed; any other value dispatches nothing
        // but still resets.
        switch (payMode) {
            case 2:
                UnionSdkCore.getInstance().startPayWithType(activity, payInfo, callback, requestCode);
                break;
            case 1:
                UnionSdkCore.getInstance().startPay(activity, payInfo, callback);
                break;
            case 0:
                UnionSdkCore.getInstance().notifyActivityResumed(activity);
        }
        resetState();
    }

    private void onPayFailed() {
        // Pay modes report result -1 to the stored callback and mode 0 reports a login failure;
        // each shows a toast, and modes 1 and 0 also release their in-flight flag.
        switch (payMode) {
            case 2:
                UnionSdkCore.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                Toast.makeText(context, XorDecoder.decode(new byte[]{}, 64), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                UnionSdkCore.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                payInProgress = false;
                Toast.makeText(context, Base64Decryptor.decryptString(new byte[]{}, 27), Toast.LENGTH_SHORT).show();
                break;
            case 0:
                UnionSdkCore.getInstance().onLoginFailed(XorDecoder.decode(new byte[]{}, 125));
                clientPending = false;
                Toast.makeText(context, XorDecoder.decode(new byte[]{}, 104), Toast.LENGTH_SHORT).show();
        }
        resetState();
    }

    // True when the installed client is older than 600 and the device is supported.
    private boolean canUseLocalPay() {
        int versionCode = DeviceUtils.getVersionCode(context,
                Base64Decryptor.decryptString(new byte[]{}, 70));
        // A negative version code is treated as unusable. For example, 450 on a supported device
        // gives true, while 600 gives false.
        if (versionCode < 0) {
            return false;
        }
        return versionCode < 600 && DeviceUtils.isSupportedDevice();
    }

    /**
     * Clears the request fields but keeps resumePending, which callers clear themselves; the
     * in-flight flags are cleared only when the version code for another decoded package is 0 or
     * negative.
     */
    private void resetState() {
        payMode = -1;
        payInfo = null;
        callback = null;
        requestCode = -1;
        activity = null;
        boolean isSupportedApp = DeviceUtils.getVersionCode(context,
                Base64Decryptor.decryptString(new byte[]{}, 127)) > 0;
        if (!isSupportedApp) {
            resetFlags();
        }
    }

    private boolean checkClientPayAllowed(int payType) {
        String pkg = XorDecoder.decode(new byte[]{}, 16);
        int versionCode = DeviceUtils.getVersionCode(context, pkg);
        if (versionCode < 0) {
            return false;
        }
        // True only for payType 0 with a version in the range 9 to 599 on a supported device. For
        // example, 300 passes, while 8 and 600 fail; when true, checkPay returns true without
        // recording a request.
        return payType == 0 &&
                versionCode < 600 &&
                versionCode >= 9 &&
                DeviceUtils.isSupportedDevice();
    }

    public void resetFlags() {
        clientPending = false;
        payInProgress = false;
    }

    /**
     * Passes the outcome of the ability check straight through; isVibrateSupported reuses it.
     */
    public boolean supportsPayAbility() {
        String pkg = XorDecoder.decode(new byte[]{}, 144);
        boolean hasAbility = CommandClient.getInstance().checkApkAbility(pkg);
        if (hasAbility) {
            return true;
        }
        return false;
    }

    public boolean isPaySdkSupported(Activity callerActivity) {
        // Stored first so that the jump below has an activity. Any version below 4200, negative
        // included, opens the client with mode 0 and actuallyJump true and returns false.
        activity = callerActivity;
        int versionCode = DeviceUtils.getVersionCode(callerActivity,
                Base64Decryptor.decryptString(new byte[]{}, 83));
        if (versionCode < 4200) {
            jumpToPayActivity(0, true, null);
            return false;
        }
        return true;
    }

    public boolean supportsSubPay() {
        boolean hasAbility = CommandClient.getInstance().checkApkAbility(
                Base64Decryptor.decryptString(new byte[]{}, 148));
        if (hasAbility) {
            return true;
        }
        return false;
    }

    public void onResume() {
        String info = XorDecoder.decode(new byte[]{}, 162) + payMode +
                XorDecoder.decode(new byte[]{}, 202) + resumePending;
        Logger.d(Base64Decryptor.decryptString(new byte[]{}, 120), info);

        // Because the flag is cleared right after, a deferred request is continued at most once
        // per successful result.
        if (resumePending) {
            resumePayment();
        }
        resumePending = false;
    }

    // Hands the request to the client app, or finishes it in the SDK when that is not possible.
    public void jumpToPayActivity(int mode, boolean actuallyJump, String accountDetail) {
        // Without a stored activity nothing can be launched or resumed, so the call only logs.
        if (activity == null) {
            Logger.e(XorDecoder.decode(new byte[]{}, 190),
                    Base64Decryptor.decryptString(new byte[]{}, 55));
            return;
        }

        boolean finishing = activity.isFinishing();
        String debugInfo = XorDecoder.decode(new byte[]{}, 240) + mode +
                Base64Decryptor.decryptString(new byte[]{}, 64) + actuallyJump +
                Base64Decryptor.decryptString(new byte[]{}, 223) + payMode +
                XorDecoder.decode(new byte[]{}, 248) + finishing;
        Logger.d(XorDecoder.decode(new byte[]{}, 183), debugInfo);

        // Only modes 0 and 101 lead to a jump. Any other mode, or a finishing activity, is
        // finished locally: with actuallyJump true it is reported as failed, otherwise it is
        // replayed. For example, mode 5 with actuallyJump true ends in onPayFailed.
        if (finishing || (mode != 0 && mode != 101)) {
            if (actuallyJump) {
                onPayFailed();
            } else {
                resumePayment();
            }
            return;
        }

        String accountInfo = accountDetail;
        // For mode 0 the account detail comes from the core and replaces the argument; mode 101
        // uses the caller's value.
        if (mode == 0) {
            accountInfo = UnionSdkCore.getInstance().getAccountDetail();
        }

        // The map holds the constant 26, the account info and the actuallyJump flag; MapHelper
        // joins it into one parameter string, which is launched with the host package name.
        HashMap<String, String> params = new HashMap<>();
        params.put(Base64Decryptor.decryptString(new byte[]{}, 76), String.valueOf(26));
        params.put(Base64Decryptor.decryptString(new byte[]{}, 70), accountInfo);
        params.put(Base64Decryptor.decryptString(new byte[]{}, 49), String.valueOf(actuallyJump));
        String jumpParams = MapHelper.buildParams(Base64Decryptor.decryptString(new byte[]{}, 89), params);
        JumpUtils.jumpToClientActivity(activity, jumpParams, context.getPackageName(), null);
    }

    public void handlePayResult(boolean success, boolean cancelled, int resultCode) {
        String info = Base64Decryptor.decryptString(new byte[]{}, 131) +
                success + Base64Decryptor.decryptString(new byte[]{}, 238) +
                cancelled + Base64Decryptor.decryptString(new byte[]{}, 67) +
                resultCode;
        Logger.d(XorDecoder.decode(new byte[]{}, 124), info);

        if (success) {
            // When the account state is a PluginBinder the request resumes at once. resumePending
            // is still set, so the next onResume calls resumePayment again; by then resetState has
            // nulled the activity, and that second call stops at its null guard.
            if (UnionSdkCore.getInstance().getAccountState() instanceof PluginBinder) {
                resumePayment();
            }
            resumePending = true;
        } else {
            // A cancelled result is reported as failed, while any other failure is replayed
            // locally.
            if (cancelled) {
                onPayFailed();
            } else {
                resumePayment();
            }
            // The last pay time is stored only for failures that were not cancellations.
            if (!cancelled) {
                DeviceInfoHelper helper = DeviceInfoHelper.getInstance(context);
                helper.setLastPayTime(System.currentTimeMillis());
            }
        }
    }

    public boolean supportsNativePay() {
        boolean hasAbility = CommandClient.getInstance().checkApkAbility(
                XorDecoder.decode(new byte[]{}, 126));
        if (hasAbility) {
            return true;
        }
        return false;
    }

    public boolean checkBasicVersion(Activity callerActivity) {
        activity = callerActivity;
        int versionCode = DeviceUtils.getVersionCode(callerActivity,
                XorDecoder.decode(new byte[]{}, 14));
        // Same pattern as isPaySdkSupported but with threshold 3370; checkSecondNum and
        // checkCanPay both delegate here.
        if (versionCode < 3370) {
            jumpToPayActivity(0, true, null);
            return false;
        }
        return true;
    }

    // a sub-account's order needs a service app of 3370 or later
    public boolean checkSecondNum(Activity callerActivity) {
        return checkBasicVersion(callerActivity);
    }

    public boolean checkCanPay(Activity callerActivity) {
        return checkBasicVersion(callerActivity);
    }

    // signing needs a service app of 4200 or later
    public boolean canSign(Activity callerActivity) {
        return isPaySdkSupported(callerActivity);
    }

    public boolean isVibrateSupported() {
        return supportsPayAbility();
    }

    /**
     * Alias that passes the supportsSubPay check straight through.
     */
    public boolean isCoolLightSupported() {
        return supportsSubPay();
    }

    // Whether a client request is in flight
    private boolean clientPending = false;

    /**
     * Returns true when the caller should carry on in the SDK, and false when the request has gone
     * to the client, either by command or by jump.
     */
    public boolean checkLogin(Activity callerActivity, int targetVersion) {
        String versionStr = XorDecoder.decode(new byte[]{}, 206) + targetVersion;
        Logger.d(Base64Decryptor.decryptString(new byte[]{}, 43), versionStr);
        resetState();
        resumePending = false;

        // This early return leaves payMode at -1 and the activity unset.
        if (clientPending || canUseLocalPay()) {
            return true;
        }

        clientPending = true;
        payMode = 0;
        activity = callerActivity;

        int appVersion = DeviceUtils.getVersionCode(context,
                XorDecoder.decode(new byte[]{}, 145));

        // Parse config values
        String sdkRegVerStr = ConfigManager.getInstance()
                .getString(Base64Decryptor.decryptString(new byte[]{}, 184), "");
        String deviceCheckStr = ConfigManager.getInstance()
                .getString(Base64Decryptor.decryptString(new byte[]{}, 225), "");
        // parseBoolean is true only for the text "true" in any case, so an empty or missing value
        // disables the device check.
        boolean checkDevice = Boolean.parseBoolean(deviceCheckStr);

        // Stays -1 when the config value is missing or cannot be parsed, so appVersion >=
        // sdkRegVer then holds for any non-negative version.
        int sdkRegVer = -1;
        if (!TextUtils.isEmpty(sdkRegVerStr)) {
            try {
                sdkRegVer = Integer.parseInt(sdkRegVerStr);
            } catch (Exception e) {
                Logger.e(Base64Decryptor.decryptString(new byte[]{}, 21),
                        XorDecoder.decode(new byte[]{}, 47), e);
            }
        }

        // Target 0 needs at least 9 and target 2 needs at least 600; any other target only needs a
        // non-negative version.
        boolean versionOk = appVersion >= 0 &&
                (targetVersion != 0 || appVersion >= 9) &&
                (targetVersion != 2 || appVersion >= 600);

        // An unsupported device passes only with version 600 or more that also reaches sdkRegVer,
        // unless the device check is off. For example, version 700 with sdkRegVer 800 and the
        // check on fails and jumps.
        boolean deviceOk = (DeviceUtils.isSupportedDevice() || appVersion >= 600) &&
                (DeviceUtils.isSupportedDevice() || appVersion >= sdkRegVer || !checkDevice);

        if (versionOk && deviceOk) {
            // Below 600 the SDK handles the login itself; from 600 on, a command goes to the
            // server and false is returned.
            if (appVersion < 600) {
                Logger.d(Base64Decryptor.decryptString(new byte[]{}, 178),
                        Base64Decryptor.decryptString(new byte[]{}, 12));
                return true;
            }
            if (appVersion >= 600) {
                Logger.d(Base64Decryptor.decryptString(new byte[]{}, 41),
                        XorDecoder.decode(new byte[]{}, 242));
                sendJumpCommand(callerActivity);
            }
        } else {
            // A failed check opens the client activity with mode 0 and actuallyJump true.
            jumpToPayActivity(0, true, null);
            Logger.d(Base64Decryptor.decryptString(new byte[]{}, 69),
                    XorDecoder.decode(new byte[]{}, 216));
        }
        return false;
    }

    /**
     * Follows the same flow as checkLogin, but also stores the pay info and callback and adds
     * order-based version limits.
     */
    public boolean checkPay(Activity callerActivity, VivoPayInfo info, VivoPayCallback cb, int targetVersion) {
        resetState();
        resumePending = false;
        if (payInProgress || checkClientPayAllowed(targetVersion)) {
            return true;
        }

        payInProgress = true;
        payMode = 1;
        activity = callerActivity;
        payInfo = info;
        callback = cb;

        int appVersion = DeviceUtils.getVersionCode(context,
                XorDecoder.decode(new byte[]{}, 147));

        String sdkRegVerStr = ConfigManager.getInstance()
                .getString(XorDecoder.decode(new byte[]{}, 153), "");
        String deviceCheckStr = ConfigManager.getInstance()
                .getString(Base64Decryptor.decryptString(new byte[]{}, 64), "");
        boolean checkDevice = Boolean.parseBoolean(deviceCheckStr);

        int sdkRegVer = -1;
        if (!TextUtils.isEmpty(sdkRegVerStr)) {
            try {
                sdkRegVer = Integer.parseInt(sdkRegVerStr);
            } catch (Exception e) {
                Logger.e(Base64Decryptor.decryptString(new byte[]{}, 98),
                        Base64Decryptor.decryptString(new byte[]{}, 66), e);
            }
        }

        // Because && binds tighter than ||, this reads: a non-empty order number below 1800, or
        // withhold pay below 2110. Null info never counts as too low; for example, an order number
        // with version 1500 jumps.
        boolean tooLow = info != null && (!TextUtils.isEmpty(info.getCpOrderNo()) && appVersion < 1800 || info.isWithHoldPay() && appVersion < 2110);

        if (tooLow) {
            jumpToPayActivity(0, true, null);
        } else {
            boolean versionOk = appVersion >= 0 &&
                    (targetVersion != 0 || appVersion >= 9) &&
                    (targetVersion != 2 || appVersion >= 600);

            boolean deviceOk = (DeviceUtils.isSupportedDevice() || appVersion >= 600) &&
                    (DeviceUtils.isSupportedDevice() || appVersion >= sdkRegVer || !checkDevice);

            if (versionOk && deviceOk) {
                if (appVersion < 600) {
                    Logger.d(Base64Decryptor.decryptString(new byte[]{}, 97),
                            Base64Decryptor.decryptString(new byte[]{}, 112));
                    return true;
                }
                if (appVersion >= 600) {
                    Logger.d(XorDecoder.decode(new byte[]{}, 70),
                            Base64Decryptor.decryptString(new byte[]{}, 145));
                    sendJumpCommand(callerActivity);
                }
            } else {
                jumpToPayActivity(0, true, null);
                Logger.d(Base64Decryptor.decryptString(new byte[]{}, 37),
                        XorDecoder.decode(new byte[]{}, 249));
            }
        }
        return false;
    }

    public boolean startPay(Activity callerActivity, VivoPayInfo info, VivoPayCallback cb,
                                   int reqCode, int targetVersion, boolean isNative) {
        // Unlike checkPay, this never sets or checks payInProgress.
        resetState();
        resumePending = false;

        int appVersion = DeviceUtils.getVersionCode(context,
                Base64Decryptor.decryptString(new byte[]{}, 42));
        String appVerInfo = XorDecoder.decode(new byte[]{}, 251) + appVersion;
        Logger.d(XorDecoder.decode(new byte[]{}, 164), appVerInfo);

        // Forced when an order number meets a version below 1800, when any version is below 21
        // (negative included), below 600 on an unsupported device, or native pay below 1500.
        boolean shouldForceH5 = false;

        // Version checks
        if (info != null && !TextUtils.isEmpty(info.getCpOrderNo()) && appVersion < 1800) {
            shouldForceH5 = true;
        }
        if (appVersion < 21) {
            shouldForceH5 = true;
        }
        if (appVersion < 600 && !DeviceUtils.isSupportedDevice()) {
            shouldForceH5 = true;
        }
        if (isNative && appVersion < 1500) {
            shouldForceH5 = true;
        }

        Activity topActivity = UnionSdkCore.getInstance().getTopActivity();
        // With no top activity the forced case falls through, so the method logs and returns true.
        if (shouldForceH5 && topActivity != null) {
            // Mode 2 means resumePayment or onPayFailed later replays this through
            // startPayWithType with reqCode.
            payMode = 2;
            activity = callerActivity;
            payInfo = info;
            callback = cb;
            requestCode = reqCode;

            HashMap<String, String> params = new HashMap<>();
            params.put(XorDecoder.decode(new byte[]{}, 249), String.valueOf(26));
            params.put(XorDecoder.decode(new byte[]{}, 55), UnionSdkCore.getInstance().getAccountDetail());
            params.put(XorDecoder.decode(new byte[]{}, 249), String.valueOf(true));

            String jumpParams = MapHelper.buildParams(Base64Decryptor.decryptString(new byte[]{}, 20), params);
            // Launched from the top activity rather than the caller, and returns false so the
            // caller stops.
            JumpUtils.jumpToClientActivity(topActivity, jumpParams, context.getPackageName(), null);
            return false;
        }

        String decisionInfo = Base64Decryptor.decryptString(new byte[]{}, 23) + shouldForceH5 +
                XorDecoder.decode(new byte[]{}, 54) + topActivity;
        Logger.w(XorDecoder.decode(new byte[]{}, 15), decisionInfo);
        return true;
    }

    public boolean supportsLatestVersion(Context appContext) {
        String pkg = XorDecoder.decode(new byte[]{}, 52);
        int versionCode = DeviceUtils.getVersionCode(appContext, pkg);
        // Uses the given context instead of the stored one; any version below 5320, negative
        // included, gives false.
        return versionCode >= 5320;
    }
}
