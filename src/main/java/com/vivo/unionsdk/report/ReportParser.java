/*
 * Turns the JSON response of a report request into a ParsedData carrying the server message and
 * code; ReportUtils passes it with payment reports.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.ParsedData;

import app.util.codec.Base64Decryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ol>
 * <li>SDK上报数据的具体解析实现。</li>
 * </ol>
 *
 */
public final class ReportParser extends BaseDataParser {

    @Override
    public ParsedData parseData(JSONObject data) throws JSONException {
        // A null response yields null. Otherwise each field is set only when its key is present,
        // so a missing key leaves the ParsedData default. getInt throws JSONException when the
        // value is not numeric.
        if (data != null) {
            ParsedData parsedData = new ParsedData();
            if (data.has(Base64Decryptor.decryptString(new byte[]{}, 162))) {
                parsedData.setMessage(data.getString(Base64Decryptor.decryptString(new byte[]{}, 67)));
            }
            if (data.has(Base64Decryptor.decryptString(new byte[]{}, 153))) {
                parsedData.setCode(data.getInt(Base64Decryptor.decryptString(new byte[]{}, 72)));
            }
            return parsedData;
        }
        return null;
    }
}
