// Stands in for the VirtualView engine's text helper (com.vivo.advv.TextUtils), outside code of the vivo ad SDK.
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
