/*
 * Keeps a few device identifiers and a JSON array of page records in static fields, and mirrors
 * them to MMKV storage under decoded keys. Callers use getInstance() to reach the object.
 * loadFromStore restores the state from storage. onEvent and applyConfigMap update the state from
 * incoming maps and write each change back. report prunes outdated records, merges the
 * identifiers, records and the StatsConfig profile map into one map, and sends it through
 * EventTracker. Every member works on the same static fields, so all callers share one copy of
 * this state.
 */
package app.analytics.device.json;

import android.os.Build;
import android.text.TextUtils;

import com.umeng.commonsdk.statistics.common.DNTimeUtils;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.MMKVUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.session.StatsConfig;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class SessionCache {

    /**
     * Identifier fields start as empty strings rather than null, so the TextUtils.isEmpty checks
     * in report skip them until a value is loaded or received.
     */
    public static String deviceId = "";
    public static String installId = "";
    public static String oaid = "";
    public static String imprintId = "";
    /**
     * Each element is a JSONObject for one page. The field stays null until loadFromStore parses a
     * stored array or applyConfigMap creates a new one.
     */
    public static JSONArray records;
    /**
     * Set once per process, so the record pruning in removeOutdatedRecords runs at most one time.
     */
    public static boolean cleanupDone = false;
    public static SessionCache instance;

    /**
     * Null or empty values are not written, so a blank input never overwrites a value that is
     * already stored.
     */
    public static void saveString(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            MMKVUtils.putString(key, value);
        }
    }

    /**
     * Handles up to three independent sections, each gated on its own decoded key, and applies
     * them in order. A ClassCastException or JSONException from any step is caught at the end, and
     * any section already applied keeps its changes.
     */
    public static void applyConfigMap(Map<String, Object> map) {
        try {
            // 更新deviceId
            if (map.containsKey(Base64Decryptor.decryptString(new byte[]{},238))) {
                deviceId = (String) map.get(Base64Decryptor.decryptString(new byte[]{},209));
                saveString(XorDecoder.decode(new byte[]{},16), deviceId);
            }
            if (map.containsKey(XorDecoder.decode(new byte[]{},142))) {
                // The type string selects which identifier receives the code. If the type matches
                // none of the three, all identifiers stay as they are.
                String enCodeType = (String) map.get(XorDecoder.decode(new byte[]{},89));
                String code = (String) map.get(Base64Decryptor.decryptString(new byte[]{},184));
                if (TextUtils.equals(Base64Decryptor.decryptString(new byte[]{},36), enCodeType)) {
                    installId = code;
                    saveString(Base64Decryptor.decryptString(new byte[]{},128), installId);
                } else if (TextUtils.equals(XorDecoder.decode(new byte[]{},55), enCodeType)) {
                    oaid = code;
                    saveString(XorDecoder.decode(new byte[]{},69), oaid);
                } else if (TextUtils.equals(Base64Decryptor.decryptString(new byte[]{},32), enCodeType)) {
                    imprintId = code;
                    saveString(XorDecoder.decode(new byte[]{},180), imprintId);
                }
            }
            if (map.containsKey(XorDecoder.decode(new byte[]{},123))) {
                String pageName = (String) map.get(Base64Decryptor.decryptString(new byte[]{},240));
                // Optional fields default to empty strings, so every record always carries all
                // four keys.
                String refpage = "";
                String source = "";
                String sharelogid = "";
                if (map.containsKey(Base64Decryptor.decryptString(new byte[]{},226))) {
                    refpage = (String) map.get(XorDecoder.decode(new byte[]{},127));
                }
                if (map.containsKey(XorDecoder.decode(new byte[]{},26))) {
                    source = (String) map.get(Base64Decryptor.decryptString(new byte[]{},242));
                }
                if (map.containsKey(XorDecoder.decode(new byte[]{},111))) {
                    sharelogid = (String) map.get(XorDecoder.decode(new byte[]{},35));
                }
                // Works as an upsert keyed on page name. A record with the same page name is
                // overwritten in place and the loop stops. Otherwise a new record is appended
                // after the loop.
                boolean needAdd = true;
                if (records != null && records.length() > 0) {
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject obj = (JSONObject) records.get(i);
                        if (obj.has(XorDecoder.decode(new byte[]{},214))) {
                            if (TextUtils.equals(obj.getString(Base64Decryptor.decryptString(new byte[]{},201)), pageName)) {
                                obj.put(Base64Decryptor.decryptString(new byte[]{},54), pageName);
                                obj.put(XorDecoder.decode(new byte[]{},160), refpage);
                                obj.put(Base64Decryptor.decryptString(new byte[]{},100), source);
                                obj.put(Base64Decryptor.decryptString(new byte[]{},220), sharelogid);
                                needAdd = false;
                                break;
                            }
                        }
                    }
                } else if (records == null) {
                    // 防空
                    records = new JSONArray();
                }
                if (needAdd) {
                    JSONObject obj = new JSONObject();
                    obj.put(XorDecoder.decode(new byte[]{},145), pageName);
                    obj.put(Base64Decryptor.decryptString(new byte[]{},131), refpage);
                    obj.put(Base64Decryptor.decryptString(new byte[]{},120), source);
                    obj.put(Base64Decryptor.decryptString(new byte[]{},106), sharelogid);
                    records.put(obj);
                }
                // The whole array is serialized and saved on every update, so storage holds the
                // latest merged list.
                saveString(XorDecoder.decode(new byte[]{},176), records.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes records whose stored date fields come before today. The date is split into three
     * integer parts and compared part by part, first part first. For example, if today is 7,2,4, a
     * stored 7,2,3 is removed and a stored 7,3,1 is kept.
     */
    public static void removeOutdatedRecords() {
        // A zero time means no current date is available. The method returns before setting
        // cleanupDone, so a later call can still prune.
        if (DNTimeUtils.getInstance().getCurrentDate().getTime() == 0L) {
            return;
        }
        if (cleanupDone) {
            return;
        }
        // The flag is set before the loop, so an exception on any record does not cause the
        // pruning to run again.
        cleanupDone = true;
        if (records != null && records.length() > 0) {
            for (int i = 0; i < records.length(); i++) {
                // Each record has its own try block, so a malformed date or a missing part skips
                // only that record.
                try {
                    JSONObject curObj = (JSONObject) records.get(i);
                    if (curObj.has(Base64Decryptor.decryptString(new byte[]{},206))) {
                        String dateStr = curObj.getString(XorDecoder.decode(new byte[]{},99));
                        String[] oldTimeStr = dateStr.split(XorDecoder.decode(new byte[]{},9));
                        Date nowDate = new Date(DNTimeUtils.getInstance().getCurrentDate().getTime());
                        SimpleDateFormat oldSdf = new SimpleDateFormat(Base64Decryptor.decryptString(new byte[]{},249));
                        String nowDateStr = oldSdf.format(nowDate);
                        String[] nowTimeStr = nowDateStr.split(XorDecoder.decode(new byte[]{},167));
                        if (
                                (Integer.parseInt(nowTimeStr[0]) > Integer.parseInt(oldTimeStr[0]) ||
                                        (Integer.parseInt(nowTimeStr[0]) == Integer.parseInt(oldTimeStr[0]) && Integer.parseInt(nowTimeStr[1]) > Integer.parseInt(oldTimeStr[1])) ||
                                        ((Integer.parseInt(nowTimeStr[0]) == Integer.parseInt(oldTimeStr[0]) && Integer.parseInt(nowTimeStr[1]) == Integer.parseInt(oldTimeStr[1])) && Integer.parseInt(nowTimeStr[2]) > Integer.parseInt(oldTimeStr[2]))
                                )
                                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19以上是因为JSON api的原因
                            // Stepping the index back keeps the element that shifts into slot i
                            // from being skipped. Removal only changes the array in memory; the
                            // stored copy changes the next time applyConfigMap saves.
                            records.remove(i);
                            i--;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static SessionCache getInstance() {
        if (instance == null) {
            instance = new SessionCache();
        }
        return instance;
    }

    /**
     * The two checks are separate. One title with the required key updates deviceId directly, and
     * two other titles pass the whole map to applyConfigMap.
     */
    public void onEvent(String title, Map<String, Object> map) {
        if (TextUtils.equals(Base64Decryptor.decryptString(new byte[]{},42), title) && map.containsKey(XorDecoder.decode(new byte[]{},124))) {
            deviceId = (String) map.get(XorDecoder.decode(new byte[]{},240));
            saveString(XorDecoder.decode(new byte[]{},100), deviceId);
        }
        if (TextUtils.equals(XorDecoder.decode(new byte[]{},247), title) || TextUtils.equals(XorDecoder.decode(new byte[]{},200), title)) {
            applyConfigMap(map);
        }
    }

    /**
     * Keys that are not in storage read back as empty strings. records is replaced only when a
     * stored string exists. If parsing fails, records keeps its previous value.
     */
    public void loadFromStore() {
        deviceId = MMKVUtils.getString(Base64Decryptor.decryptString(new byte[]{},204), "");
        installId = MMKVUtils.getString(XorDecoder.decode(new byte[]{},105), "");
        oaid = MMKVUtils.getString(XorDecoder.decode(new byte[]{},97), "");
        imprintId = MMKVUtils.getString(Base64Decryptor.decryptString(new byte[]{},95), "");
        String oldRecordsStr = MMKVUtils.getString(Base64Decryptor.decryptString(new byte[]{},186), "");
        if (oldRecordsStr.length() > 0) {
            try {
                records = new JSONArray(oldRecordsStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new three-entry map. type is boxed to an Integer, and code and externCode are
     * stored exactly as given, null included.
     */
    public HashMap<String, Object> buildEntry(int type, String code, String externCode) {
        HashMap<String, Object> fpMap = new HashMap<>();
        fpMap.put(Base64Decryptor.decryptString(new byte[]{},47), type);
        fpMap.put(XorDecoder.decode(new byte[]{},160), code);
        fpMap.put(XorDecoder.decode(new byte[]{},29), externCode);
        return fpMap;
    }

    /**
     * The error code is stored as a string. Each identifier is added only when it is non-empty.
     */
    public void report(int errCode) {
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{},223), Base64Decryptor.decryptString(new byte[]{},212));
        HashMap content = new HashMap<>();
        content.put(XorDecoder.decode(new byte[]{},224), "" + errCode);

        if (!TextUtils.isEmpty(deviceId)) {
            content.put(XorDecoder.decode(new byte[]{},156), deviceId);
        }
        if (!TextUtils.isEmpty(installId)) {
            content.put(XorDecoder.decode(new byte[]{},121), installId);
        }
        if (!TextUtils.isEmpty(oaid)) {
            content.put(Base64Decryptor.decryptString(new byte[]{},246), oaid);
        }
        if (!TextUtils.isEmpty(imprintId)) {
            content.put(XorDecoder.decode(new byte[]{},239), imprintId);
        }
        if (records != null && records.length() > 0) {
            // Pruning can empty the array, so its length is checked again before the records are
            // attached.
            removeOutdatedRecords();
            if (records.length() > 0) {
                content.put(Base64Decryptor.decryptString(new byte[]{},20), records.toString());
            }
        }
        HashMap mapProfile = StatsConfig.getInstance().profileMap;
        if (mapProfile != null && mapProfile.size() > 0) {
            // The profile entries are merged last, so any profile key equal to an earlier key
            // replaces that key's value.
            content.putAll(mapProfile);
            LogUtil.debug(XorDecoder.decode(new byte[]{},0), XorDecoder.decode(new byte[]{},226) + mapProfile.size());
        }
        EventTracker.getInstance().reportEvent(Base64Decryptor.decryptString(new byte[]{},199), content);
    }
}
