/*
 * Runs a payment session on one shared instance. A start call resets state and builds a parameter
 * map from the pay info, account fields, device info and fixed entries. MapHelper turns that map
 * into a URL, which is kept as orderToken and opened through AccountManager. onPayResult only
 * records the outcome, and finishPay delivers it to the stored callback, reports it, logs it and
 * resets. resumePay reopens the same URL and raises pendingCount, and each later finishPay uses up
 * one count before any result is delivered.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapHelper;
import com.vivo.unionsdk.cookie.CookieHelper;

import app.util.codec.IiIII11_2;
import app.util.codec.iII1i11I_2;

import java.util.Map;

/**
 * 管理充值过程
 */
public class PayManager {
    /**
     * The order being paid. A start call sets it and reset clears it, so result handling before a
     * start or after a finish sees null.
     */
    private VivoPayInfo payInfo;
    private VivoPayCallback callback;
    /**
     * The outcome recorded by onPayResult and delivered by finishPay. Null means no outcome has
     * arrived yet.
     */
    private OrderResultInfo resultInfo;
    /**
     * Holds the full URL built from the parameters, not a bare token. resumePay reopens it.
     */
    private String orderToken;
    private boolean paying;
    /**
     * Number of finishPay calls still to be absorbed, one per resumePay, before the result is
     * delivered.
     */
    private int pendingCount;
    /**
     * Selects one parameter value when an order URL is built. reset leaves it unchanged.
     */
    private boolean testMode;
    /**
     * Survives reset. Only clearAccount, setAccountInfo or parseAccountInfo replaces it.
     */
    private AccountInfo accountInfo;


    /**
     * Reports a start event with one fixed value, using the application context rather than the
     * activity.
     */
    private void reportPayStart(Context context) {
        String[] values = new String[1];
        values[0] = IiIII11_2.iII1i11I(new byte[]{}, 158);
        ReportUtils.reportEvent(context, iII1i11I_2.iII1i11I(new byte[]{}, 205), values);
    }

    /**
     * The event carries three values in this order: a fixed value, the result code as text, and
     * the given order number.
     */
    private void reportPayResult(Context context, int result, String orderNO) {
        String[] values = new String[3];
        values[0] = iII1i11I_2.iII1i11I(new byte[]{}, 241);
        values[1] = String.valueOf(result);
        values[2] = orderNO;
        ReportUtils.reportEvent(context, iII1i11I_2.iII1i11I(new byte[]{}, 127), values);
    }

    /**
     * Clears per-order state only. The callback, account and test flag are kept, so the previous
     * order's callback stays held until the next start replaces it.
     */
    private void reset() {
        paying = false;
        resultInfo = null;
        orderToken = null;
        payInfo = null;
        pendingCount = 0;
    }

    private static PayManager instance;

