/*
 * Listener for the missed-order HTTP request, which writes one log line on success and another on
 * failure. The orders themselves reach OrderManager through OrderListParser, not through this
 * listener, so this class changes no state.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadListener;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.XorDecoder;

public class QueryCallback implements LoadListener {
    public final OrderManager orderManager;

    public QueryCallback(OrderManager orderManager2) {
        this.orderManager = orderManager2;
    }

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
        Logger.info(XorDecoder.decode(new byte[0], 187), XorDecoder.decode(new byte[0], 56));
    }

    @Override
    public void onDataLoadFailed(LoadError loadError) {
        Logger.info(XorDecoder.decode(new byte[0], 248), XorDecoder.decode(new byte[0], 145));
    }
}
