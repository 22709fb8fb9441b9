/*
 * Single no-argument callback; onComplete carries no result or error.
 */
package com.vivo.unionsdk.core;

/**
 * Cookie 同步结束
 */
public interface SyncCallback {
    void onComplete();
}
