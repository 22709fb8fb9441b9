/*
 * Two callbacks: an enabled flag with an int code, and message-count changes.
 */
package com.vivo.unionsdk.open;

/**
 * 小秘书状态回调
 */
public interface SecretaryHandler {
    void onSecretaryEnable(boolean enable, int code);

    void onMessageCountChanged(int count);
}
