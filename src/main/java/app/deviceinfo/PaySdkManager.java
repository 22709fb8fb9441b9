/*
 * A singleton bridge between the game and the account-and-pay SDK. The game registers a
 * PayListener and an init callback, then calls the login, purchase, exit and market methods. The
 * SDK's answers arrive asynchronously through its callbacks, which update loginState and are
 * forwarded to that listener. The init callback runs when init finds the SDK initializer ready, or
 * at once on registration if init already saw it ready, so the two may be called in either order.
 * Most lifecycle hooks do nothing; an activity pause dismisses any shown progress dialog.
 */
package app.deviceinfo;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.s.nac.BaseChannel;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.velraria.DeviceIdentity;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

import ads.bootstrap.SdkBootstrap;
import app.crypto.ManifestReader;
import app.vivo.init2.VivoSdkInitializer;

/**
 * The game's pay manager: drives the login and pay SDK for the game's bridge (login, purchase, exit, rating and
 * market pages) and follows the app's lifecycle, which app.deviceinfo.LifecycleServiceImpl forwards to it.
 */
public class PaySdkManager {
    private static final String TAG = "PaySdkManager";
    /** The login and pay SDK's version, told to the game with the session. */
    private static final int SDK_VERSION = 1;
    /**
     * This instance is created eagerly, so getSharedInstance never returns null.
     */
    private static final PaySdkManager INSTANCE = new PaySdkManager();

    /**
     * Receives the SDK's asynchronous answers: onChannelReady after a successful login, carrying
     * the auth token, and onPayOrder with each purchase result.
     */
    public interface PayListener {
        void onChannelReady(BaseChannel channel);

        void onPayOrder(DisplayConfig order);
    }

    public interface ResultListener {
        void onOrder(DisplayConfig order);

        void onFinish();
    }

    private PayListener payListener;
    /**
     * Run from init or setInitCallback, whichever sees initDone true while a callback is set.
     */
    private Runnable initCallback;
    /**
     * This is a copy of the initializer's flag taken in init. It is false until init has run, so a
     * callback registered earlier is only stored.
     */
    private boolean initDone;
    private int defaultPayType;
    private int gameMode;
    /**
     * Set to 1 after a successful login and to 0 after a logout or a cancel; it can also be set
     * from outside.
     */
    private int loginState;
    /**
     * Holds the one shown progress dialog, or null; showProgressDialog never opens a second one.
     */
    private ProgressDialog progressDialog;

    public static PaySdkManager getSharedInstance() {
        return INSTANCE;
    }

    // ----------------------------------------------------------------- lifecycle

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    /** The login and pay SDK is started by the SDK entry; once it is, the game's side is told. */
    public void init(Context context) {
        // Reads the initializer's state and does not start the SDK. If the SDK is not ready yet,
        // the callback waits for a later init call.
        initDone = VivoSdkInitializer.getInstance().isInitialized();
        if (initDone && initCallback != null) {
            initCallback.run();
        }
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
        // Pausing drops the progress dialog so that it does not stay attached to an activity
        // leaving the foreground.
        dismissProgressDialog();
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void activityOnNewIntent(Intent intent) {
    }

    // ----------------------------------------------------------------- settings

    public String getSettingValue(String key) {
        // Settings come from the application's manifest meta-data through the bootstrap's context;
        // a missing key gives an empty string, not null.
        return ManifestReader.readManifestString(SdkBootstrap.obtain().getContext(), key);
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public void setInitCallback(Runnable callback) {
        initCallback = callback;
        // Covers registration after init already saw the SDK ready: the callback runs at once, on
        // the caller's thread.
        if (initDone && callback != null) {
            callback.run();
        }
    }

    public int getDefaultPayType() {
        return defaultPayType;
    }

    public void setDefaultPayType(int payType) {
        defaultPayType = payType;
    }

    public int getMarketType() {
        return DeviceIdentity.getCarrierType();
    }

    public void setGameMode(int mode) {
        gameMode = mode;
    }

    public void setLoginState(int state) {
        loginState = state;
    }

    // ----------------------------------------------------------------- login and pay

    /** Logs the player in; the session goes to the game's side once the SDK answers. */
    public void channelIdForPayType(int channel) {
        // The login runs on the bootstrap's current activity; the result arrives later through
        // this callback, not as a return value.
        UnionSdkCore.getInstance().startAccountLogin(SdkBootstrap.obtain().getActivity(), new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                // Only a successful login reaches the game, with the auth token wrapped together
                // with SDK_VERSION. If no PayListener is set yet, the result is lost apart from
                // loginState.
                loginState = 1;
                if (payListener != null) {
                    payListener.onChannelReady(new BaseChannel(authToken, SDK_VERSION));
                }
            }

            @Override
            public void onVivoAccountLogout(int code) {
                // Logout and cancel only reset the state; the game's side is not told.
                loginState = 0;
            }

            @Override
            public void onVivoAccountLoginCancel() {
                loginState = 0;
            }
        });
    }

