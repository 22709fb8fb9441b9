package app.deviceinfo;

import java.util.HashMap;

/** An order's result as the game's side and the pay SDK exchange it: its values by name and its status. */
public class DisplayConfig {
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_STATUS = "status";

    private final HashMap<String, String> values = new HashMap<>();

    public DisplayConfig() {
    }

    public DisplayConfig(HashMap<String, String> data) {
        if (data != null) {
            values.putAll(data);
        }
    }

    public void setStatus(int status) {
        values.put(KEY_STATUS, String.valueOf(status));
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    public static HashMap<String, String> toMap(DisplayConfig config) {
        return new HashMap<>(config.values);
    }
}
