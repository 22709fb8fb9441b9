/*
 * Loads a key/value table from a text resource whose path comes from a hash of the app signature,
 * and answers name lookups from it. The constructor reads the resource through readZipFile,
 * decodes it with DigestEncoder, and parses it line by line into two maps: configMap holds global
 * entries, and sectionMap groups section entries under the key of the most recent global entry.
 * mapKey and resolveName look names up in configMap, and findSectionValue searches sectionMap.
 * getInstance builds the single shared instance on first call, and every later lookup reads the
 * maps filled at that point.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.DigestEncoder;
import app.crypto.HashUtils;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;

public class ObFileRealUtils {

    /**
     * Set by getInstance on its first call, then returned unchanged by every later call.
     */
    public static ObFileRealUtils sharedInstance;
    /**
     * Global entries: the key with a decoded pattern removed, mapped to the value with another
     * pattern removed.
     */
    public HashMap<String, String> configMap;
    /**
     * Section name (the key of a global entry) to a map of the raw key/value pairs that followed
     * it.
     */
    public HashMap<String, HashMap> sectionMap;
    public static final String logTag = Base64Decryptor.decryptString(new byte[]{}, 22);

    public ObFileRealUtils(Context context) {

        this.configMap = new HashMap<>();
        this.sectionMap = new HashMap<>();

        LogUtil.debug(logTag, Base64Decryptor.decryptString(new byte[]{}, 15) + buildPath(AppInfoUtil.getAppSignature(context)));
        // Both calls hash the same signature, so the logged path is the path that is read;
        // readZipFile gives "" when context is null.
        String content = readZipFile(buildPath(AppInfoUtil.getAppSignature(context)), context);

        String decodeString = new String(DigestEncoder.decode(content));
        if (!TextUtils.isEmpty(decodeString)) {

            ByteArrayInputStream byteIn = new ByteArrayInputStream(decodeString.getBytes(Charset.forName(Base64Decryptor.decryptString(new byte[]{}, 184))));
            InputStreamReader strIn = new InputStreamReader(byteIn, Charset.forName(Base64Decryptor.decryptString(new byte[]{}, 62)));
            BufferedReader in = new BufferedReader(strIn);

            // Tracks the key of the latest global entry so that later section lines attach to it.
            String sectionName = "";

            try {
                // ready() stays true while decoded text remains buffered, so the loop ends once
                // the whole in-memory string has been read.
                while (in.ready()) {
                    String line = in.readLine();

                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }

                    String[] group = line.split(XorDecoder.decode(new byte[]{}, 181));

                    // 分组数据必须是键+值才有效
                    if (group == null || group.length != 2) {
                        // For example, a line containing the separator twice splits into three
                        // parts and is dropped.
                        continue;
                    }

                    // 这段逻辑主要是判断当前属于全局的键值，还是局部的键值
                    if (group[0].startsWith(XorDecoder.decode(new byte[]{}, 36)) && sectionName != "") {
                        // 现在是局部的键值
                        HashMap sectionDic = null;
                        // Creates the section's map on the first entry for that section and reuses
                        // it for the rest.
                        if (!sectionMap.containsKey(sectionName)) {
                            sectionDic = new HashMap();
                            sectionMap.put(sectionName, sectionDic);
                        } else {
                            sectionDic = sectionMap.get(sectionName);
                        }
                        sectionDic.put(group[0], group[1]);
                    } else {
                        // replaceAll treats its argument as a regular expression; this stripped
                        // key becomes the section name for the lines that follow.
                        sectionName = group[0].replaceAll(XorDecoder.decode(new byte[]{}, 78), "");
                        configMap.put(sectionName, group[1].replaceAll(XorDecoder.decode(new byte[]{}, 67), ""));
                    }
                }

                // An IOException from the reader is ignored below, so the maps keep whatever lines
                // were parsed before it.
                LogUtil.debug(logTag, Base64Decryptor.decryptString(new byte[]{}, 18) + configMap.size());

            } catch (IOException e) {
            }

        } else {
            LogUtil.debug(logTag, Base64Decryptor.decryptString(new byte[]{}, 187));
        }
    }

    public static ObFileRealUtils getInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new ObFileRealUtils(context);
        }
        return sharedInstance;
    }


    /**
     * Returns "" for a null context; otherwise the text comes from ZipFileUtils.readConfigText for
     * the given relative path.
     */
    public static String readZipFile(String fileName, Context context) {
        if (context == null) {
            return "";
        }

        return ZipFileUtils.readConfigText(context, fileName);
    }

    /**
     * Identity fallback: a key absent from configMap is returned as given.
     */
    public String mapKey(String key) {
        // 如果存在匹配的混淆配置，使用混淆配置；否则不处理
        if (this.configMap.containsKey(key)) {
            return this.configMap.get(key);
        }
        return key;
    }

    /**
     * With silence true this acts like mapKey. Otherwise it looks for a configMap key that
     * contains a decoded marker and, like str, splits into at least two parts whose first two
     * parts equal those of str. It returns that key's value, or str unchanged when none match.
     */
    public String resolveName(String str, boolean silence) {
        String message = XorDecoder.decode(new byte[]{}, 161) + str + XorDecoder.decode(new byte[]{}, 31) + silence;
        LogUtil.debug(XorDecoder.decode(new byte[]{}, 210), message);

        if (silence) {
            // 如果存在映射的混淆配置，使用混淆配置；否则不处理
            if (this.configMap.containsKey(str)) {
                return this.configMap.get(str);
            } else {
                return str;
            }
        }

        for (String key : this.configMap.keySet()) {
            if (key.contains(Base64Decryptor.decryptString(new byte[]{}, 163)) && str.contains(Base64Decryptor.decryptString(new byte[]{}, 56))) {

                String keyMessage = Base64Decryptor.decryptString(new byte[]{}, 86) + key;
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 135), keyMessage);

                // str and key are split by separately decoded delimiters before their first two
                // parts are compared.
                String[] categories = str.split(XorDecoder.decode(new byte[]{}, 184));
                String[] subcategories = key.split(Base64Decryptor.decryptString(new byte[]{}, 216));
                if (categories.length >= 2 && subcategories.length >= 2) {
                    if (categories[0].equals(subcategories[0]) && categories[1].equals(subcategories[1])) {
                        // HashMap iteration order is unspecified, so if several keys match, which
                        // one wins is not fixed.
                        return this.configMap.get(key);
                    }
                }
            }
        }

        return str;
    }

    // 获取标识名
    // 规则：第一个字符，目录分隔符，第二个字符，目录分隔符，剩下的字符
    public final String buildPath(String name) {
        String md5str = HashUtils.hash(name);
        // For a hash "abcdef" this yields "a" + separator + "b" + separator + "cdef". The hash
        // must be at least two characters long, or substring throws.
        return new StringBuilder().append(md5str.substring(0, 1)).append(File.separator).append(md5str.substring(1, 2)).append(File.separator).append(md5str.substring(2)).toString();
    }

    // 从混淆配置中，以某key获取对应的值
    public String findSectionValue(String sectionName, String subKey) {
        if (TextUtils.isEmpty(sectionName) || TextUtils.isEmpty(subKey)) {
            return "";
        }

        // Returns the value of the first key in the section that contains subKey as a substring,
        // for example subKey "id" matches "user_id". It returns "" when the section is missing or
        // nothing matches.
        if (this.sectionMap.containsKey(sectionName)) {
            String value = "";

            HashMap section = this.sectionMap.get(sectionName);
            for (Object key : section.keySet()) {
                if (((String) key).contains(subKey)) {
                    value = (String) section.get(key);
                    break;
                }
            }

            return value;
        }

        return "";
    }
}
