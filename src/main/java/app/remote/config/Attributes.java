/*
 * Wraps a string map of attributes, returning an empty string instead of null for absent keys, and
 * derives a numeric type code from the kind entry.
 */
package app.remote.config;

import java.util.HashMap;

import app.util.codec.XorDecoder;

public class Attributes {

    public final HashMap<String, String> values;
    public Attributes(HashMap<String, String> params) {
        this.values = params;
    }

    public String getValue(String str) {
        String str2 = this.values.get(str);
        return str2 == null ? "" : str2;
    }

    public int getType() {
        // Only a match after position 0 yields 3; no match, or a match at the very start, yields
        // 0.
        return getKind().indexOf(XorDecoder.decode(new byte[]{}, 10)) > 0 ? 3 : 0;

    }

    public String getKind() {
        return getValue(XorDecoder.decode(new byte[]{}, 225));
    }
}
