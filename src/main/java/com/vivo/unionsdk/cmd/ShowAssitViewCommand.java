package com.vivo.unionsdk.cmd;

/**
 * 显示悬浮球
 */
public class ShowAssitViewCommand extends BaseCommand {

    public void setCommandParams(int x, int y, boolean visible, String from) {
        put("x", x);
        put("y", y);
        put("visible", visible);
        put("from", from);
    }
}
