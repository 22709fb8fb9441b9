package com.vivo.unionsdk.cmd;

/**
 * 炫光
 */
public class ShowCoolLightCommand extends BaseCommand {

    public void setLevel(int level) {
        put("level", level);
    }
}
