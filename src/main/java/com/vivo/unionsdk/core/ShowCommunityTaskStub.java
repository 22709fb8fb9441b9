/*
 * When run executes, calls manager.onSecretaryEnable(false, 0); the task holds nothing but the
 * manager.
 */
package com.vivo.unionsdk.core;

/**
 * 小秘书关闭：告知游戏小秘书不再可用
 */
public class ShowCommunityTaskStub implements Runnable {
    public final UnionSdkCore manager;

    public ShowCommunityTaskStub(UnionSdkCore manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.onSecretaryEnable(false, 0);
    }
}
