/*
 * Parses a firmware package's file list with the platform DOM parser into DownloadItem entries,
 * one per file element in document order. A private helper looks up each field first as an
 * attribute, then as a direct child element, trimmed, or empty when neither exists. Any parse or
 * number error discards everything and yields null.
 */
package firmware;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The file list of a firmware package (filelist.xml): one file element per file, each value given
 * as an attribute or a child element of the field's name.
 */
public class FileListParser {
    public final List<DownloadItem> items = new ArrayList<>();

    public static class DownloadItem {
        public int id;
        public String name;
        public String location;
        public String fileName;
        public String md5;
        public String sha256;
        public long size;
    }

    /** Null when the text is not such a list. */
    public static FileListParser parse(String xml) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            FileListParser list = new FileListParser();
            // This matches file elements at any depth of the document, not only those directly
            // under the root.
            NodeList files = document.getElementsByTagName("file");
            for (int i = 0; i < files.getLength(); i++) {
                Element file = (Element) files.item(i);
                DownloadItem item = new DownloadItem();
                item.name = value(file, "name");
                item.location = value(file, "location");
                item.fileName = value(file, "fileName");
                item.md5 = value(file, "md5");
                item.sha256 = value(file, "sha256");
                String size = value(file, "size");
                // An absent size counts as 0; a non-numeric one throws, and through the catch
                // makes parse return null.
                item.size = size.isEmpty() ? 0L : Long.parseLong(size);
                String id = value(file, "id");
                // Without an id, the element's index is used, so the third file element gets id 2.
                item.id = id.isEmpty() ? i : Integer.parseInt(id);
                list.items.add(item);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    private static String value(Element element, String field) {
        if (element.hasAttribute(field)) {
            return element.getAttribute(field).trim();
        }
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Only direct children are checked, and the element-type test skips text and comment
            // nodes.
            if (child.getNodeType() == Node.ELEMENT_NODE && field.equals(child.getNodeName())) {
                return child.getTextContent().trim();
            }
        }
        return "";
    }
}
