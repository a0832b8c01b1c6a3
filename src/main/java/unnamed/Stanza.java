/*
 * Minimal XML element tree for XMPP: a name, text, child elements and attributes kept as
 * alternating key and value in one vector. read builds a tree from a pull parser, and toString
 * serialises one back to text.
 */
package unnamed;

import java.util.Vector;
import org.xmlpull.v1.XmlPullParser;

class Stanza {
  String name, text = "";
  Vector children = new Vector();
  Vector attrs = new Vector();
  Stanza(String name) { this.name = name; }
  String getType() { return getAttr("type"); }
  int find(String key) {
    // Only even slots are compared, so a value that equals the key never matches; a missing key
    // returns attrs.size().
    int i = 0;
    while(i < attrs.size() && !attrs.elementAt(i).equals(key)) i += 2;
    return i;
  }
  String getAttr(String key) {
    int i = find(key);
    return i < attrs.size() ? (String) attrs.elementAt(i + 1) : null;
  }
  void setAttr(String key, String value) {
    int i = find(key);
    // A null value for a new key adds nothing, which is how optional attributes such as a null to
    // are left out.
    if(i < attrs.size()) attrs.setElementAt(value, i + 1);
    else if(value != null) {
      attrs.addElement(key);
      attrs.addElement(value);
    }
  }
  Stanza getChild(String name) { return getChildNs(name, null); }
  Stanza getChildNs(String name, String ns) {
    for(int i = 0; i < children.size(); i++) {
      Stanza c = (Stanza) children.elementAt(i);
      // A null name or namespace matches any child.
      if((name == null || c.name.equals(name)) && (ns == null || c.hasNamespace(ns))) return c;
    }
    return null;
  }
  Stanza setChildNs(String name, String ns) {
    Stanza c = add(name, "");
    c.setAttr("xmlns", ns);
    return c;
  }
  Stanza add(String name, String text) {
    Stanza c = addChild(new Stanza(name));
    c.text = text;
    return c;
  }
  Stanza addChild(Stanza child) {
    children.addElement(child);
    return child;
  }
  boolean hasNamespace(String ns) { return ns.equals(getAttr("xmlns")); }
  String getChildText(String name) {
    Stanza c = getChild(name);
    // A missing child gives an empty string, so callers need no null check.
    return c == null ? "" : c.text;
  }
  public String toString() {
    StringBuffer sb = new StringBuffer().append('<').append(name);
    for(int i = 0; i < attrs.size(); i += 2)
      escape(sb.append(' ').append(attrs.elementAt(i)).append("='"), attrs.elementAt(i + 1)).append('\'');
    sb.append('>');
    // Children are written before the element's own text.
    for(int i = 0; i < children.size(); i++) sb.append(children.elementAt(i));
    return escape(sb, text).append("</").append(name).append('>').toString();
  }
  static StringBuffer escape(StringBuffer sb, Object s) {
    // Only &, < and ' are escaped, which covers text content and the single-quoted attributes; a<b
    // becomes a&lt;b.
    String t = s.toString(), marks = "&<'";
    String[] names = { "amp", "lt", "apos" };
    for(int i = 0; i < t.length(); i++) {
      int k = marks.indexOf(t.charAt(i));
      sb.append(k < 0 ? "" + t.charAt(i) : '&' + names[k] + ';');
    }
    return sb;
  }
  static Stanza read(XmlPullParser p) throws Exception {
    // Returns null when the next tag is an end tag, such as the closing stream tag.
    if(p.getEventType() != XmlPullParser.START_TAG && p.nextTag() != XmlPullParser.START_TAG)
      return null;
    // iq elements become IqStanza with no preset attributes, because type index 0 and a null to
    // and id add none.
    Stanza st = p.getName().equals("iq") ? new IqStanza(null, 0, null) : new Stanza(p.getName());
    for(int i = 0; i < p.getAttributeCount(); i++)
      st.setAttr(p.getAttributeName(i), p.getAttributeValue(i));
    // The recursive read leaves the parser on the child's end tag, so the loop continues with the
    // parent's content; text pieces are concatenated.
    for(int t = p.next(); t != XmlPullParser.END_TAG; t = p.next())
      if(t == XmlPullParser.START_TAG) st.addChild(read(p));
      else st.text += p.getText();
    return st;
  }
}
