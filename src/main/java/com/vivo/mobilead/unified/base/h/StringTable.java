/*
 * Maps integer codes to message strings held in a lazily filled SparseArray, and builds new codes
 * by writing a decoded prefix in front of an existing code. getMessage and toErrorMessage both
 * fill the table through initMessages on first use and then look the code up. They differ only in
 * what they return when no non-empty message is stored. The parseCode methods share one pattern:
 * join prefix and code as text, parse the result back to an int, and return the input unchanged on
 * any failure.
 */
package com.vivo.mobilead.unified.base.h;

import android.text.TextUtils;
import android.util.SparseArray;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

/**
 * 码值与描述信息对应表
 */
public class StringTable {
    /**
     * Stays empty until the first getMessage or toErrorMessage call; its size is the only sign
     * that initMessages has run.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * 在码值前拼接前缀后重新解析，失败时返回原值
     */
    public static int parseCodeA(int parseError) {
        try {
            String idStr = Base64Decryptor.decryptString(new byte[]{}, 135);
            // The join is textual: prefix P and code 5 give the text P followed by "5". A negative
            // code puts a minus sign in the middle, and a result beyond the int range also makes
            // parseInt throw; in both cases the catch returns the code as given.
            return Integer.parseInt(idStr + parseError);
        } catch (Exception e) {
            return parseError;
        }
    }

    public static int parseCodeB(int remoteException) {
        try {
            String idStr = Base64Decryptor.decryptString(new byte[]{}, 12);
            return Integer.parseInt(idStr + remoteException);
        } catch (Exception e) {
            return remoteException;
        }
    }

    public static int parseCodeC(int illegalArgumentException) {
        try {
            String idStr = Base64Decryptor.decryptString(new byte[]{}, 180);
            return Integer.parseInt(idStr + illegalArgumentException);
        } catch (Exception e) {
            return illegalArgumentException;
        }
    }

    public static int parseCodeD(int unexpected) {
        try {
            String idStr = XorDecoder.decode(new byte[]{}, 65);
            return Integer.parseInt(idStr + unexpected);
        } catch (Exception e) {
            return unexpected;
        }
    }

    public static String getMessage(int code) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            // Used when the code has no entry or maps to an empty string; unlike toErrorMessage,
            // the caller cannot choose this fallback.
            return XorDecoder.decode(new byte[]{}, 16);
        }
        return msg;
    }

    public static int parseCodeF(int illegalAccessException) {
        try {
            String idStr = Base64Decryptor.decryptString(new byte[]{}, 89);
            return Integer.parseInt(idStr + illegalAccessException);
        } catch (Exception e) {
            return illegalAccessException;
        }
    }


    public static String toErrorMessage(int code, String defaultMsg) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            // Both null from SparseArray.get (an unknown code) and an empty stored string count as
            // missing.
            return defaultMsg;
        } else {
            return msg;
        }
    }

    /**
     * 服务端错误码即上报的错误码
     */
    public static int toErrorCode(int code) {
        return code;
    }

    private static void initMessages() {
        // Nine fixed codes are registered; any other code falls through to the callers' fallback
        // text.
        messages.put(2, XorDecoder.decode(new byte[]{}, 138));
        messages.put(4, Base64Decryptor.decryptString(new byte[]{}, 134));
        messages.put(5, XorDecoder.decode(new byte[]{}, 237));
        messages.put(20001, Base64Decryptor.decryptString(new byte[]{}, 242));
        messages.put(20002, Base64Decryptor.decryptString(new byte[]{}, 32));
        messages.put(20003, Base64Decryptor.decryptString(new byte[]{}, 122));
        messages.put(20005, XorDecoder.decode(new byte[]{}, 48));
        messages.put(20006, XorDecoder.decode(new byte[]{}, 155));
        messages.put(20007, Base64Decryptor.decryptString(new byte[]{}, 124));
    }
}
