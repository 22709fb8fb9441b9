package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 发给服务端应用的命令：命令名与 JSON 参数
 */
public class BaseCommand {
    private final Map<String, String> params = new HashMap<>();

    public String getCommandKey() {
        return getClass().getSimpleName();
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    public String getParam(String key) {
        return params.get(key);
    }

    protected void put(String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
    }

    protected void putAll(Map map) {
        if (map == null) {
            return;
        }
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getKey() != null) {
                put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
    }

    @Override
    public String toString() {
        return getCommandKey() + getJsonArg();
    }
}
