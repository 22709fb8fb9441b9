/*
 * Builds a configuration of groups, rules and filter items from a JSON string. The JSON comes from
 * a bundled asset or, as a fallback, from an XML file in the app's files directory. load tries the
 * asset first and reads the XML source only when the asset yields no config or one whose enabled
 * flag is off. parse runs parseJson, which fills the three lists through the parse methods of
 * Group, Rule and Filter. Afterwards, findOption resolves a group by name and then an option
 * within it by id.
 */
package app.remote.config;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.statistics.common.JSONUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class RemoteConfig {
    /**
     * Returns null for null or empty input and whenever parseJson reports failure. The raw string
     * is stored in json only on success, so getJson on any instance returned here is non-null.
     */
    public static RemoteConfig parse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        RemoteConfig remoteConfig = new RemoteConfig();
        if (remoteConfig.parseJson(str)) {
            remoteConfig.json = str;
            return remoteConfig;
        }
        return null;
    }
    /**
     * Set to true only when the JSON carries this flag as the integer 1. load relies on it to
     * decide whether the XML source should be tried.
     */
    public boolean enabled = false;
    public final GroupList groups = new GroupList();
    public final RuleList rules = new RuleList();
    public final ItemList items = new ItemList();
    /**
     * Assigned only by parse after a successful parseJson; an instance built directly with the
     * constructor keeps it null.
     */
    public String json;

    public RemoteConfig() {
        XorDecoder.decode(new byte[]{}, 238);
    }

    /**
     * Reads the text of the first element with a given tag name from an XML file in the app's
     * internal files directory. It returns null when the file is missing, cannot be parsed, or
     * lacks that element, since every exception falls through to the final return.
     */
    public static String readXmlConfig(Context context) {
        String absolutePath = context.getFilesDir().getAbsolutePath();
        String fileName = XorDecoder.decode(new byte[]{}, 131);
        File file = new File(absolutePath + File.separator + fileName);
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // Refuse DOCTYPE declarations so that no external entity gets resolved
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // the parser does not support this feature
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(fileInputStream);
            Element documentElement = document.getDocumentElement();
            NodeList elementsByTagName = documentElement.getElementsByTagName(XorDecoder.decode(new byte[]{}, 120));
            // item(0) yields null on an empty NodeList, which the null check turns into the null
            // return below.
            Element element = (Element) elementsByTagName.item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception e) {
            // a missing or unreadable file means there is no config
        }
        return null;
    }

    /**
     * Returns the whole UTF-8 content of a named asset, or null when the asset is not listed or an
     * IOException occurs.
     */
    public static String readAssetConfig(Context context) {
        String assetName = Base64Decryptor.decode(new byte[]{}, 66);

        try {
            boolean found = false;
            // Only the root of the assets tree is listed, so the asset is found only when it sits
            // directly at that level.
            String[] list = context.getAssets().list("");
            if (list != null) {
                int length = list.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (list[i].equals(assetName)) {
                        found = true;
                        break;
                    } else {
                        i++;
                    }
                }
            }
            if (found) {
                InputStream open = context.getAssets().open(assetName);
                // The buffer is sized from available() and filled by a single read before the
                // stream is closed.
                byte[] bytes = new byte[open.available()];
                open.read(bytes);
                open.close();
                return new String(bytes, StandardCharsets.UTF_8);
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prefers the asset config when it parses and is enabled. For example, if the asset parses
     * with enabled false and the XML parses, the XML config is returned. If the XML yields
     * nothing, the disabled asset config is returned, or null when the asset did not parse either.
     */
    public static RemoteConfig load(Context context) {
        RemoteConfig assetConfig = parse(readAssetConfig(context));
        if (assetConfig == null || !assetConfig.enabled) {
            RemoteConfig xmlConfig = parse(readXmlConfig(context));
            if (xmlConfig != null) {
                return xmlConfig;
            }
        }
        return assetConfig;
    }

    /**
     * Returns true only when the groups, rules and items arrays were each present and non-empty. A
     * JSONException stops the remaining steps but keeps the lists already filled. The result then
     * depends on which of the three flags were set before the throw.
     */
    public final boolean parseJson(String str) {
        RemoteConfig remoteConfig = this;
        boolean parseGroups = false;
        boolean parseRules = false;
        boolean parseItems = false;
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has(XorDecoder.decode(new byte[]{}, 104))) {
                parseGroups = remoteConfig.parseGroups(jsonObject.getJSONArray(XorDecoder.decode(new byte[]{}, 125)));
            }
            if (jsonObject.has(XorDecoder.decode(new byte[]{}, 208))) {
                parseRules = remoteConfig.parseRules(jsonObject.getJSONArray(Base64Decryptor.decode(new byte[]{}, 25)));
            }
            if (jsonObject.has(Base64Decryptor.decode(new byte[]{}, 20))) {
                parseItems = remoteConfig.parseItems(jsonObject.getJSONArray(XorDecoder.decode(new byte[]{}, 212)));
            }
            if (jsonObject.has(Base64Decryptor.decode(new byte[]{}, 218))) {
                // Any integer other than 1 leaves enabled false. A value that cannot be read as an
                // int throws, which ends parsing at this step.
                remoteConfig.enabled = jsonObject.getInt(XorDecoder.decode(new byte[]{}, 64)) == 1;
            }
            if (jsonObject.has(XorDecoder.decode(new byte[]{}, 29))) {
                jsonObject.getString(XorDecoder.decode(new byte[]{}, 169));
            }
            if (jsonObject.has(Base64Decryptor.decode(new byte[]{}, 7))) {
                jsonObject.getString(Base64Decryptor.decode(new byte[]{}, 188));
            }
            if (jsonObject.has(Base64Decryptor.decode(new byte[]{}, 30))) {
                jsonObject.getString(Base64Decryptor.decode(new byte[]{}, 56));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parseGroups && parseRules && parseItems;
    }

    /**
     * Clears rules, then adds each element that is a JSON object, because Rule.parse returns true
     * on every path. Elements that are not objects are logged and skipped. The result is true for
     * any non-empty array, even when nothing was added.
     */
    public final boolean parseRules(JSONArray array) {
        this.rules.clear();
        boolean parsed = false;
        for (int i = 0; i < array.length(); i++) {
            try {
                Rule rule = new Rule();
                if (rule.parse(array.getJSONObject(i))) {
                    this.rules.add(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (array.length() > 0) {
            parsed = true;
        }
        return parsed;
    }

    /**
     * Clears groups and keeps only the groups whose parse returns true, which means those carrying
     * an options key. The result is true for any non-empty array, even if every group was dropped.
     */
    public final boolean parseGroups(JSONArray array) {
        this.groups.clear();
        boolean parsed = false;
        for (int i = 0; i < array.length(); i++) {
            try {
                Group fromJson = new Group();
                if (fromJson.parse(array.getJSONObject(i))) {
                    this.groups.add(fromJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (array.length() > 0) {
            parsed = true;
        }
        return parsed;
    }

    /**
     * Clears items and keeps every object element, because Filter.parse always returns true, even
     * when its name array is missing.
     */
    public final boolean parseItems(JSONArray array) {
        this.items.clear();
        boolean parsed = false;
        for (int i = 0; i < array.length(); i++) {
            try {
                Filter filterItem = new Filter();
                if (filterItem.parse(array.getJSONObject(i))) {
                    this.items.add(filterItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (array.length() > 0) {
            parsed = true;
        }
        return parsed;
    }

    /**
     * Compares group names by lowercasing both sides and delegates to the first group that
     * matches. A later group with the same name is therefore never searched. The result is null
     * for an empty group list, an empty argument, or no matching name.
     */
    public Option findOption(String str, String str2) {
        if (this.groups.size() > 0 && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            for (int i = 0; i < this.groups.size(); i++) {
                if (this.groups.get(i) != null && Group.getName(this.groups.get(i)).toLowerCase().equals(str.toLowerCase())) {
                    return this.groups.get(i).findOption(str2);
                }
            }
            return null;
        }
        return null;
    }

    public String getJson() {
        return this.json;
    }

    public static class GroupList extends ArrayList<Group> {

    }

    public class RuleList extends ArrayList<Rule> {

    }

    public static class ItemList extends ArrayList<Filter> {

    }


    /**
     * A named group of options. Its options exist only after parse has run, so findOption finds
     * nothing before that.
     */
    public static class Group {

        public String name;
        public final ArrayList<Option> options = new ArrayList<>();

        public void parseOptions(JSONArray array) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    Option option = new Option();
                    // Relies on name being assigned first, which Group.parse does before calling
                    // parseOptions. Options are appended without clearing, so parsing the same
                    // group twice accumulates duplicate entries.
                    Option.setParentName(option, this.name);
                    if (option.parse(array.getJSONObject(i))) {
                        this.options.add(option);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Matches option ids ignoring case and returns the first hit. The result is null when
         * there are no options or no id matches.
         */
        public Option findOption(String str) {
            if (this.options.size() > 0) {
                for (int i = 0; i < this.options.size(); i++) {
                    Option option = this.options.get(i);
                    if (Option.idOf(option).equalsIgnoreCase(str)) {
                        return option;
                    }
                }
                return null;
            }
            return null;
        }

        /**
         * Returns true as soon as the options key is present, even when reading that array throws.
         * It returns false only when the key is absent, which makes parseGroups drop the group.
         */
        public boolean parse(JSONObject jsonObject) {
            this.name = JSONUtils.getString(jsonObject, XorDecoder.decode(new byte[]{}, 77), "");
            JSONUtils.getString(jsonObject, XorDecoder.decode(new byte[]{}, 219), "");
            JSONUtils.getString(jsonObject, XorDecoder.decode(new byte[]{}, 97), "");
            if (jsonObject.has(XorDecoder.decode(new byte[]{}, 164))) {
                try {
                    parseOptions(jsonObject.getJSONArray(XorDecoder.decode(new byte[]{}, 15)));
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return true;
                }
            }
            return false;
        }



        public static String getName(Group group) {
            return group.name;
        }
    }

    /**
     * One entry within a group, looked up by id. parentName records the owning group's name, which
     * parseOptions sets before this parse runs.
     */
    public static class Option {
        public String parentName;
        public String id;
        public String type;
        public String title;
        public int priority;

        public String getParentName() {
            return this.parentName;
        }

        public String getType() {
            return this.type;
        }
        public String getId() {
            return this.id;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * Missing string fields become empty strings and a missing priority becomes -1. The method
         * returns true on every path.
         */
        public boolean parse(JSONObject jsonObject) {
            this.id = JSONUtils.getString(jsonObject, XorDecoder.decode(new byte[]{}, 211), "");
            this.type = JSONUtils.getString(jsonObject, XorDecoder.decode(new byte[]{}, 194), "");
            JSONUtils.getString(jsonObject, Base64Decryptor.decode(new byte[]{}, 237), "");
            this.title = JSONUtils.getString(jsonObject, XorDecoder.decode(new byte[]{}, 47), "");
            JSONUtils.getInt(jsonObject, Base64Decryptor.decode(new byte[]{}, 182), -1);
            int i = JSONUtils.getInt(jsonObject, XorDecoder.decode(new byte[]{}, 2), -1);
            this.priority = i;
            return true;
        }

        public int getPriority() {
            return this.priority;
        }

        public static String idOf(Option option) {
            return option.id;
        }

        /**
         * Returns the same value it assigns.
         */
        public static String setParentName(Option option, String parentName) {
            option.parentName = parentName;
            return parentName;
        }
    }

    /**
     * A filter entry holding a list of names and an optional list of integer ids.
     */
    public static class Filter {
        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> names = new ArrayList<>();
        /**
         * Always returns true. If the name array is missing or malformed, the exception is logged,
         * names stays empty or partly filled, and ids are not read at all.
         */
        public boolean parse(JSONObject jsonObject) {
            JSONUtils.getString(jsonObject, Base64Decryptor.decode(new byte[]{}, 239), "");
            try {
                JSONArray nameArray = jsonObject.getJSONArray(XorDecoder.decode(new byte[]{66, 43, 79, 60}, 49));
                for (int i = 0; i < nameArray.length(); i++) {
                    this.names.add(nameArray.getString(i));
                }
                // The id array is optional; when present, each element is read as an int, and a
                // non-numeric element throws into the catch below.
                if (jsonObject.has(Base64Decryptor.decode(new byte[]{}, 8))) {
                    JSONArray idArray = jsonObject.getJSONArray(XorDecoder.decode(new byte[]{}, 4));
                    for (int i2 = 0; i2 < idArray.length(); i2++) {
                        this.ids.add(Integer.valueOf(idArray.getInt(i2)));
                    }
                    return true;
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return true;
            }
        }
    }

    /**
     * Holds a rule's fields and mirrors them as strings in params, so every field, including tags
     * and extras, can be read through one map.
     */
    public static class Rule {
        public String type;

        /**
         * Filled by parse with the core fields, then the joined tags, then each extra. An extra
         * whose key equals a core key overwrites that entry, because extras are put last.
         */
        public final HashMap<String, String> params = new HashMap<>();
        public String name;
        public String label;
        public int weight;
        /**
         * Stays null unless the JSON has an extras object. It becomes a new map, possibly partly
         * filled, once that object is being read.
         */
        public HashMap<String, String> extras = null;
        /**
         * Stays null when the tag string is missing or empty; otherwise it holds that string split
         * by the separator pattern.
         */
        public String[] tags = null;

        public boolean parse(JSONObject jsonObject) {
            this.name = JSONUtils.getString(jsonObject, XorDecoder.decode(new byte[]{}, 206), "");
            this.type = JSONUtils.getString(jsonObject, XorDecoder.decode(new byte[]{}, 170), "");
            this.label = JSONUtils.getString(jsonObject, Base64Decryptor.decode(new byte[]{}, 242), "");
            // Defaults to 100 when the weight key is absent.
            this.weight = JSONUtils.getInt(jsonObject, XorDecoder.decode(new byte[]{}, 166), 100);
            String tagValue = JSONUtils.getString(jsonObject, XorDecoder.decode(new byte[]{}, 212), "");
            if (!TextUtils.isEmpty(tagValue)) {
                this.tags = tagValue.split(XorDecoder.decode(new byte[]{}, 123));
            }
            this.params.put(Base64Decryptor.decode(new byte[]{}, 2), this.name);
            this.params.put(XorDecoder.decode(new byte[]{}, 21), this.type);
            this.params.put(Base64Decryptor.decode(new byte[]{}, 161), this.label);
            this.params.put(Base64Decryptor.decode(new byte[]{}, 121), "" + this.weight);
            // Rebuilds the tag string by appending the separator after every tag and then cutting
            // the last character. For example, with a one-character separator s, tags a and b give
            // asbs and then asb.
            String[] tagArray = this.tags;
            if (tagArray != null) {
                int length = tagArray.length;
                String str = "";
                for (int i = 0; i < length; i++) {
                    str = str + tagArray[i];
                    str = str + XorDecoder.decode(new byte[]{}, 196);
                }
                this.params.put(XorDecoder.decode(new byte[]{}, 192), str.substring(0, str.length() - 1));
            }
            // The map is created and assigned before the object is read, so a throw part-way
            // through leaves extras holding only the pairs copied so far. Each pair is copied into
            // both extras and params.
            if (jsonObject.has(Base64Decryptor.decode(new byte[]{}, 132))) {
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    this.extras = hashMap;
                    JSONObject extrasJson = jsonObject.getJSONObject(XorDecoder.decode(new byte[]{}, 186));
                    JSONArray names = extrasJson.names();
                    if (names != null) {
                        int i2 = 0;
                        while (i2 < names.length()) {
                            this.extras.put(names.getString(i2), extrasJson.getString(names.getString(i2)));
                            this.params.put(names.getString(i2), extrasJson.getString(names.getString(i2)));
                            i2++;
                        }
                        return true;
                    }
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return true;
                }
            }
            return true;
        }

        public String getType() {
            return this.type;
        }
    }
}
