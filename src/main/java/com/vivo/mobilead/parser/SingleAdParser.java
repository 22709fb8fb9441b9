/*
 * Turns a JSON response for a single ad into an AdModel through AdModelManager. It logs the whole
 * object, then the status code and message. Status 1 leads to reading the ad object; any other
 * status throws a RequestException built through StringTable.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.h.StringTable;
import com.vivo.mobilead.util.LogUtil2;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleAdParser extends BaseJsonParser {

    @Override
    public Object parseJson(JSONObject data) throws RequestException, JSONException {
        AdModel adModel = null;
        // Unlike AdListParser, a null object returns null here instead of throwing, though parse
        // in BaseJsonParser already stops null before this point.
        if (data != null) {
            LogUtil2.debug(XorDecoder.decode(new byte[]{}, 78), XorDecoder.decode(new byte[]{}, 97) + data);
            int errorCode = JsonParserUtil.getInt(XorDecoder.decode(new byte[]{}, 211), data);
            String msg = JsonParserUtil.getString(Base64Decryptor.decryptString(new byte[]{}, 207), data);
            LogUtil2.debug(Base64Decryptor.decryptString(new byte[]{}, 58), Base64Decryptor.decryptString(new byte[]{}, 249) + errorCode + XorDecoder.decode(new byte[]{}, 72) + msg);
            if (errorCode == 1) {
                JSONObject ad = JsonParserUtil.getObject(XorDecoder.decode(new byte[]{}, 129), data);
                if (ad == null) {
                    LogUtil2.debug(XorDecoder.decode(new byte[]{}, 21), Base64Decryptor.decryptString(new byte[]{}, 201));
                } else {
                    LogUtil2.debug(Base64Decryptor.decryptString(new byte[]{}, 116), Base64Decryptor.decryptString(new byte[]{}, 202));
                }
                // createAdModel is called even when ad is null; the branch above only chooses
                // which debug message is logged.
                adModel = AdModelManager.getInstance().createAdModel(ad);
            } else {
                throw new RequestException(StringTable.toErrorCode(errorCode), StringTable.toErrorMessage(errorCode, msg));
            }
        }
        return adModel;
    }

}
