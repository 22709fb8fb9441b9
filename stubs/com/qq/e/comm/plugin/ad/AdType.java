// Stand-in for the ad network SDK's ad types (com.qq.e.comm.plugin.ad.AdType): splash and the rest (native); the
// codes are this stand-in's own.
package com.qq.e.comm.plugin.ad;

public enum AdType {
    SPLASH(1), NATIVE(2);

    private final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
