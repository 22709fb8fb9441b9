/*
 * Gets a success flag plus code and message strings for one result.
 */
package com.vivo.unionsdk.open;

/**
 * 社区结果回调
 */
public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String code, String message);
}
