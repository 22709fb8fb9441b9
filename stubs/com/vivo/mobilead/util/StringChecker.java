// Stands in for the vivo ad SDK's text check (com.vivo.mobilead.util.StringChecker): whether a text holds Chinese
// (CJK) characters.
package com.vivo.mobilead.util;

public class StringChecker {
    public static boolean isChinese(String text) {
        for (int i = 0; text != null && i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
