/*
 * run sets the community callback on the manager before calling jumpTo with JumpType.FORUM. This
 * way the callback is already stored when the forum jump reports its result.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;

/**
 * 打开社区（论坛），结果交给回调
 */
public class ShowCommunityTask implements Runnable {
    public final UnionSdkCore manager;
    public final VivoCommunityCallback callback;

    public ShowCommunityTask(UnionSdkCore manager, VivoCommunityCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        UnionSdkCore.setCommunityCallback(manager, callback);
        manager.jumpTo(VivoConstants.JumpType.FORUM);
    }
}
