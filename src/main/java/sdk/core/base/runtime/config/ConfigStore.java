/*
 * Process-wide store of runtime config strings, loaded lazily on the first getValue from the app's
 * assets file and then kept for every later lookup.
 */
package sdk.core.base.runtime.config;

import com.umeng.commonsdk.statistics.common.LogUtil;

import ads.bootstrap.SdkBootstrap;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The SDK's runtime config values by key, from the app's assets/runtime_config.json. */
public final class ConfigStore {
    private static final String FILE = "runtime_config.json";
    private static final ConfigStore INSTANCE = new ConfigStore();
    private JSONObject values;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public synchronized String getValue(String key) {
        // The synchronized check makes the file load happen once, even with concurrent callers.
        if (values == null) {
            // The empty object is set before reading. A missing asset or bad JSON then leaves it
            // empty, the read is not retried, and every key reads as "".
            values = new JSONObject();
            try (InputStream in = SdkBootstrap.obtain().getContext().getAssets().open(FILE)) {
                values = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                LogUtil.debugWithThrowable("ConfigStore", "no " + FILE, e);
            }
        }
        // optString returns "" for a missing key, never null.
        return values.optString(key);
    }
}
