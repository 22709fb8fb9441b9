/*
 * Maps a JSON response into a PayInfo. The fields are read through JsonUtils helpers from a nested
 * object stored under a decoded key: three as integers and four as strings. A PayInfo is returned
 * even when that nested object is absent, and in that case it is left as newly constructed.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.PayInfo;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.JsonUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import org.json.JSONObject;

public class PluginDataParser extends BaseDataParser {
    @Override
    public ParsedData parseData(JSONObject jSONObject) {
        PayInfo payInfo = new PayInfo();
        JSONObject dataObject = JsonUtils.getJsonObject(jSONObject, XorDecoder.decode(new byte[0], 188));
        // This null check is the only guard; what each setter receives for a missing key depends
        // on how the JsonUtils getters handle it.
        if (dataObject != null) {
            payInfo.setPrimaryText(JsonUtils.getString(dataObject, XorDecoder.decode(new byte[0], 1)));
            payInfo.setSecondaryValue(JsonUtils.getInt(dataObject, Base64Decryptor.decryptString(new byte[0], 104)));
            payInfo.setTertiaryText(JsonUtils.getString(dataObject, Base64Decryptor.decryptString(new byte[0], 219)));
            payInfo.setTertiaryValue(JsonUtils.getInt(dataObject, XorDecoder.decode(new byte[0], 170)));
            payInfo.setPrimaryValue(JsonUtils.getInt(dataObject, Base64Decryptor.decryptString(new byte[0], 7)));
            payInfo.setSecondaryText(JsonUtils.getString(dataObject, XorDecoder.decode(new byte[0], 229)));
            payInfo.setExtraText(JsonUtils.getString(dataObject, XorDecoder.decode(new byte[0], 13)));
        }
        return payInfo;
    }
}
