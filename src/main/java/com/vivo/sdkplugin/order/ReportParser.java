/*
 * Turns a response JSON object into a plain ParsedData that holds the whole object, reading no
 * fields itself. The OrderManager given at construction is kept in a public field.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.ParsedData;

import org.json.JSONObject;

/**
 * 掉单上报应答
 */
public class ReportParser extends BaseDataParser {
    public final OrderManager orderManager;

    public ReportParser(OrderManager orderManager) {
        this.orderManager = orderManager;
    }

    @Override
    public ParsedData parseData(JSONObject data) {
        ParsedData parsed = new ParsedData();
        parsed.setData(data);
        return parsed;
    }
}
