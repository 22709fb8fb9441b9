/*
 * Delivers a command result as three strings: key, code and data.
 */
package com.vivo.unionsdk.open;

/**
 * 联合命令结果回调
 */
public interface VivoCallback {
    void onCallbackResult(String key, String code, String data);
}
