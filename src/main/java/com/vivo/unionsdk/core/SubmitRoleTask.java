/*
 * When run executes, calls isConnectedWithPrompt. If that returns true, the role info's string
 * form is logged under the tag SubmitRoleTask; on false the task does nothing.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.Logger;

/**
 * 提交游戏角色信息（登录后）
 */
public class SubmitRoleTask implements Runnable {
    public final UnionSdkCore manager;
    public final VivoRoleInfo roleInfo;

    public SubmitRoleTask(UnionSdkCore manager, VivoRoleInfo roleInfo) {
        this.manager = manager;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        if (UnionSdkCore.isConnectedWithPrompt(manager)) {
            Logger.i("SubmitRoleTask", String.valueOf(roleInfo));
        }
    }
}
