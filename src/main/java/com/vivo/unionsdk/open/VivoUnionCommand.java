/*
 * A command whose one parameter pair is put under the entry names key and value.
 */
package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

/**
 * 游戏发给服务端应用的联合命令
 */
public class VivoUnionCommand extends BaseCommand {

    public void setCommandParams(String key, String value) {
        put("key", key);
        put("value", value);
    }
}
