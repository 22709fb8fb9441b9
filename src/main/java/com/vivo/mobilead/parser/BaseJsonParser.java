/*
 * Template for JSON parsers: parse rejects a null object with RequestException 402123 and
 * otherwise returns whatever the subclass's parseJson produces.
 */
package com.vivo.mobilead.parser;

import app.util.codec.XorDecoder;
import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonParser extends Parser {

    public Object parse(JSONObject data) throws RequestException, JSONException {
        if (data == null) {
            throw new RequestException(402123, XorDecoder.decode(new byte[]{}, 140));
        }
        return parseJson(data);
    }

    public abstract Object parseJson(JSONObject data) throws RequestException, JSONException;
}
