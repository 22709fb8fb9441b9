/*
 * Reads an INI-style text file line by line into a static map from section name to Properties,
 * which getProperty then queries. load resets the map and hands each line to parseLine. A header
 * line opens a new Properties object, and later key lines fill it through the shared currentProps
 * field, so lines must be processed in file order.
 */
package app.startup.config;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

/**
 * A class to simply parse ini file.
 */
public class IniParser {
    public static HashMap<String, Properties> sectionMap;
    /**
     * Section that key lines are written into. It stays null until the first header line, so key
     * lines above any header are dropped.
     */
    public static Properties currentProps;

    /**
     * @param key property name
     * @param sectionName section holding the property
     * @return property value, or null if the section or key is absent
     **/
    public static String getProperty(String key, String sectionName) {
        // Both lookups must succeed. A missing section or key yields null rather than an empty
        // string, and a stored value is returned through String.valueOf.
        if (sectionMap.containsKey(sectionName)) {
            if (sectionMap.get(sectionName).containsKey(key)) {
                return String.valueOf(Objects.requireNonNull(sectionMap.get(sectionName)).get(key));
            }
        }
        return null;
    }

    public static void load(File iniFile) throws IOException {
        sectionMap = new HashMap<>();
        FileInputStream inputStream = new FileInputStream(iniFile);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            parseLine(line);
        }
        inputStream.close();
    }

    public static void parseLine(String line) {
        line = line.trim();
        if (line.matches(Base64Decryptor.decryptString(new byte[]{}, 244))) {
            String sectionName = line.replaceFirst(XorDecoder.decode(new byte[]{}, 162), XorDecoder.decode(new byte[]{}, 206));
            Properties properties = new Properties();
            currentProps = properties;
            sectionMap.put(sectionName, properties);
        } else if (line.matches(XorDecoder.decode(new byte[]{}, 101))) {
            if (currentProps != null) {
                // Splits at the first occurrence of the separator character only, so in a=b=c the
                // key is a and the value is b=c. Both sides are trimmed.
                int i = line.indexOf(61);
                String key = line.substring(0, i).trim();
                String value = line.substring(i + 1).trim();
                currentProps.put(key, value);
            }
        }
    }

}