    /** Starts a purchase; its result goes to the game's side as an order. */
    public void reportEvent(final String orderId, String itemId, int amount, String itemName, String desc,
                            String channelId, int exrate, int level, String extra) {
        // The pay info is built from the order number, name, description, amount and extra. The
        // amount goes in as decimal text, for example 600 becomes "600".
        VivoPayInfo payInfo = new VivoPayInfo.Builder()
                .setCpOrderNo(orderId)
                .setProductName(itemName)
                .setProductDesc(desc)
                .setOrderAmount(String.valueOf(amount))
                .setExtInfo(extra)
                .build();
        // This call returns at once; the outcome arrives in onVivoPayResult.
        UnionSdkCore.getInstance().startPayOrder(SdkBootstrap.obtain().getActivity(), payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo result) {
                // Each result becomes a new order holding the game's order id and the SDK's result
                // code as status text, so code 0 is stored as "0".
                DisplayConfig order = new DisplayConfig();
                order.put(DisplayConfig.KEY_ORDER_ID, orderId);
                order.setStatus(code);
                if (payListener != null) {
                    payListener.onPayOrder(order);
                }
            }
        });
    }

    /** The game has handled an order that the SDK reported. */
    public void processOrder(DisplayConfig order) {
        // Only logs a copy of the order's values; nothing is sent back to the SDK.
        LogUtil.debug(TAG, "order handled " + DisplayConfig.toMap(order));
    }

    // ----------------------------------------------------------------- pages

    public boolean isExitGame() {
        // Always true here, because the exit page is the SDK's own dialog shown by openExitGame.
        return true;
    }

    public boolean isMoreGame() {
        return false;
    }

    public void openExitGame() {
        final Activity activity = SdkBootstrap.obtain().getActivity();
        // The SDK shows its exit dialog. Confirming finishes the activity captured when the dialog
        // opened; cancelling does nothing.
        UnionSdkCore.getInstance().showExitDialog(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                activity.finish();
            }

            @Override
            public void onExitCancel() {
            }
        });
    }

    public void openMoreGame() {
        // Passes an empty package name, so what opens is decided by
        // DeviceIdentity.openMarketForPackage.
        openMarket("");
    }

    public boolean openAppraise() {
        // Returns whatever DeviceIdentity reports about opening the market.
        return DeviceIdentity.openAppMarket(SdkBootstrap.obtain().getActivity());
    }

    public boolean openMarket(String pkg) {
        return DeviceIdentity.openMarketForPackage(SdkBootstrap.obtain().getActivity(), pkg);
    }

    public void showProgressDialog() {
        Activity activity = SdkBootstrap.obtain().getActivity();
        // No dialog is shown without a current activity, and none is added while one is already
        // shown. It is indeterminate and has no title or message.
        if (activity != null && progressDialog == null) {
            progressDialog = ProgressDialog.show(activity, null, null, true);
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showProgressDialog create a fresh dialog.
            progressDialog = null;
        }
    }
}
