package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * 打开服务端应用的页面（登录、支付、充值、退出、实名等，按跳转类型）
 */
public class JumpCommand extends BaseCommand {
    private final Activity activity;
    private final int jumpType;

    public JumpCommand(Activity activity, int jumpType, Map params) {
        this.activity = activity;
        this.jumpType = jumpType;
        putAll(params);
        put("jumpType", jumpType);
    }

    public Activity getActivity() {
        return activity;
    }

    public int getJumpType() {
        return jumpType;
    }
}
