// Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk.Tracking), an analytics service that is not rebuilt:
// it keeps what it is given (events, payments, account), so runs and tests can see what reached it.
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Tracking {
    public static final List<String> events = new ArrayList<>();
    private static String deviceId = "";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        deviceId = channelId;
        events.add("init:" + appKey);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setRegisterWithAccountID(String accountId) {
        events.add("register:" + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currency, float amount) {
        events.add("payment:" + amount);
    }

    public static void setEvent(String name, Map<String, String> params) {
        events.add(name);
    }

    public static void exitSdk() {
    }
}
