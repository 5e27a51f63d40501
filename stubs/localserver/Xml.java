// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The trading server's XML: requests are one "message" element with the attributes type and
 * msgnum and one child element per field (what Simple XML writes from the app's request); replies
 * are built as a small element tree and written out.
 */
final class Xml {

    private Xml() {
    }

    /** A request: its kind, its number and its fields by element name. */
    static final class Request {
        final String type;
        final String msgnum;
        final Map<String, String> fields;

        Request(String type, String msgnum, Map<String, String> fields) {
            this.type = type;
            this.msgnum = msgnum;
            this.fields = fields;
        }

        /** The field, or "" when the app left it out. */
        String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        boolean has(String name) {
            String value = fields.get(name);
            return value != null && !value.isEmpty();
        }

        @Override
        public String toString() {
            return type + "#" + msgnum + " " + fields;
        }
    }

    /** Reads a request; null when the text is not a message element. */
    static Request parse(String text) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
            org.w3c.dom.Element root = document.getDocumentElement();
            if (root == null || !"message".equals(root.getTagName())) {
                return null;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node node = children.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    fields.put(node.getNodeName(), node.getTextContent().trim());
                }
            }
            return new Request(root.getAttribute("type"), root.getAttribute("msgnum"), fields);
        } catch (Exception e) {
            return null;
        }
    }

    /** An element of a reply: text or children. */
    static class Element {
        final String name;
        final Map<String, String> attributes = new LinkedHashMap<>();
        final List<Element> children = new ArrayList<>();
        String text;

        Element(String name) {
            this.name = name;
        }

        /** Adds a text child; a null value is left out, as the app's reader expects. */
        Element add(String child, Object value) {
            if (value != null) {
                Element e = new Element(child);
                e.text = String.valueOf(value);
                children.add(e);
            }
            return this;
        }

        /** Adds and returns an element child. */
        Element child(String child) {
            Element e = new Element(child);
            children.add(e);
            return e;
        }

        /** A list of strings: the list element with one entry element per value. */
        Element strings(String list, String entry, Iterable<String> values) {
            Element e = child(list);
            for (String value : values) {
                e.add(entry, value);
            }
            return this;
        }

        void write(StringBuilder out, String indent) {
            out.append(indent).append('<').append(name);
            for (Map.Entry<String, String> a : attributes.entrySet()) {
                out.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
            }
            if (children.isEmpty() && text == null) {
                out.append("/>\n");
                return;
            }
            out.append('>');
            if (text != null) {
                out.append(escape(text));
            }
            if (!children.isEmpty()) {
                out.append('\n');
                for (Element c : children) {
                    c.write(out, indent + "  ");
                }
                out.append(indent);
            }
            out.append("</").append(name).append(">\n");
        }
    }

    /**
     * A reply: a "message" element with the reply type, the msgnum of the request it answers (none
     * for a push) and a status.
     */
    static final class Reply extends Element {

        Reply(String type, String msgnum) {
            super("message");
            attributes.put("type", type);
            if (msgnum != null && !msgnum.isEmpty()) {
                attributes.put("msgnum", msgnum);
            }
        }

        static Reply ok(String type, Request request) {
            Reply r = new Reply(type, request == null ? null : request.msgnum);
            r.add("status", "0");
            return r;
        }

        /** A refusal: a status other than "0" and the text the app shows. */
        static Reply error(String type, Request request, String status, String error) {
            Reply r = new Reply(type, request == null ? null : request.msgnum);
            r.add("status", status);
            r.add("error", error);
            return r;
        }

        String type() {
            return attributes.get("type");
        }

        boolean isOk() {
            for (Element e : children) {
                if (e.name.equals("status")) {
                    return "0".equals(e.text);
                }
            }
            return false;
        }

        String render() {
            StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            write(out, "");
            return out.toString();
        }
    }

    static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                default:
                    if (c < 0x20 && c != '\n' && c != '\r' && c != '\t') {
                        break;
                    }
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
