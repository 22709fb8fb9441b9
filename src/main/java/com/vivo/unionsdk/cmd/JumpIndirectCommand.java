package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/**
 * 间接跳转（论坛、小秘书）
 */
public class JumpIndirectCommand extends BaseCommand {

    public void setParams(VivoConstants.JumpType jumpType) {
        put("jumpType", jumpType.name());
    }
}
