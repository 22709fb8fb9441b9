/*
 * Takes the JSON response of the missed-order request and hands it to the shared OrderManager. The
 * array under a decoded key is turned back into text and passed to parseMissedOrders, which builds
 * the results and notifies the handler. Both return paths give null, so callers get no ParsedData
 * from this parser.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.XorDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListParser extends BaseDataParser {
    public final OrderManager orderManager;

    public OrderListParser(OrderManager orderManager2) {
        this.orderManager = orderManager2;
    }

    @Override
    public ParsedData parseData(JSONObject jSONObject) throws JSONException {
        JSONArray jSONArray = jSONObject.getJSONArray(XorDecoder.decode(new byte[0], 205));
        if (jSONArray != null) {
            // The array is passed on as a string, so OrderManager parses it a second time into
            // JSONObjects.
            this.orderManager.parseMissedOrders(jSONArray.toString());
            return null;
        }
        Logger.error(XorDecoder.decode(new byte[0], 201), XorDecoder.decode(new byte[0], 200));
        return null;
    }
}
