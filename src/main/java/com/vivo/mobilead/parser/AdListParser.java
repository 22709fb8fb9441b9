/*
 * Turns a JSON response holding a list of ads into a List of AdItem, one per array element, in
 * array order. It reads a status code and a message from the object and logs them. Status 1 is the
 * only success path; any other status becomes a RequestException built through StringTable. A null
 * object, or status 1 with no array, ends in RequestException 402121. adType and variant are used
 * only to decide whether to turn off ExitFloatManager before throwing.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.h.StringTable;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil2;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseJsonParser {
    private int adType;
    private int variant;

    public AdListParser(int adType, int variant) {
        this.adType = adType;
        this.variant = variant;
    }

    @Override
    public Object parseJson(JSONObject data) throws RequestException, JSONException {
        if (data != null) {
            int errorCode = JsonParserUtil.getInt(XorDecoder.decode(new byte[]{}, 56), data);
            String msg = JsonParserUtil.getString(Base64Decryptor.decryptString(new byte[]{}, 44), data);
            LogUtil2.debug(XorDecoder.decode(new byte[]{}, 219), XorDecoder.decode(new byte[]{}, 228) + errorCode + Base64Decryptor.decryptString(new byte[]{}, 200) + msg);
            if (errorCode == 1) {
                JSONArray ads = JsonParserUtil.getJSONArray(XorDecoder.decode(new byte[]{}, 255), data);
                List<AdItem> tmp = new ArrayList<>();
                if (ads != null) {
                    for (int i = 0; i < ads.length(); i++) {
                        // getJSONObject throws JSONException when an element is not an object,
                        // which aborts the whole parse instead of skipping that element.
                        JSONObject temp = ads.getJSONObject(i);
                        AdItem adItem = new AdItem(temp);
                        tmp.add(adItem);
                    }
                    // An empty array still returns an empty list here; only a missing array falls
                    // through to the 402121 exception at the end.
                    return tmp;
                }
            } else {
                // This error code switches the exit float off for ad type 5, variant 43
                if (errorCode == 20240401 && adType == 5 && variant == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(StringTable.toErrorCode(errorCode), StringTable.toErrorMessage(errorCode, msg));
            }
        }
        throw new RequestException(402121, Base64Decryptor.decryptString(new byte[]{}, 235));
    }
}
