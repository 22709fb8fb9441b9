/*
 * Parses a flat XML document into a map from each direct child element's name to the value of its
 * first child node, then answers lookups with a default. create returns null for empty input or a
 * parse failure, so a non-null result has been filled by parseXml.
 */
package app.remote.config;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SimpleXmlMap {
    /**
     * A later child with the same tag name overwrites an earlier one.
     */
    public final HashMap<String, String> values = new HashMap<String, String>();

    public static SimpleXmlMap create(String xml) {
        if (TextUtils.isEmpty(xml)) return null;
        SimpleXmlMap map = new SimpleXmlMap();
        if (map.parseXml(xml)) {
            return map;
        }
        return null;
    }

    /**
     * Because the test is containsKey, a key stored with a null value returns null rather than
     * defaultVal.
     */
    public String getValue(String key, String defaultVal) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defaultVal;
    }

    public final boolean parseXml(String xml) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // Refusing DOCTYPE declarations keeps the parser from expanding entities; without the
            // feature, parsing proceeds anyway.
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // the platform parser does not support this feature
        }
        try {
            DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
            Document d = builder.parse(new ByteArrayInputStream(xml.getBytes()));

            Element rootElement = d.getDocumentElement();
            if (rootElement != null) {
                NodeList nodeList = rootElement.getChildNodes();

                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    if (node != null) {
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            Element childElement = (Element) node;
                            if (childElement.getFirstChild() != null) {
                                // Only the first child counts: for <a>x</a> the key a maps to x,
                                // but for <a><b>y</b></a> the first child is element b, whose node
                                // value is null.
                                values.put(childElement.getNodeName(), childElement.getFirstChild().getNodeValue());
                            }
                        }
                    }
                }
            }

            // Reached even when the root has no children, so an empty map still counts as success.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }

        return false;
    }
}
