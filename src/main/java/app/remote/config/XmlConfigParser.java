/*
 * Walks an XML document with a pull parser and collects three results: the text of elements inside
 * one marked section into entries, pieces split from one element's text into tokens, and one
 * attribute of another tag into refs. Tag names, the attribute name, the separator and the input
 * encoding all come from decoder calls. lastXml holds the last input, so repeating the same string
 * leaves the results as they are, while a new string clears them first.
 */
package app.remote.config;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class XmlConfigParser {
    /**
     * tokens and refs are refilled on each new input; entries gets a new map only when the section
     * tag opens, so it stays null if that tag never appears.
     */
    public final ArrayList<String> tokens = new ArrayList<String>();
    public final ArrayList<String> refs = new ArrayList<String>();

    public HashMap<String, String> entries;
    public String lastXml;

    public void parse(String xmlString) {
        // the same document as last time needs no parsing
        if (lastXml != null && lastXml.equals(xmlString)) {
            return;
        }
        // Results are cleared before parsing, so a document that fails part way keeps only what
        // was read before the error.
        entries = null;
        tokens.clear();
        refs.clear();
        XmlPullParser parser = Xml.newPullParser();
        // A null xmlString throws from getBytes here, unless an earlier call with a null lastXml
        // has already returned.
        InputStream in = new ByteArrayInputStream(xmlString.getBytes());
        try {
            parser.setInput(in, XorDecoder.decode(new byte[]{}, 86));
            int eventType = parser.getEventType();
            // isInRequestConf is set by one start tag and cleared by one end tag; while set, any
            // start tag not matched by an earlier branch has its text put into entries.
            boolean isInRequestConf = false;
            ArrayList<Attributes> requestConf = null;
            Attributes currentReq = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        if (XorDecoder.decode(new byte[]{}, 53).equals(tag)) {
                            requestConf = new ArrayList<Attributes>();
                        } else if (XorDecoder.decode(new byte[]{}, 249).equals(tag)) {
                            requestConf = new ArrayList<Attributes>();
                        } else if (Base64Decryptor.decryptString(new byte[]{}, 247).equals(tag)) {
                            requestConf = new ArrayList<Attributes>();
                        } else if (XorDecoder.decode(new byte[]{}, 188).equals(tag)) {
                            requestConf = new ArrayList<Attributes>();
                        } else if (Base64Decryptor.decryptString(new byte[]{}, 234).equals(tag)) {
                            requestConf = new ArrayList<Attributes>();
                        } else if (XorDecoder.decode(new byte[]{}, 156).equals(tag)) {
                            HashMap<String, String> attributes = new HashMap<String, String>();
                            int cnt = parser.getAttributeCount();
                            for (int i = 0; i < cnt; ++i) {
                                attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            // Copies every attribute of this tag by name; a later tag of the same
                            // name replaces currentReq.
                            currentReq = new Attributes(attributes);
                        } else if (Base64Decryptor.decryptString(new byte[]{}, 123).equals(tag)) {
                            entries = new HashMap<String, String>();
                            isInRequestConf = true;
                        } else {
                            if (isInRequestConf) {
                                // entries is non-null here because the flag is set only right
                                // after the map is made; nextText leaves the parser on this
                                // element's end tag, which the next call then skips, so the
                                // END_TAG case never sees it.
                                String val = parser.nextText();
                                entries.put(tag, val);

                            } else if (Base64Decryptor.decryptString(new byte[]{}, 5).equals(tag)) {
                                String scripts = parser.nextText();
                                if (scripts.length() > 0) {
                                    // split treats the separator as a regular expression and drops
                                    // trailing empty pieces but keeps inner ones.
                                    String[] s = scripts.split(Base64Decryptor.decryptString(new byte[]{}, 226));
                                    if (s.length > 0) {
                                        Collections.addAll(tokens, s);
                                    }
                                }

                            } else if (XorDecoder.decode(new byte[]{}, 173).equals(tag)) {
                                // Elements lacking this attribute, read without a namespace, add
                                // nothing to refs.
                                String adId = parser.getAttributeValue(null, Base64Decryptor.decryptString(new byte[]{}, 17));
                                if (adId != null) {
                                    refs.add(adId);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        // Appends the latest currentReq, possibly null, to the list only if one of
                        // the five list tags has opened it.
                        if (Base64Decryptor.decryptString(new byte[]{}, 193).equals(tag)) {
                            if (requestConf != null) {
                                requestConf.add(currentReq);
                            }
                        } else if (XorDecoder.decode(new byte[]{}, 20).equals(tag)) {
                            isInRequestConf = false;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();

            }
        } catch (XmlPullParserException e) {
            // Errors are printed and swallowed; lastXml is still set below, so passing the same
            // string again returns early without another attempt.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        lastXml = xmlString;

    }


}
