// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.base.VivoAdError): the error an ad or the
// SDK's init reports. The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    /** The ad's position id (or the media id at init) is empty. */
    public static final int EMPTY_ID = 40200;
    /** The ad was asked for without an activity (or context) to show it in. */
    public static final int NO_CONTEXT = 40201;
    /** The ad was shown before it was ready (its load failed or has not ended, or it was shown already). */
    public static final int NOT_READY = 40202;

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /** An error the SDK's internals name by its text (its code is unknown: 0), with the player's detail. */
    public VivoAdError(String msg, String detail) {
        this(0, detail == null || detail.isEmpty() ? msg : msg + ": " + detail);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg=" + msg + "}";
    }
}
