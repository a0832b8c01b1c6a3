/*
 * Builds an iq whose type is chosen by index into types; index 0, a null to or a null id add no
 * attribute.
 */
package unnamed;

class IqStanza extends Stanza {
  static final String[] types = { null, "get", "result", "set", "error" };
  IqStanza(String to, int type, String id) {
    super("iq");
    setAttr("to", to);
    setAttr("type", types[type]);
    setAttr("id", id);
  }
}
