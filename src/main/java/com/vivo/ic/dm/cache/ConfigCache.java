/*
 * A singleton that answers string settings for a package name by asking two sources in turn: one
 * backed by SharedPreferences and one backed by a JSON file named after the package. Each
 * package's source list is built on its first request and kept in a map for the life of the
 * instance. On its first use, the preferences source copies a JSON file into preferences, checks
 * that file's name prefix against a CRC32 of its bytes, and stores that prefix so an unchanged
 * file is not imported again. Both sources turn bytes into a key/value map through parseConfig.
 * init must be given a Context first, or getConfig returns the default.
 */
package com.vivo.ic.dm.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCache {

    private static final String ANDROIDMANIFEST_META_DATA_DEFAULT = null;
    /**
     * Used as the tag for every log call in this class and its inner sources, and exposed to them
     * through getLogTag.
     */
    private static final String TAG = Base64Decryptor.decryptString(new byte[]{}, 152);
    private static final String KEY_PACKAGES = Base64Decryptor.decryptString(new byte[]{}, 199);
    private static final String KEY_VERSION = XorDecoder.decode(new byte[]{}, 55);
    private static final String KEY_KEY_VALUE = Base64Decryptor.decryptString(new byte[]{}, 1);
    private static final String KEY_KEY = XorDecoder.decode(new byte[]{}, 7);
    private static final String KEY_VALUE = XorDecoder.decode(new byte[]{}, 54);
    private static final String KEY_PREFIX_LAST_MODIFIED = XorDecoder.decode(new byte[]{}, 115);
    private static final String ETC_PATH = Base64Decryptor.decryptString(new byte[]{}, 199);

    /**
     * Holds the application context set by init; while it is null, getConfig returns the caller's
     * default.
     */
    private Context mContext;
    /**
     * Created lazily in getConfig and never cleared, so each package's sources, and whatever data
     * they have cached, stay for the life of the singleton.
     */
    private Map<String, List<ConfigSource>> mMapPackage;

    private static ConfigCache sInstance;

    private ConfigCache() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static ConfigCache getInstance() {
        if (sInstance == null) {
            synchronized (ConfigCache.class) {
                if (sInstance == null) {
                    sInstance = new ConfigCache();
                }
            }
        }
        return sInstance;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * These static helpers let the inner source classes reach the outer instance's context and its
     * file and JSON helpers.
     */
    public static Context getContext(ConfigCache parent) {
        return parent.mContext;
    }

    public static byte[] readFileOf(ConfigCache parent, File file) {
        return parent.readFile(file);
    }

    public static Map parseBytesOf(ConfigCache parent, byte[] bytes) throws UnsupportedEncodingException, JSONException {
        return parent.parseConfig(bytes);
    }

    /**
     * Keeping the application context rather than the one passed in avoids holding a shorter-lived
     * context; a null argument is only logged and leaves any earlier context in place.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(TAG, XorDecoder.decode(new byte[]{}, 250));
        } else {
            mContext = context.getApplicationContext();
        }
    }

    public String getConfig(String key, String def) {
        return getConfig(key, def, XorDecoder.decode(new byte[]{}, 20));
    }

    /**
     * Synchronized so the lazy map and each package's source list are built once even when several
     * threads ask at the same time.
     */
    public synchronized String getConfig(String key, String def, String pack) {
        if (mContext == null) {
            Log.e(TAG, Base64Decryptor.decryptString(new byte[]{}, 208));
            return def;
        }

        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, XorDecoder.decode(new byte[]{}, 203));
            return def;
        }

        String packageName = pack;
        // A null package means the app's own package name.
        if (pack == null) {
            packageName = getContext(this).getPackageName();
        }
        if (mMapPackage == null) {
            mMapPackage = new HashMap<String, List<ConfigSource>>();
        }
        Log.d(TAG, Base64Decryptor.decryptString(new byte[]{}, 102) + mMapPackage.size());

        // Preferences come first, then the file, so a non-empty preference value hides the file's
        // value for the same key.
        List<ConfigSource> listSource = mMapPackage.get(packageName);
        if (listSource == null) {
            listSource = new ArrayList<ConfigSource>();
            listSource.add(new PrefsConfigSource(packageName));
            listSource.add(new FileConfigSource(packageName));
            mMapPackage.put(packageName, listSource);
        }

        String value = resolveFromSources(key, listSource);

        // A key found in neither source resolves to "", which returns def.
        return TextUtils.isEmpty(value) || "".equals(value) ? def : value;
    }

    /**
     * Walks the sources in order, skipping any that report unavailable, and stops at the first
     * non-empty value. For example, if preferences lack the key and the file maps it to "x", the
     * result is "x"; with no hit the result is "".
     */
    private String resolveFromSources(String key, List<ConfigSource> sources) {
        String value = null;
        for (ConfigSource source : sources) {
            if (source.isAvailable()) {
                value = source.get(key);
                if (!TextUtils.isEmpty(value)) {
                    break;
                }
            }
        }
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Decodes the bytes with a named charset, trims them and parses a JSON object. With no marker
     * key it returns null; otherwise it reads an array of objects, each with a key field and a
     * value field. Malformed JSON, or an entry missing either field, throws to the caller.
     */
    private Map<String, String> parseConfig(byte[] bytes) throws UnsupportedEncodingException, JSONException {
        Map<String, String> map = null;
        JSONObject jsonObject = new JSONObject(new String(bytes, Base64Decryptor.decryptString(new byte[]{}, 205)).trim());
        if (!jsonObject.has(XorDecoder.decode(new byte[]{}, 143))) {
            return map;
        }
        JSONArray jsonArray = jsonObject.getJSONArray(Base64Decryptor.decryptString(new byte[]{}, 246));
        map = new HashMap<String, String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            String key = jsonObject.getString(Base64Decryptor.decryptString(new byte[]{}, 192));
            String value = jsonObject.getString(Base64Decryptor.decryptString(new byte[]{}, 186));
            // Pairs with an empty key or value are dropped, and a later duplicate key overwrites
            // an earlier one.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Reads the whole file in 1024-byte chunks. Any failure, such as a missing or unreadable file,
     * is logged and gives null; both streams are closed in finally either way.
     */
    private byte[] readFile(File file) {
        byte[] content = null;
        FileInputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            os = new ByteArrayOutputStream(1024);
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            content = os.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, Base64Decryptor.decryptString(new byte[]{}, 114), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * Callers check isAvailable before get; get returns "" rather than null for a missing key.
     */
    public interface ConfigSource {

        boolean isAvailable();

        String get(String key);
    }

    /**
     * The package name selects both the file to read and the preference entries for this source.
     */
    public abstract class BaseConfigSource implements ConfigSource {
        public String packageName;

        public BaseConfigSource(String name) {
            packageName = name;
        }
    }

    public class PrefsConfigSource extends BaseConfigSource implements ConfigSource {

        /**
         * Set on the first call so the import runs at most once per source, even when it stops
         * early.
         */
        private boolean mNeededInit = false;
        /**
         * A snapshot of preferences taken on the first get; later writes to preferences are not
         * seen through it.
         */
        private Map<String, ?> mMapData;

        public PrefsConfigSource(String pack) {
            super(pack);
        }

        private void importFromFile() {
            if (!mNeededInit) {
                mNeededInit = true;
            } else {
                return;
            }
            File dir = new File(XorDecoder.decode(new byte[]{}, 23));
            File file = null;
            if (dir.exists()) {
                // Takes any entry whose path ends with the package name; listFiles gives no order,
                // so with several matches the chosen one is arbitrary.
                File[] files = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        if (file == null) {
                            return false;
                        }
                        String path = file.getPath();
                        if (!TextUtils.isEmpty(path) && path.endsWith(packageName)) {
                            return true;
                        }
                        return false;
                    }
                });
                if (files != null && files.length > 0) {
                    file = files[0];
                }
            }
            if (file == null || !file.exists()) {
                return;
            }
            String fileName = file.getName();
            int index = fileName.lastIndexOf(packageName);
            // Index -1 (no match) or 0 (no prefix before the package name) leaves no version to
            // check, so the import stops.
            if (index <= 0) {
                return;
            }
            try {
                SharedPreferences prefs = getContext(ConfigCache.this).getSharedPreferences(
                        Base64Decryptor.decryptString(new byte[]{}, 145), Context.MODE_PRIVATE);
                String version = fileName.substring(0, index);
                // If the stored version for this package equals the file's prefix, the same file
                // was already imported and is skipped.
                String lastModifiedValue = prefs.getString(XorDecoder.decode(new byte[]{}, 174) + packageName, "");
                if (lastModifiedValue.equals(version)) {
                    Log.i(TAG, XorDecoder.decode(new byte[]{}, 194));
                    return;
                }
                byte[] content = readFileOf(ConfigCache.this, file);
                if (content == null) {
                    Log.e(TAG, XorDecoder.decode(new byte[]{}, 71));
                    return;
                }
                // the file name prefix must match the CRC32 of the file content
                CRC32 crc = new CRC32();
                crc.update(content);
                // On a mismatch the import stops before anything is written.
                String version2 = String.format(XorDecoder.decode(new byte[]{}, 210), crc.getValue());
                if (!version.equals(version2)) {
                    Log.e(TAG, XorDecoder.decode(new byte[]{}, 105));
                    return;
                }
                Map map = parseBytesOf(ConfigCache.this, content);
                // An empty or missing map writes nothing, not even the version, so a later source
                // instance will try the file again.
                if (map == null || map.size() <= 0) {
                    return;
                }
                SharedPreferences.Editor editor = prefs.edit();

                // The version entry and the imported keys go into the same preferences in one
                // commit; commit writes synchronously, and a failure is only logged.
                editor.putString(XorDecoder.decode(new byte[]{}, 153) + packageName, version2);

                for (Map.Entry<String, String> item : ((Map<String, String>) map).entrySet()) {
                    editor.putString(item.getKey(), item.getValue());
                }
                if (!editor.commit()) {
                    Log.e(TAG, XorDecoder.decode(new byte[]{}, 0));
                }
            } catch (Exception e) {
                Log.e(TAG, XorDecoder.decode(new byte[]{}, 57), e);
                return;
            }
        }

        @Override
        public boolean isAvailable() {
            importFromFile();
            return true;
        }

        @Override
        public String get(String key) {
            SharedPreferences prefs = getContext(ConfigCache.this).getSharedPreferences(
                    XorDecoder.decode(new byte[]{}, 42), Context.MODE_PRIVATE);
            if (mMapData == null) {
                mMapData = prefs.getAll();
            }
            Object value = mMapData.get(key);
            if (value == null) {
                return "";
            }
            // Stored values that are not strings are treated as missing.
            return value instanceof String ? (String) value : "";
        }
    }

    public class FileConfigSource extends BaseConfigSource implements ConfigSource {

        private Map<String, String> mMapData;

        public FileConfigSource(String pack) {
            super(pack);
        }

        /**
         * The map is set before reading, so a missing or unparsable file leaves it empty and is
         * not read again.
         */
        private void loadFile() {
            if (mMapData == null) {
                mMapData = new HashMap<String, String>();
                File file = new File(XorDecoder.decode(new byte[]{}, 150) + packageName);
                byte[] content = readFileOf(ConfigCache.this, file);
                if (content == null) {
                    Log.e(getLogTag(), XorDecoder.decode(new byte[]{}, 138));
                    return;
                }
                try {
                    Map map = parseBytesOf(ConfigCache.this, content);
                    if (map != null) {
                        mMapData.putAll(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Until loaded, availability depends on the file existing, so a package with no file
            // skips this source without an error log.
            return (mMapData != null) || (new File(Base64Decryptor.decryptString(new byte[]{}, 175) + packageName).exists());
        }

        @Override
        public String get(String key) {
            loadFile();
            // Missing or empty values come back as "", which the resolver treats as not found.
            String value = mMapData.get(key);
            return TextUtils.isEmpty(value) ? "" : value;
        }
    }
}
