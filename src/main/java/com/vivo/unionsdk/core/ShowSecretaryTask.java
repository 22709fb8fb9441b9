/*
 * When run executes, calls isConnectedWithPrompt first. Only when that returns true is a
 * JumpIndirectCommand with JumpType.SECRETARY built and sent through the CommandClient singleton,
 * addressed by the manager's package. On false nothing is sent.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoConstants;

/**
 * 打开小秘书
 */
public class ShowSecretaryTask implements Runnable {
    public final UnionSdkCore manager;

    public ShowSecretaryTask(UnionSdkCore manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (UnionSdkCore.isConnectedWithPrompt(manager)) {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.SECRETARY);
            CommandClient.getInstance().sendCommandToServer(UnionSdkCore.getPackageOf(manager), command);
        }
    }
}
