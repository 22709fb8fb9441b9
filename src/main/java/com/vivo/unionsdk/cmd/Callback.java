package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务端应用的一种回复，按回复码登记在 CommandServer
 */
public abstract class Callback {
    private final int code;
    private Map<String, String> params = new HashMap<>();

    public Callback(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public abstract void doExec(Context context, boolean success);
}
