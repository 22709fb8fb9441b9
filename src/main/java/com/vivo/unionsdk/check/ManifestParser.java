/*
 * Reads an XML document from a stream with an Android pull parser and fills a ManifestData with
 * what it finds, matching tag and attribute names that XorDecoder and Base64Decryptor produce at
 * run time. A single loop walks the parser events, and each recognised start tag either records a
 * new entry or adds to state left by an earlier tag. Two local variables carry that state: the
 * entry from the latest component-like tag, and the IntentFilter from the latest filter tag. So
 * action, category and data tags rely on a filter tag having come before them. Parse failures are
 * logged, and whatever was collected up to that point is still returned.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    /**
     * Returns null only when the stream is null. In every other case it returns a ManifestData,
     * possibly only partly filled, and the stream is closed before returning.
     */
    public static ManifestData parse(Context context, InputStream input) {
        if (input == null) {
            return null;
        }

        // Holds the filter that later action, category and data tags add to. It is replaced each
        // time a filter tag is met.
        IntentFilter intentFilter = null;
        ManifestData manifestInfo = new ManifestData();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The encoding name passed to the parser is itself decoded at run time.
            parser.setInput(input, XorDecoder.decode(new byte[]{}, 40));

            boolean finished = false;
            // Tracks the entry created by the latest matching tag, so that a following filter tag
            // can attach to it. Provider and metadata tags also overwrite it.
            ComponentEntry entryInfo = null;
            int eventType = parser.getEventType();

            while(!finished) {
                // Read before the switch. For events other than tags the pull parser gives null
                // here, which matches none of the decoded names.
                String tagName = parser.getName();
                switch(eventType) {
                    // The continue re-checks the loop condition, which is now false, so the loop
                    // ends without calling next().
                    case XmlPullParser.END_DOCUMENT:
                        finished = true;
                        continue;
                    case XmlPullParser.START_TAG:

                        // Each tag name is compared with equals against a decoded constant. The
                        // first branch that matches wins, and tags that match none are skipped.
                        if (Base64Decryptor.decryptString(new byte[]{}, 124).equals(tagName)) {
                            String package_attr = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 231));
                            if (!TextUtils.isEmpty(package_attr)) {
                                // Every occurrence of a decoded placeholder in the attribute is
                                // replaced with the running app's package name before the entry is
                                // built.
                                package_attr = package_attr.replace(Base64Decryptor.decryptString(new byte[]{}, 190), context.getPackageName());
                            }

                            ActivityEntry normalAttr = new ActivityEntry(package_attr);
                            String exportedAttr = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 150));
                            // The branch depends on DeviceUtils.getBooleanOrDefault, called with
                            // true as the default. A false result records a plain activity; any
                            // other result records a main activity and resolves its theme.
                            if (!DeviceUtils.getBooleanOrDefault(exportedAttr, true)) {
                                manifestInfo.addActivity(normalAttr);
                            } else {
                                manifestInfo.addMainActivity(normalAttr);
                                String themeAttr = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 187));
                                // If the separator is absent, lastIndexOf gives -1 and the +1
                                // turns it into 0, so the whole value becomes the name. If the
                                // value ends with the separator, the name is empty and the theme
                                // falls to 0.
                                String idString;
                                int themeId;
                                // the resource name is the part after the last separator
                                if (!TextUtils.isEmpty(themeAttr)
                                        && !TextUtils.isEmpty(idString = themeAttr.substring(themeAttr.lastIndexOf(Base64Decryptor.decryptString(new byte[]{}, 19)) + 1, themeAttr.length()))) {
                                    // getIdentifier returns 0 when no resource matches, so a theme
                                    // of 0 means none was found either way.
                                    themeId = context.getResources().getIdentifier(idString, XorDecoder.decode(new byte[]{}, 96), Base64Decryptor.decryptString(new byte[]{}, 73));
                                } else {
                                    themeId = 0;
                                }
                                normalAttr.setTheme(themeId);
                            }

                            // The entry becomes the target for a following filter tag, whichever
                            // list it was added to.
                            entryInfo = normalAttr;
                        } else if (XorDecoder.decode(new byte[]{}, 65).equals(tagName)) {
                            String entryStr = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 40));
                            ActivityEntry normalAttr = new ActivityEntry(entryStr);
                            String exportedAttr = parser.getAttributeValue(null, Base64Decryptor.decryptString(new byte[]{}, 169));
                            // Unlike the first branch, nothing is recorded when the flag helper
                            // does not return false. The entry still becomes the current one
                            // below.
                            if (!DeviceUtils.getBooleanOrDefault(exportedAttr, true)) {
                                manifestInfo.addLaunchActivity(normalAttr);
                            }

                            entryInfo = normalAttr;
                        } else if (XorDecoder.decode(new byte[]{}, 104).equals(tagName)) {
                            String serviceStr = parser.getAttributeValue(null, Base64Decryptor.decryptString(new byte[]{}, 139));
                            // Built as an ActivityEntry but held as a ComponentEntry. It goes to
                            // the receiver list only when the flag helper returns false.
                            ComponentEntry normalAttr = new ActivityEntry(serviceStr);
                            String exportedAttr = parser.getAttributeValue(null, Base64Decryptor.decryptString(new byte[]{}, 206));
                            if (!DeviceUtils.getBooleanOrDefault(exportedAttr, true)) {
                                manifestInfo.addReceiver(normalAttr);
                            }

                            entryInfo = normalAttr;
                        } else if (XorDecoder.decode(new byte[]{}, 127).equals(tagName)) {
                            // A new filter is attached to the current entry, cast to
                            // ActivityEntry. It then receives the action, category and data tags
                            // that follow until the next filter tag.
                            IntentFilter infoEntryStr = new IntentFilter();
                            ((ActivityEntry)entryInfo).addIntentFilter(infoEntryStr);
                            intentFilter = infoEntryStr;
                        } else if (XorDecoder.decode(new byte[]{}, 23).equals(tagName)) {
                            String idString = parser.getAttributeValue(null, Base64Decryptor.decryptString(new byte[]{}, 223));
                            intentFilter.addAction(idString);
                        } else if (XorDecoder.decode(new byte[]{}, 3).equals(tagName)) {
                            String mCategoryStr = parser.getAttributeValue(null, Base64Decryptor.decryptString(new byte[]{}, 83));
                            intentFilter.addCategory(mCategoryStr);
                        } else {
                            String metaName;
                            String metaValue;
                            if (Base64Decryptor.decryptString(new byte[]{}, 86).equals(tagName)) {
                                metaName = parser.getAttributeValue(null, Base64Decryptor.decryptString(new byte[]{}, 238));
                                if (!TextUtils.isEmpty(metaName)) {
                                    metaValue = XorDecoder.decode(new byte[]{}, 17);
                                    // The scheme gets the same package-name substitution as the
                                    // first branch.
                                    intentFilter.addDataScheme(metaName.replace(metaValue, context.getPackageName()));
                                }

                                String hostAttr = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 146));
                                if (!TextUtils.isEmpty(hostAttr)) {
                                    // A null port lets the authority match any port.
                                    intentFilter.addDataAuthority(hostAttr, null);
                                }

                                String pathAttr = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 23));
                                if (!TextUtils.isEmpty(pathAttr)) {
                                    // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path is
                                    // matched as an exact string.
                                    intentFilter.addDataPath(pathAttr, 0);
                                }
                            } else if (Base64Decryptor.decryptString(new byte[]{}, 225).equals(tagName)) {
                                String providerStr = parser.getAttributeValue(null, Base64Decryptor.decryptString(new byte[]{}, 54));
                                // Providers are stored as plain ComponentEntry objects and also
                                // become the current entry.
                                ComponentEntry infoEntryStr = new ComponentEntry(providerStr);
                                manifestInfo.addProvider(infoEntryStr);
                                entryInfo = infoEntryStr;
                            } else if (Base64Decryptor.decryptString(new byte[]{}, 223).equals(tagName)) {
                                metaName = XorDecoder.decode(new byte[]{}, 67);
                                String metaNameAttr = parser.getAttributeValue(null, metaName);
                                metaValue = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 20));
                                // When the name equals one decoded constant, the value read from
                                // the tag is discarded and replaced by another decoded constant.
                                if (XorDecoder.decode(new byte[]{}, 13).equals(metaNameAttr)) {
                                    metaValue = XorDecoder.decode(new byte[]{}, 18);
                                }

                                MetaDataInfo infoEntryMetaData = new MetaDataInfo(metaNameAttr, metaValue);
                                manifestInfo.addMetaData(infoEntryMetaData);
                                entryInfo = infoEntryMetaData;
                            } else if (Base64Decryptor.decryptString(new byte[]{}, 191).equals(tagName)) {
                                // This branch and the two after it each record a single attribute
                                // value only when the flag helper returns false for another
                                // attribute. Nothing else from these tags is kept.
                                metaName = parser.getAttributeValue(null, Base64Decryptor.decryptString(new byte[]{}, 10));
                                if (!DeviceUtils.getBooleanOrDefault(metaName, true)) {
                                    metaValue = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 5));
                                    manifestInfo.addPermission(metaValue);
                                }
                            } else if (XorDecoder.decode(new byte[]{}, 2).equals(tagName)) {
                                String flagAttr = parser.getAttributeValue(null, Base64Decryptor.decryptString(new byte[]{}, 206));
                                if (!DeviceUtils.getBooleanOrDefault(flagAttr, true)) {
                                    metaValue = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 210));
                                    manifestInfo.addUsesPermission(metaValue);
                                }
                            } else if (XorDecoder.decode(new byte[]{}, 5).equals(tagName)) {
                                String requiredAttr = parser.getAttributeValue(null, Base64Decryptor.decryptString(new byte[]{}, 168));
                                if (!DeviceUtils.getBooleanOrDefault(requiredAttr, true)) {
                                    String featureName = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 124));
                                    manifestInfo.addFeature(featureName);
                                }
                            }
                        }
                        // falls through to advance to the next event
                    default:
                        // Start tags fall through to here, so every event other than the end of
                        // the document advances the parser exactly once per loop pass.
                        eventType = parser.next();
                }
            }
        } catch (Exception e) {
            // Catching Exception covers XmlPullParserException, IOException and runtime errors
            // thrown inside the branches. After logging, the partly filled result is still
            // returned.
            Logger.error(XorDecoder.decode(new byte[]{}, 107), Base64Decryptor.decryptString(new byte[]{}, 112), e);
        } finally {
            if (null != input) {
                try {
                    // A failure while closing is ignored, so it cannot replace the result or a
                    // logged error.
                    input.close();
                } catch (IOException ignored) {
                }
            }

        }

        // Reached both after a normal end of document and after a caught exception.
        return manifestInfo;
    }
}
