/*
 * Plugin record with public fields, plus conversion to and from a string-keyed Map. fillFromMap
 * copies each non-empty entry into its field, and writeToMap does the reverse, storing tags as one
 * delimited string. getPluginName and getDownloadUrl prefer values from the PluginRegistry
 * singleton when packageName is set, so their results can differ from the raw fields that
 * writeToMap writes.
 */
package com.vivo.sdkplugin.config;

import android.text.TextUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class PluginInfo {
    public String id;
    public String packageName;
    public String label;
    public String downloadUrl;
    public String iconUrl;
    public String description;
    public String sign;
    public String minVersion;
    public String extraInfo;
    public String pluginName;
    /**
     * Raw list expected to hold Strings; joinTags iterates it as Strings, so other element types
     * cause a ClassCastException.
     */
    public ArrayList tags;
    public String versionName;
    public String appId;

    /**
     * Does nothing for a null or empty map; otherwise detail must be non-null. Each looked-up
     * value must be a String or null, since the cast throws ClassCastException for any other type.
     */
    public static void fillFromMap(Map info, PluginInfo detail) {
        if (info != null && info.size() > 0) {
            String value = null;
            value = (String) info.get(Base64Decryptor.decryptString(new byte[]{}, 92));
            // Absent or empty values never overwrite, so calling this on a filled object only
            // updates keys present in the map. A map holding just an id leaves packageName as it
            // was.
            if (!TextUtils.isEmpty(value)) {
                detail.setId(value);
            }
            value = (String) info.get(XorDecoder.decode(new byte[]{}, 122));
            if (!TextUtils.isEmpty(value)) {
                detail.setPackageName(value);
            }

            value = (String) info.get(Base64Decryptor.decryptString(new byte[]{}, 100));
            if (!TextUtils.isEmpty(value)) {
                detail.setVersionName(value);
            }

            value = (String) info.get(XorDecoder.decode(new byte[]{}, 130));
            if (!TextUtils.isEmpty(value)) {
                detail.setPluginName(value);
            }

            value = (String) info.get(XorDecoder.decode(new byte[]{}, 240));
            if (!TextUtils.isEmpty(value)) {
                detail.setLabel(value);
            }

            value = (String) info.get(Base64Decryptor.decryptString(new byte[]{}, 93));
            if (!TextUtils.isEmpty(value)) {
                detail.setDownloadUrl(value);
            }

            value = (String) info.get(Base64Decryptor.decryptString(new byte[]{}, 114));
            if (!TextUtils.isEmpty(value)) {
                detail.setIconUrl(value);
            }

            value = (String) info.get(XorDecoder.decode(new byte[]{}, 139));
            if (!TextUtils.isEmpty(value)) {
                detail.setDescription(value);
            }

            value = (String) info.get(XorDecoder.decode(new byte[]{}, 77));
            if (!TextUtils.isEmpty(value)) {
                detail.setSign(value);
            }
            value = (String) info.get(Base64Decryptor.decryptString(new byte[]{}, 144));
            if (!TextUtils.isEmpty(value)) {
                detail.setMinVersion(value);
            }

            value = (String) info.get(XorDecoder.decode(new byte[]{}, 173));
            if (!TextUtils.isEmpty(value)) {
                detail.setExtraInfo(value);
            }

            // Tags are replaced only when splitting yields at least one non-empty item, so a value
            // made only of separators keeps the old list.
            value = (String) info.get(Base64Decryptor.decryptString(new byte[]{}, 166));
            ArrayList parsed = null;
            if (!TextUtils.isEmpty(value)) {
                parsed = splitTags(value);
                if (parsed != null && parsed.size() > 0) {
                    detail.setTags(parsed);
                }
            }

            value = (String) info.get(Base64Decryptor.decryptString(new byte[]{}, 50));
            if (!TextUtils.isEmpty(value)) {
                detail.setAppId(value);
            }
        }
    }

    /**
     * Returns null for empty input and otherwise a list, which may be empty.
     */
    private static ArrayList splitTags(String tags) {
        if (TextUtils.isEmpty(tags)) {
            return null;
        }

        ArrayList tagList = new ArrayList();

        // String.split treats the separator as a regular expression and drops trailing empty
        // strings. The loop below also drops empty ones from the middle, so consecutive separators
        // add nothing.
        String[] items = tags.split(XorDecoder.decode(new byte[]{}, 51));

        if (items != null && items.length > 0) {
            for (String item : items) {
                if (!TextUtils.isEmpty(item)) {
                    tagList.add(item);
                }
            }
        }

        return tagList;
    }

    /**
     * Returns null for a null or empty list. Otherwise every non-empty tag is followed by the
     * separator, the last one included, and a list of only empty tags yields an empty string.
     */
    private static String joinTags(ArrayList tags) {
        if (tags == null || tags.size() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        Iterator<String> it = tags.iterator();

        while (it.hasNext()) {
            String tag = it.next();

            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            sb.append(tag);
            sb.append(XorDecoder.decode(new byte[]{}, 158));
        }

        return sb.toString();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPluginName() {
        // A registry entry found through findPlugin, using packageName as the key, overrides the
        // local pluginName, but only when that entry's own name is non-empty.
        if (!TextUtils.isEmpty(packageName)) {
            PluginInfo pluginDetail = PluginRegistry.getInstance().findPlugin(packageName);
            if (pluginDetail != null) {
                String name = pluginDetail.pluginName;

                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }

        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getDownloadUrl() {
        // Unlike getPluginName, a found registry entry wins here even when its downloadUrl is null
        // or empty.
        if (!TextUtils.isEmpty(packageName)) {
            PluginInfo pluginDetail = PluginRegistry.getInstance().findPlugin(packageName);
            if (pluginDetail != null) {
                return pluginDetail.downloadUrl;
            }
        }
        return downloadUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDownloadUrl(String downloadUrl) {
        // Ignoring empty input keeps a previously set URL, so neither fillFromMap nor callers can
        // clear it through this setter.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        this.downloadUrl = downloadUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    /**
     * Only non-empty fields are put, so absent fields leave existing entries in result untouched.
     * Fields are read directly, not through the registry-aware getters.
     */
    public void writeToMap(Map result) {
        String value = "";
        if (!TextUtils.isEmpty(id)) {
            value = id;
            result.put(XorDecoder.decode(new byte[]{}, 135), value);
        }

        if (!TextUtils.isEmpty(packageName)) {
            value = packageName;
            result.put(Base64Decryptor.decryptString(new byte[]{}, 97), value);
        }

        if (!TextUtils.isEmpty(versionName)) {
            value = versionName;
            result.put(XorDecoder.decode(new byte[]{}, 251), value);
        }

        if (!TextUtils.isEmpty(pluginName)) {
            value = pluginName;
            result.put(Base64Decryptor.decryptString(new byte[]{}, 14), value);
        }

        if (!TextUtils.isEmpty(label)) {
            value = label;
            result.put(XorDecoder.decode(new byte[]{}, 151), value);
        }

        if (!TextUtils.isEmpty(downloadUrl)) {
            value = downloadUrl;
            result.put(Base64Decryptor.decryptString(new byte[]{}, 26), value);
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            value = iconUrl;
            result.put(Base64Decryptor.decryptString(new byte[]{}, 6), value);
        }

        if (!TextUtils.isEmpty(description)) {
            value = description;
            result.put(Base64Decryptor.decryptString(new byte[]{}, 234), value);
        }

        if (!TextUtils.isEmpty(sign)) {
            value = sign;
            result.put(Base64Decryptor.decryptString(new byte[]{}, 204), value);
        }

        if (!TextUtils.isEmpty(minVersion)) {
            value = minVersion;
            result.put(Base64Decryptor.decryptString(new byte[]{}, 3), value);
        }

        if (!TextUtils.isEmpty(extraInfo)) {
            value = extraInfo;
            result.put(XorDecoder.decode(new byte[]{}, 234), value);
        }

        // Tags go through joinTags, so a null or empty list writes nothing.
        value = joinTags(tags);
        if (!TextUtils.isEmpty(value)) {
            result.put(Base64Decryptor.decryptString(new byte[]{}, 154), value);
        }

        if (!TextUtils.isEmpty(appId)) {
            value = appId;
            result.put(Base64Decryptor.decryptString(new byte[]{}, 209), value);
        }
    }
}
