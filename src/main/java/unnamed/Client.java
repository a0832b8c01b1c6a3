/*
 * Runs the XMPP session and is also the roster screen. startConnect starts a thread whose run logs
 * in, retrying on failure, then reads stanzas and hands each one to dispatch until the stream
 * ends; resetSession drops the connection and marks every contact offline. All outgoing XML goes
 * through sender, whose stream login sets and resetSession clears. Contacts are shared with the
 * forms through contacts, which holds every JID seen, and roster, which holds the listed subset.
 */
package unnamed;

import java.io.*;
import java.util.*;
import javax.microedition.io.*;
import javax.microedition.lcdui.*;
import org.kxml2.io.KXmlParser;

class Client extends RosterForm implements Runnable {
  static final String STATES = "http://jabber.org/protocol/chatstates";
  Sender sender = new Sender();
  Hashtable contacts = new Hashtable();
  Vector handlers = new Vector();
  Core app = Core.getInstance();
  StreamConnection conn;
  Reader reader;
  KXmlParser parser;
  ConnectionInfo info;
  boolean online;
  int tries;
  Client(Display d) {
    super(d);
    // cmdBack is replaced by an Exit command so that BaseForm.commandAction routes it to back,
    // which here disconnects and quits.
    removeCommand(cmdBack);
    addCommand(cmdBack = new Command("Exit", Command.EXIT, 1));
    addHandler(new VersionHandler());
  }
  void addHandler(RequestHandler h) { handlers.addElement(h); }
  boolean isConnected() { return online; }
  void startConnect(int retries, String status) {
    // One attempt plus the retries, so retries 0 gives a single login attempt.
    tries = retries + 1;
    if(status != null) PresenceFactory.text = status;
    new Thread(this).start();
  }
  public void run() {
    Exception error = null;
    // A failed attempt closes the half-open connection before the next one starts.
    for(int i = 0; i < tries && !online; i++)
      try { login(); } catch(Exception e) { error = e; resetSession(); }
    if(!online) {
      showInfo("Login failed: " + error.getMessage());
      return;
    }
    // The parser is kept locally so that, if a newer session replaces it while this loop runs, the
    // old loop ends without resetting the new session; disconnect also clears parser, so the
    // session is not reset twice.
    KXmlParser p = parser;
    try {
      // Stanza.read returns null at the closing stream tag; read errors end the loop without a
      // message.
      for(Stanza st; (st = Stanza.read(p)) != null; ) dispatch(st);
    } catch(Exception e) {}
    if(p == parser) resetSession();
  }
  void login() throws Exception {
    Account a = app.account;
    info = a.openConnection();
    conn = (StreamConnection) Connector.open(info.url);
    sender.out = conn.openOutputStream();
    reader = new InputStreamReader(conn.openInputStream(), "UTF-8");
    openStream();
    // The same iq, with type set and id auth, serves either as the resource bind request or as the
    // legacy auth query.
    IqStanza iq = new IqStanza(null, 3, "auth");
    if(a.requiresPlainAuth()) {
      // SASL PLAIN sends the authzid, username and password separated by NUL bytes and
      // Base64-encoded.
      sender.send("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>"
        + base64("\0" + a.username + "\0" + a.password) + "</auth>");
      if(!Stanza.read(parser).name.equals("success")) throw new IOException("Not authorized");
      // After SASL success the stream has to be restarted before a resource can be bound.
      openStream();
      iq.setChildNs("bind", "urn:ietf:params:xml:ns:xmpp-bind").add("resource", a.resource);
      ask(iq, "auth");
      ask("<iq type='set' id='s'><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/></iq>", "s");
    } else {
      Stanza q = iq.setChildNs("query", "jabber:iq:auth");
      q.add("username", a.username);
      q.add("password", a.password);
      q.add("resource", a.resource);
      ask(iq, "auth");
    }
    // online is set only after authentication, which also ends the retry loop in run; the roster
    // and the user's own vCard are then requested, initial presence is sent and queued offline
    // messages are flushed.
    online = true;
    sender.send("<iq type='get' id='roster'><query xmlns='jabber:iq:roster'/></iq>"
      + "<iq type='get' id='vcard'><vCard xmlns='vcard-temp'/></iq>");
    sender.send(PresenceFactory.create());
    Outbox.flush(this);
  }
  void openStream() throws Exception {
    sender.send("<stream:stream to='" + info.domain
      + "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>");
    parser = new KXmlParser();
    parser.setInput(reader);
    // nextTag lands on the server's stream header, whose id is kept; the next element read, the
    // features element on a version 1.0 stream, is consumed and discarded.
    parser.nextTag();
    info.streamId = parser.getAttributeValue(null, "id");
    parser.next();
    Stanza.read(parser);
  }
  void ask(Object iq, String id) throws Exception {
    sender.send(iq);
    Stanza r;
    // Stanzas with other ids that arrive meanwhile are dropped, not dispatched.
    do r = Stanza.read(parser); while(!id.equals(r.getAttr("id")));
    if(!"result".equals(r.getType())) throw new IOException("Not authorized");
  }
  /**
   * Standard Base64 of the UTF-8 bytes, three bytes to four characters. For "Ma" (two bytes) n
   * becomes 0x4D6100; j 0 to 2 satisfy j <= 2 and give "TWE", and the fourth slot is padded,
   * giving "TWE=".
   */
  static String base64(String s) throws IOException {
    String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    byte[] b = s.getBytes("UTF-8");
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < b.length; i += 3) {
      int n = 0;
      // Positions past the end of the input count as zero bytes.
      for(int j = i; j < i + 3; j++) n = n << 8 | (j < b.length ? b[j] & 255 : 0);
      for(int j = 0; j < 4; j++) sb.append(j <= b.length - i ? abc.charAt(n >> 18 - 6 * j & 63) : '=');
    }
    return sb.toString();
  }
  void dispatch(Stanza st) {
    // Registered handlers look first; one returning 1 consumes the stanza and nothing else
    // happens.
    for(int i = 0; i < handlers.size(); i++)
      if(((RequestHandler) handlers.elementAt(i)).handle(st) == 1) return;
    String from = st.getAttr("from"), type = st.getType();
    if(st.name.equals("iq")) {
      // The reply to the vcard request sent at login is stored on the account's own contact.
      if("vcard".equals(st.getAttr("id"))) getSelfContact().vcard = st.getChild("vCard");
      Stanza q = st.getChildNs("query", "jabber:iq:roster");
      if(q == null) return;
      for(int i = 0; i < q.children.size(); i++) {
        Stanza item = (Stanza) q.children.elementAt(i);
        // Roster items are added to the listed roster and take their display name from the item.
        findContact(item.getAttr("jid"), true).nick = item.getAttr("name");
      }
      // A roster push from the server (type set) is acknowledged with an empty result that carries
      // the same id.
      if("set".equals(type)) sender.send(new IqStanza(from, 2, st.getAttr("id")));
    } else if(st.name.equals("presence")) {
      Contact c = findContact(from, false);
      // Conference rooms (status 4) ignore presence, as do presence types other than unavailable,
      // such as subscription requests.
      if(c.status == 4 || type != null && !type.equals("unavailable")) return;
      String show = st.getChildText("show");
      // unavailable gives 0; a missing show or show chat gives 2; any other show, such as away, xa
      // or dnd, gives 1.
      c.setStatusCode(type != null ? 0 : show.length() == 0 || show.equals("chat") ? 2 : 1);
      c.statusText = st.getChildText("status");
    } else if(st.name.equals("message")) {
      Contact c = findContact(from, false);
      // A chat-state child in any message marks the contact as accepting chat states.
      if(st.getChildNs(null, STATES) != null) c.composingEnabled = true;
      String body = st.getChildText("body");
      // Messages without a body, such as bare chat states, add nothing. In a room, findContact has
      // just stored the occupant nick as resource, so that nick becomes the sender; an attention
      // child prefixes the text with (!).
      if(body.length() > 0) addMessage(c, new Message(2, "groupchat".equals(type) ? c.resource : from,
        st.getChildText("subject"), (st.getChild("attention") != null ? "(!)" : "") + body));
    }
    // iq stanzas without a roster query returned above without a redraw.
    rosterDirty = true;
    refresh();
  }
  Contact findContact(String jid, boolean add) {
    // Contacts are keyed by bare JID: "a@b/c" maps to "a@b" and sets its resource to "c", while a
    // bare JID keeps the last resource. Contacts found with add false are tracked but not listed.
    int slash = jid.indexOf('/');
    String bare = slash < 0 ? jid : jid.substring(0, slash);
    Contact c = (Contact) contacts.get(bare);
    if(c == null) contacts.put(bare, c = new Contact(bare));
    if(slash >= 0) c.resource = jid.substring(slash + 1);
    if(add && !roster.contains(c)) roster.addElement(c);
    return c;
  }
  Contact getSelfContact() { return findContact(app.account.getBareJid(), false); }
  void addMessage(Contact c, Message m) {
    c.addMessage(m);
    Alerts.showNotice(c.toString(), m.text);
  }
  void sendMessage(Contact c, String id, String text, String subject, String state,
      boolean highlighted) {
    Stanza m = new Stanza("message");
    m.setAttr("to", c.jid);
    // Rooms (status 4) get groupchat and everything else gets chat; a null id leaves the attribute
    // out.
    m.setAttr("type", c.status == 4 ? "groupchat" : "chat");
    m.setAttr("id", id);
    if(text != null) m.add("body", text);
    if(subject != null) m.add("subject", subject);
    if(state != null) m.setChildNs(state, STATES);
    if(highlighted) m.setChildNs("attention", "urn:xmpp:attention:0");
    sender.send(m);
  }
  void showInfo(String text) { Alerts.showNotice("Info", text); }
  void refreshAll() { Account.reconnect(true, 0); }
  void disconnect(String status) {
    // Priority -1 leaves the priority element out.
    Stanza p = PresenceFactory.create(null, "online", status, -1);
    p.setAttr("type", "unavailable");
    sender.send(p);
    sender.send("</stream:stream>");
    resetSession();
  }
  void resetSession() {
    online = false;
    sender.out = null;
    parser = null;
    // Close errors are ignored, including the NullPointerException when no connection was ever
    // opened.
    try { conn.close(); } catch(Exception e) {}
    for(Enumeration e = contacts.elements(); e.hasMoreElements(); )
      ((Contact) e.nextElement()).setStatusCode(0);
    rosterDirty = true;
    refresh();
  }
  void back() {
    disconnect(null);
    app.midlet.notifyDestroyed();
  }
}
