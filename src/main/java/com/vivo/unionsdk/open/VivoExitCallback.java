/*
 * Two no-argument outcomes for an exit prompt: confirmed or cancelled.
 */
package com.vivo.unionsdk.open;

/**
 * 退出游戏回调
 */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
