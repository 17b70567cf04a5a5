package com.lanbeza.active.utils.xml;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Converts XML text to JSON: the root element becomes the one key of the result. An element
 * becomes an object holding its attributes and its child elements by name (a name met more than
 * once in the same element becomes an array, in document order); an element with only text
 * becomes that text, and text beside attributes or children is kept under "content". All values
 * stay strings. Text that is not well-formed XML gives an empty object.
 *
 * {@code <trkpt lat="1.5" lon="2"><ele>10</ele></trkpt>} gives
 * {@code {"trkpt":{"lat":"1.5","lon":"2","ele":"10"}}}.
 */
public class XmlToJson {
    private static final String TAG = "XmlToJson";
    private static final String CONTENT = "content";

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            JSONObject result = new JSONObject();
            if (xml == null || xml.isEmpty()) {
                return new XmlToJson(result);
            }
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(false);
                factory.setExpandEntityReferences(false);
                try {
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (Exception e) {
                    // not every parser knows the feature; entity expansion is already off
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                // Errors end the parse through the exception below instead of being printed.
                builder.setErrorHandler(new DefaultHandler());
                Document document = builder.parse(new InputSource(new StringReader(xml)));
                Element root = document.getDocumentElement();
                result.put(root.getNodeName(), convert(root));
            } catch (Exception e) {
                Log.d(TAG, "not XML: " + e.getMessage());
                result = new JSONObject();
            }
            return new XmlToJson(result);
        }

        private static Object convert(Element element) throws JSONException {
            JSONObject object = new JSONObject();
            NamedNodeMap attributes = element.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Node attribute = attributes.item(i);
                object.put(attribute.getNodeName(), attribute.getNodeValue());
            }
            StringBuilder text = new StringBuilder();
            NodeList children = element.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    String name = child.getNodeName();
                    Object value = convert((Element) child);
                    Object existing = object.opt(name);
                    if (existing == null) {
                        object.put(name, value);
                    } else if (existing instanceof JSONArray) {
                        ((JSONArray) existing).put(value);
                    } else {
                        JSONArray array = new JSONArray();
                        array.put(existing);
                        array.put(value);
                        object.put(name, array);
                    }
                } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    text.append(child.getNodeValue());
                }
            }
            String content = text.toString().trim();
            if (object.length() == 0) {
                return content;
            }
            if (!content.isEmpty()) {
                object.put(CONTENT, content);
            }
            return object;
        }
    }
}
