/*
 * Listener for the order report request started by OrderManager.reportOrders. It logs one message
 * on success and another on failure and changes no state. Nothing here retries a failed report or
 * passes the failure back to the caller.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadListener;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class ReportCallback implements LoadListener {
    public final OrderManager orderManager;

    public ReportCallback(OrderManager orderManager2) {
        this.orderManager = orderManager2;
    }

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
        Logger.info(Base64Decryptor.decryptString(new byte[0], 212), Base64Decryptor.decryptString(new byte[0], 93));
    }

    @Override
    public void onDataLoadFailed(LoadError loadError) {
        Logger.info(XorDecoder.decode(new byte[0], 75), Base64Decryptor.decryptString(new byte[0], 63));
    }
}