    /**
     * Creates the instance lazily. The method is synchronized so that two threads on first use get
     * the same object, but the other methods are not synchronized.
     */
    public static synchronized PayManager getInstance() {
        if (null == instance) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Unlike reset alone, this also drops the account, so later orders carry no account entries.
     */
    public void clearAccount() {
        reset();
        accountInfo = null;
    }

    /**
     * Does nothing without a map or an account. An order built before any account is set therefore
     * carries none of the three account entries.
     */
    private void fillAccountParams(Map<String, String> params) {
        if (null == params) {
            return;
        }
        if (null == accountInfo) {
            return;
        }
        String openId = accountInfo.getOpenId();
        params.put(IiIII11_2.iII1i11I(new byte[]{}, 58), openId);
        String authToken = accountInfo.getAuthToken();
        params.put(IiIII11_2.iII1i11I(new byte[]{}, 200), authToken);
        String userName = accountInfo.getUserName();
        params.put(iII1i11I_2.iII1i11I(new byte[]{}, 108), userName);
    }

    public boolean getPaying() {
        return paying;
    }

    /**
     * Records the outcome without invoking the callback, which finishPay does later. The call is
     * ignored unless an order and a callback are present. The price comes from the stored order,
     * and a second call overwrites the first.
     */
    public void onPayResult(int resultCode, String orderNo, String transNo) {
        if (null == payInfo) {
            return;
        }
        if (null == callback) {
            return;
        }
        String append = IiIII11_2.iII1i11I(new byte[]{}, 88) + resultCode +
                iII1i11I_2.iII1i11I(new byte[]{}, 194) +
                orderNo + IiIII11_2.iII1i11I(new byte[]{}, 197) + transNo;
        Logger.info(iII1i11I_2.iII1i11I(new byte[]{}, 31), append);
        resultInfo = new OrderResultInfo.Builder().
                transNo(transNo).
                cpOrderNumber(orderNo).
                productPrice(payInfo.getOrderAmount()).
                resultCode(resultCode).
                build();
    }

    public void resumePay(Activity activity) {
        if (TextUtils.isEmpty(orderToken)) {
            return;
        }
        if (null == payInfo) {
            return;
        }
        // Each resume adds one count, so one extra finishPay is absorbed per reopened page.
        ++pendingCount;
        AccountManager.getInstance().openWebUrl(activity, orderToken, 1);
    }

    public void startPay(final Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Drops any earlier order's recorded result and pending count before this order starts.
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportUtils.reportPayment(activity, payInfo);

        Map<String, String> params = payInfo.toMapParams();
        params.put(iII1i11I_2.iII1i11I(new byte[]{}, 185), iII1i11I_2.iII1i11I(new byte[]{}, 197));
        params.put(IiIII11_2.iII1i11I(new byte[]{}, 149), payInfo.getOrderAmount());
        params.put(IiIII11_2.iII1i11I(new byte[]{}, 19), payInfo.getProductDesc());
        params.put(iII1i11I_2.iII1i11I(new byte[]{}, 92), iII1i11I_2.iII1i11I(new byte[]{}, 112));

        // Both the key and its value depend on whether the order already has a trans number. An
        // empty trans number selects a different entry rather than putting an empty value.
        String tokenFrom = TextUtils.isEmpty(payInfo.getTransNo())
                ? iII1i11I_2.iII1i11I(new byte[]{}, 38) : IiIII11_2.iII1i11I(new byte[]{}, 185);
        String tokenValue = TextUtils.isEmpty(payInfo.getTransNo())
                ? iII1i11I_2.iII1i11I(new byte[]{}, 54) : IiIII11_2.iII1i11I(new byte[]{}, 203);
        params.put(tokenFrom, tokenValue);
        fillAccountParams(params);
        String deviceInfo = DeviceUtils.getDeviceInfo(activity);
        params.put(iII1i11I_2.iII1i11I(new byte[]{}, 126), deviceInfo);
        params.put(iII1i11I_2.iII1i11I(new byte[]{}, 87), IiIII11_2.iII1i11I(new byte[]{}, 35));
        // Read when the URL is built, so changing testMode later does not affect an order that is
        // already open.
        params.put(IiIII11_2.iII1i11I(new byte[]{}, 42),
                testMode ? iII1i11I_2.iII1i11I(new byte[]{}, 167) : IiIII11_2.iII1i11I(new byte[]{}, 249));

        // Only startPay reads the extra map; startPayForType ignores it.
        Map<String, String> extra = payInfo.getExtraMap();
        if (null != extra) {
            if (extra.containsKey(iII1i11I_2.iII1i11I(new byte[]{}, 124))) {
                String version = extra.get(iII1i11I_2.iII1i11I(new byte[]{}, 59));
                params.put(IiIII11_2.iII1i11I(new byte[]{}, 169), version);
            }
        }
        // Every entry put into params above is folded into this URL, so all entries must be added
        // before this line.
        String url = MapHelper.buildParams(iII1i11I_2.iII1i11I(new byte[]{}, 141), params);
        orderToken = url;
        // Stays true until finishPay, clearAccount or the next start calls reset.
        paying = true;
        AccountManager.getInstance().openWebUrl(activity, orderToken, 1);
        reportPayStart(activity.getApplicationContext());
    }

    // 按指定支付类型发起支付
    public void startPayForType(final Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {

        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportUtils.reportPayment(activity, payInfo);

        Map<String, String> params = payInfo.toMapParams();
        params.put(IiIII11_2.iII1i11I(new byte[]{}, 36), iII1i11I_2.iII1i11I(new byte[]{}, 197));
        // The pay type is passed as its decimal string; for example, 3 becomes "3".
        params.put(IiIII11_2.iII1i11I(new byte[]{}, 163), String.valueOf(payType));
        params.put(IiIII11_2.iII1i11I(new byte[]{}, 59), payInfo.getOrderAmount());
        params.put(IiIII11_2.iII1i11I(new byte[]{}, 20), payInfo.getProductDesc());
        params.put(IiIII11_2.iII1i11I(new byte[]{}, 70), IiIII11_2.iII1i11I(new byte[]{}, 173));

        String tokenFrom = TextUtils.isEmpty(payInfo.getTransNo())
                ? IiIII11_2.iII1i11I(new byte[]{}, 37) : IiIII11_2.iII1i11I(new byte[]{}, 107);
        String tokenValue = TextUtils.isEmpty(payInfo.getTransNo())
                ? IiIII11_2.iII1i11I(new byte[]{}, 134) : IiIII11_2.iII1i11I(new byte[]{}, 158);
        params.put(tokenFrom, tokenValue);
        fillAccountParams(params);
        String deviceInfo = DeviceUtils.getDeviceInfo(activity);
        params.put(iII1i11I_2.iII1i11I(new byte[]{}, 138), deviceInfo);
        params.put(iII1i11I_2.iII1i11I(new byte[]{}, 211), IiIII11_2.iII1i11I(new byte[]{}, 99));
        params.put(IiIII11_2.iII1i11I(new byte[]{}, 0),
                testMode ? iII1i11I_2.iII1i11I(new byte[]{}, 208) : IiIII11_2.iII1i11I(new byte[]{}, 77));

        String url = MapHelper.buildParams(IiIII11_2.iII1i11I(new byte[]{}, 145), params);
        orderToken = url;
        paying = true;
        AccountManager.getInstance().openWebUrl(activity, orderToken, 1);
        reportPayStart(activity.getApplicationContext());
    }

    /**
     * After two resumes pendingCount is 2, so the first two calls only count it down to 0 and the
     * third call delivers the result. When the count is 0, the method expects the order and
     * callback set by a start call.
     */
    public void finishPay(Context context) {
        if (pendingCount > 0) {
            --pendingCount;
            return;
        }
        // When no outcome was recorded, the order's own numbers are reported with result code -1.
        if (null == resultInfo) {
            resultInfo = new OrderResultInfo.Builder().
                    transNo(payInfo.getTransNo()).
                    cpOrderNumber(payInfo.getCpOrderNo()).
                    productPrice(payInfo.getOrderAmount()).
                    resultCode(-1).
                    build();
        }
        callback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);
        reportPayResult(context, resultInfo.getResultCode(), payInfo.getTransNo());
        String append = IiIII11_2.iII1i11I(new byte[]{}, 148) +
                resultInfo.getResultCode() +
                IiIII11_2.iII1i11I(new byte[]{}, 151) +
                resultInfo.getTransNo();
        Logger.info(iII1i11I_2.iII1i11I(new byte[]{}, 84), append);
        // Clears the order, so later onPayResult and resumePay calls are ignored until the next
        // start.
        reset();
    }

    /**
     * A null detail is ignored and the current account is kept. The constructor takes its
     * arguments in the order open id, user name, token. The detail is also passed to
     * AccountManager.
     */
    public void setAccountInfo(PluginDetail pluginDetail) {
        if (null == pluginDetail) {
            return;
        }
        accountInfo = new AccountInfo(pluginDetail.getOpenId(),
                pluginDetail.getUserName(),
                pluginDetail.getToken());
        AccountManager.getInstance().setAccount(pluginDetail);
    }

    /**
     * Replaces the current account with whatever CookieHelper parses from the string.
     */
    public void parseAccountInfo(String cookieString) {
        accountInfo = CookieHelper.parseAccount(cookieString);
    }


    /**
     * Takes effect only for orders started after this call.
     */
    public void setTestMode(boolean flag) {
        testMode = flag;
    }
}
