package app.analytics.device.json;

import com.velraria.DeviceIdentity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A new report envelope: the device's info, and an empty list that the report fills with its events. */
public class DeviceInfoJson {
    /** Key of the event list. The reports (ReportCache) name it through a hidden string, which reads as "". */
    public static final String EVENTS_KEY = "";
    public static DeviceInfoJson instance;

    public static synchronized DeviceInfoJson getInstance() {
        if (instance == null) {
            instance = new DeviceInfoJson();
        }
        return instance;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject(DeviceIdentity.buildDeviceInfoJson());
        json.put(EVENTS_KEY, new JSONArray());
        return json;
    }
}
