/*
 * Parses the app manifest and indexes its application children by tag plus fully qualified name,
 * and its uses-permission entries by name. It then walks the library manifests from the third
 * argument on: an entry whose key is new is imported, and an entry whose key already exists only
 * has its child elements appended to the app's element. clean runs on each imported node and again
 * on the whole manifest at the end, so the app's own attributes are covered too. stripWhitespace
 * then runs before the transformer re-indents the tree. With fewer than two arguments, main ends
 * in an ArrayIndexOutOfBoundsException.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A small stand-in for the Android manifest merger, enough for Robolectric:
 * copies uses-permission and the application children (activity, activity-alias, service,
 * receiver, provider, uses-library) of library manifests into the app manifest, merges
 * same-named components (e.g. androidx.startup.InitializationProvider) by adding their
 * meta-data, replaces ${applicationId}, and drops tools:* attributes.
 *
 * <p>Usage: java MergeManifest.java APP_MANIFEST OUT_MANIFEST [LIB_MANIFEST...]
 */
public class MergeManifest {
  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";

  public static void main(String[] args) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Without namespace awareness, getAttributeNS and getNamespaceURI find nothing, so every
    // android:name would read as empty and tools attributes would never be removed.
    f.setNamespaceAware(true);
    DocumentBuilder b = f.newDocumentBuilder();
    Document app = b.parse(new File(args[0]));
    Element manifest = app.getDocumentElement();
    // An absent package attribute reads as an empty string, so a relative name such as .Main would
    // then qualify to just .Main.
    String pkg = manifest.getAttribute("package");
    Element application = first(manifest, "application");
    // The created application is appended after every other child, so permissions later inserted
    // before it still end up ahead of it.
    if (application == null) {
      application = app.createElement("application");
      manifest.appendChild(application);
    }
    // Keys join tag and qualified name: with package com.app, activity .Main gives
    // "activity|com.app.Main". Elements without a name all share the key "tag|", and the last one
    // wins.
    Map<String, Element> components = new HashMap<>();
    for (Element e : children(application)) {
      components.put(e.getTagName() + "|" + qualify(pkg, e.getAttributeNS(ANDROID, "name")), e);
    }
    Map<String, Element> permissions = new HashMap<>();
    for (Element e : children(manifest)) {
      if (e.getTagName().equals("uses-permission")) {
        permissions.put(e.getAttributeNS(ANDROID, "name"), e);
      }
    }
    // Libraries are merged in argument order, so when two of them declare the same component, the
    // first one's element is kept and later ones only add children.
    for (int i = 2; i < args.length; i++) {
      Document lib = b.parse(new File(args[i]));
      Element libManifest = lib.getDocumentElement();
      String libPkg = libManifest.getAttribute("package");
      for (Element e : children(libManifest)) {
        if (e.getTagName().equals("uses-permission")
            && !permissions.containsKey(e.getAttributeNS(ANDROID, "name"))) {
          Element copy = (Element) app.importNode(e, true);
          clean(copy, pkg);
          // Inserting before application keeps every imported permission ahead of it; application
          // is never null here because it was created above if missing.
          manifest.insertBefore(copy, application);
          permissions.put(e.getAttributeNS(ANDROID, "name"), copy);
        }
      }
      Element libApp = first(libManifest, "application");
      if (libApp == null) {
        continue;
      }
      for (Element e : children(libApp)) {
        String tag = e.getTagName();
        // A relative name is resolved against the library's own package: .Svc in com.lib becomes
        // com.lib.Svc.
        String name = qualify(libPkg, e.getAttributeNS(ANDROID, "name"));
        String key = tag + "|" + name;
        Element existing = components.get(key);
        if (existing == null) {
          Element copy = (Element) app.importNode(e, true);
          if (!name.isEmpty()) {
            // The qualified name is written back because, once inside the app manifest, a leading
            // dot would otherwise be read against the app's package.
            copy.setAttributeNS(ANDROID, "android:name", name);
          }
          clean(copy, pkg);
          application.appendChild(copy);
          components.put(key, copy);
        } else {
          // Every child element is appended (meta-data, intent-filter or any other) with no
          // duplicate check. The library element's own attributes are not merged.
          for (Element child : children(e)) {
            Element copy = (Element) app.importNode(child, true);
            clean(copy, pkg);
            existing.appendChild(copy);
          }
        }
      }
    }
    clean(manifest, pkg);
    // Blank text nodes are removed because the transformer's indentation is added alongside
    // existing whitespace rather than replacing it.
    stripWhitespace(manifest);
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    // This property is understood by the JDK's built-in transformer; other TransformerFactory
    // implementations may ignore it.
    t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
    t.transform(new DOMSource(app), new StreamResult(new File(args[1])));
  }

  static void stripWhitespace(Node n) {
    NodeList nl = n.getChildNodes();
    // The NodeList is live, so the loop walks backwards; removing a node then cannot shift the
    // indices still to visit.
    for (int i = nl.getLength() - 1; i >= 0; i--) {
      Node c = nl.item(i);
      if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().trim().isEmpty()) {
        n.removeChild(c);
      } else {
        stripWhitespace(c);
      }
    }
  }

  /**
   * Only a leading dot triggers qualification; "Main" or "com.x.Main" comes back unchanged.
   */
  static String qualify(String pkg, String name) {
    if (name.startsWith(".")) {
      return pkg + name;
    }
    return name;
  }

  static void clean(Element e, String pkg) {
    NamedNodeMap attrs = e.getAttributes();
    // Attributes are collected first and removed afterwards, because removing from the live
    // NamedNodeMap inside the loop would skip the following entry.
    List<Attr> remove = new ArrayList<>();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr a = (Attr) attrs.item(i);
      // Both tools:* attributes and the xmlns declaration that binds a prefix to the tools
      // namespace are dropped.
      if (TOOLS.equals(a.getNamespaceURI())
          || ("http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI())
              && TOOLS.equals(a.getValue()))) {
        remove.add(a);
      } else if (a.getValue().contains("${applicationId}")) {
        a.setValue(a.getValue().replace("${applicationId}", pkg));
      }
    }
    for (Attr a : remove) {
      e.removeAttributeNode(a);
    }
    for (Element c : children(e)) {
      clean(c, pkg);
    }
  }

  /**
   * Looks at direct children only, and returns null when none has the tag.
   */
  static Element first(Element parent, String tag) {
    for (Element e : children(parent)) {
      if (e.getTagName().equals(tag)) {
        return e;
      }
    }
    return null;
  }

  /**
   * Returns a fresh list of element children, skipping text and comments, so appending to parent
   * while looping over the result does not change what is visited.
   */
  static List<Element> children(Element parent) {
    List<Element> out = new ArrayList<>();
    NodeList nl = parent.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      Node n = nl.item(i);
      if (n instanceof Element) {
        out.add((Element) n);
      }
    }
    return out;
  }
}
