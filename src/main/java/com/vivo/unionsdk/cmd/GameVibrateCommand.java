package com.vivo.unionsdk.cmd;

/**
 * 游戏振动
 */
public class GameVibrateCommand extends BaseCommand {

    public void setEffectID(int effectId) {
        put("effectId", effectId);
    }
}
