package com.vivo.unionsdk.cmd;

/**
 * 隐藏悬浮球
 */
public class HideAssitViewCommand extends BaseCommand {

    public void setCommandParams(long delay, String from) {
        put("delay", delay);
        put("from", from);
    }
}
