/*
 * Lists the results of a disco#items service-discovery query. The form registers itself as a
 * stanza handler and sends the query with its own id. When the matching reply arrives on the
 * reader thread, it stores the items or an error line and schedules a redraw. Choosing an item
 * either browses deeper or opens a conference form.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.*;

class ListingForm extends BaseForm implements RequestHandler {
  String id = "" + hashCode();
  Vector items = new Vector();
  ListingForm(Display d, Displayable returnTo, String title, String jid, String node, boolean flag) {
    super(title, d, returnTo);
    Client client = Core.getInstance().client;
    // The form is registered before the query is sent, so the reply cannot arrive before a handler
    // for it exists.
    client.addHandler(this);
    show();
    IqStanza iq = new IqStanza(jid, 1, id);
    iq.setChildNs("query", "http://jabber.org/protocol/disco#items").setAttr("node", node);
    client.sender.send(iq);
  }
  public int handle(Stanza st) {
    // Returning 0 lets other handlers and dispatch see unrelated stanzas; the 1 below consumes the
    // reply.
    if(!id.equals(st.getAttr("id"))) return 0;
    if(st.getType().equals("error")) lines = new String[] { "Error" };
    else items = st.getChild("query").children;
    reset();
    return 1;
  }
  void fill() {
    super.fill();
    for(int i = 0; i < items.size(); i++) append(((Stanza) items.elementAt(i)).getAttr("jid"), null);
  }
  void select(int index) {
    // After an error the only row is the Error line and items is empty, so this check ignores the
    // selection.
    if(index >= items.size()) return;
    Stanza item = (Stanza) items.elementAt(index);
    String jid = item.getAttr("jid");
    int slash = jid.indexOf('/');
    // A JID without @ is treated as a service and browsed further; one with @ is a room and is
    // opened by its bare JID, so room@conf/x becomes room@conf.
    if(jid.indexOf('@') < 0) new ListingForm(display, this, jid, jid, item.getAttr("node"), false);
    else new ConferenceForm(slash < 0 ? jid : jid.substring(0, slash), display, Core.getInstance().client, null, false);
  }
}
