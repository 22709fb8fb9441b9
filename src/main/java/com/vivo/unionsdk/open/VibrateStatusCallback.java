/*
 * Single-method callback receiving the vibrate status as a plain int.
 */
package com.vivo.unionsdk.open;

/**
 * 振动状态回调
 */
public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
