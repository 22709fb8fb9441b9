/*
 * On success gives a real-name flag and age grade; failure carries nothing.
 */
package com.vivo.unionsdk.open;

/**
 * 实名信息回调
 */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int ageGrade);

    void onGetRealNameInfoFailed();
}
