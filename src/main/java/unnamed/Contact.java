/*
 * Holds one bare JID's state: presence, nickname, draft, stored messages and the unread flag shown
 * in the roster label.
 */
package unnamed;

import java.util.Vector;

/** Status 0 offline, 1 away, 2 online, 4 conference room. */
class Contact {
  String jid, resource, nick, statusText, draft;
  int status;
  boolean composingEnabled, unread;
  Stanza vcard;
  Vector messages = new Vector();
  Contact(String jid) { this.jid = jid; }
  String getJid() { return jid; }
  void setStatusCode(int status) { this.status = status; }
  void addMessage(Message m) {
    messages.addElement(m);
    // Any message type other than 1 marks the contact unread.
    if(m.type != 1) unread = true;
  }
  /**
   * Unread contacts get an asterisk prefix, and the nickname replaces the JID when one is known.
   */
  public String toString() { return (unread ? "* " : "") + (nick == null ? jid : nick) + " - " + Strings.states[status]; }
}
