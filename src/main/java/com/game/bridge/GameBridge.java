package com.game.bridge;

import android.widget.Toast;

import com.s.nac.BaseChannel;
import com.velraria.DeviceIdentity;
import com.umeng.commonsdk.statistics.common.ThreadUtil;

import app.util.codec.XorDecoder;
import ads.bootstrap.SdkBootstrap;
import app.deviceinfo.PaySdkManager;
import app.deviceinfo.DisplayConfig;

import java.util.HashMap;

public class GameBridge {

    public GameBridge() {
    }

    public static PaySdkManager.PayListener payListener;
    public static PaySdkManager.ResultListener sdkListener;

    public static boolean isExitGame2() {
        return PaySdkManager.getSharedInstance().isExitGame();
    }

    public static boolean isMoreGame2() {
        return PaySdkManager.getSharedInstance().isMoreGame();
    }

    public static boolean openRatingPage() {
        return PaySdkManager.getSharedInstance().openAppraise();
    }

    public static void showToast(final String text) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SdkBootstrap.obtain().getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void openAboutPage() {
        PaySdkManager.getSharedInstance().showProgressDialog();
    }

    public static boolean openStoreLink(String pkg) {
        return PaySdkManager.getSharedInstance().openMarket(pkg);
    }

    public static void startPurchase(String orderId,
                                     String itemId,
                                     int amount,
                                     String itemName,
                                     String desc,
                                     String channelId,
                                     int exrate,
                                     int level,
                                     String extra) {
        PaySdkManager.getSharedInstance().reportEvent(orderId,
                itemId,
                amount,
                itemName,
                desc,
                channelId,
                exrate,
                level,
                extra);
    }

    public static void openUserCenter() {
        PaySdkManager.getSharedInstance().dismissProgressDialog();
    }

    public static void openExitGame2() {
        PaySdkManager.getSharedInstance().openExitGame();
    }

    public static void openMoreGame2() {
        PaySdkManager.getSharedInstance().openMoreGame();
    }

    public static int getCarrierType() {
        return DeviceIdentity.getCarrierType();
    }

    public static int getDefaultPayType2() {
        return PaySdkManager.getSharedInstance().getDefaultPayType();
    }

    public static int getMarketType2() {
        return PaySdkManager.getSharedInstance().getMarketType();
    }

    public static void setDefaultPayType(int payType) {
        PaySdkManager.getSharedInstance().setDefaultPayType(payType);
    }

    public static void setGameMode(int mode) {
        PaySdkManager.getSharedInstance().setGameMode(mode);
    }

    public static native void vCMCEvTVuIecith();

    public static native void Rzjsea(int sdkVersion, String sessionId);

    public static native void graFuz(HashMap<String, String> data);

    public static native void uEyaeyW(HashMap<String, String> data);

    public static native void zmGiSrynOdmLwnamel(String msg);

    public static native void RRrvOd(int priority, int code, int eventType, String eventTag, String message);

    /**
     * Splits a separator-joined purchase record into its nine fields and starts the purchase.
     */
    public static void parseAndStartPurchase(String input) {
        if (input == null) {
            return;
        }
        final int expectedCount = 9;
        if (input.length() <= expectedCount) {
            return;
        }
        String sep = XorDecoder.decode(new byte[]{15}, 113);
        String[] args = input.split(sep, -1);
        if (args.length < expectedCount) {
            return;
        }
        try {
            int amount = Integer.parseInt(args[2]);
            int level = Integer.parseInt(args[6]);
            int units = Integer.parseInt(args[7]);
            startPurchase(args[0],
                    args[1],
                    amount,
                    args[3],
                    args[4],
                    args[5],
                    level,
                    units,
                    args[8]);
        } catch (Exception ex) {
        }
    }

    public static void registerCallbacks() {
        if (SdkBootstrap.obtain().getApplication() == null) {
            return;
        }
        PaySdkManager.getSharedInstance().setPayListener(new PaySdkManager.PayListener() {

            @Override
            public void onChannelReady(BaseChannel channel) {
                String ct = channel.getSessionId();
                if (ct != null) {
                    GameBridge.Rzjsea(channel.getSdkVersion(),
                            ct);
                }
                if (GameBridge.payListener != null) {
                    GameBridge.payListener.onChannelReady(channel);
                }
            }

            @Override
            public void onPayOrder(DisplayConfig channel) {
                GameBridge.uEyaeyW(DisplayConfig.toMap(channel));
                if (GameBridge.payListener != null) {
                    GameBridge.payListener.onPayOrder(channel);
                }
            }
        });
        PaySdkManager.getSharedInstance().setInitCallback(new Runnable() {
            @Override
            public void run() {
                GameBridge.vCMCEvTVuIecith();
            }
        });
    }

    public static void setSoundEnabled(boolean v) {
        if (v) {
            PaySdkManager.getSharedInstance().setLoginState(1);
        }
    }

    public static void setPayListener(PaySdkManager.PayListener callback) {
        payListener = callback;
    }

    public static void setSdkListener(PaySdkManager.ResultListener callback) {
        sdkListener = callback;
    }

    public static void requestLoginOnThread(final int channel) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PaySdkManager.getSharedInstance().channelIdForPayType(channel);
            }
        });
    }

    public static void notifyResult(HashMap<String, String> data) {
        DisplayConfig config = new DisplayConfig(data);
        if (GameBridge.sdkListener != null) {
            GameBridge.sdkListener.onOrder(config);
        }
        PaySdkManager.getSharedInstance().processOrder(config);
    }

    public static void notifyExit() {
        if (GameBridge.sdkListener != null) {
            GameBridge.sdkListener.onFinish();
        }
        if (GameBridge.payListener != null) {
            DisplayConfig config = new DisplayConfig();
            config.setStatus(-1);
            GameBridge.payListener.onPayOrder(config);
        }
    }

}
