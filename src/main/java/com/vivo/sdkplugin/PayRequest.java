/*
 * Runs a request through a fixed chain of three CommandHandler steps in array order and, once the
 * last step hands control back, reports success through AuthenticHelper. Each step receives this
 * object as its Request2 and moves on only by calling proceed(); a step that never calls it ends
 * the chain with no success report. The getters give the steps the caller's activity, callback and
 * order fields.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.CommandHandler;
import com.vivo.sdkplugin.handler.PayHandler;
import com.vivo.sdkplugin.handler.PaymentCheckHandler;
import com.vivo.sdkplugin.handler.VerifyHandler;
import com.vivo.unionsdk.core.AuthenticHelper;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * 正版校验请求：依次走参数检查、服务端应用能力检查、付费状态查询，走完即校验通过
 */
public class PayRequest implements CommandHandler.Request2 {
    /**
     * Handler instances are built per request, so no step object is shared between two requests.
     */
    private final CommandHandler[] chain = {new PaymentCheckHandler(), new VerifyHandler(), new PayHandler()};
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String transNo;
    private final String payParam;
    private final String orderAmount;
    private final String productDesc;
    /**
     * Index of the next step to run, from 0 up to chain.length.
     */
    private int next;

    private PayRequest(AuthenticCallback callback, Activity activity, String transNo, String payParam,
                       String orderAmount, String productDesc) {
        this.callback = callback;
        this.activity = activity;
        this.transNo = transNo;
        this.payParam = payParam;
        this.orderAmount = orderAmount;
        this.productDesc = productDesc;
    }

    public static PayRequest create(AuthenticCallback callback, Activity activity, String transNo, String payParam,
                                    String orderAmount, String productDesc) {
        return new PayRequest(callback, activity, transNo, payParam, orderAmount, productDesc);
    }

    public void send() {
        // Resetting next lets send start the chain again from the first step.
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < chain.length) {
            // next advances before execute, so a step that calls proceed inside execute reaches
            // the following step. Trace: send runs step 0 (next 1), then step 1 (next 2), then
            // step 2 (next 3); the last proceed sees 3 equal to the length and reports success. A
            // second proceed from one step would skip a step.
            chain[next++].execute(this);
        } else {
            AuthenticHelper.getInstance().onAuthenticated();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getPayParam() {
        return payParam;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
