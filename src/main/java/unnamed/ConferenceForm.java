/*
 * Asks for a room JID and a nickname, and joins the room by sending presence with the MUC
 * extension to room/nick. The room contact is marked with status 4, so dispatch ignores its
 * presence and sendMessage uses groupchat.
 */
package unnamed;

import javax.microedition.lcdui.*;

class ConferenceForm extends Form implements CommandListener {
  Client client;
  TextField room, nick;
  Command cmdJoin;
  ConferenceForm(String room, Display d, Client client, String nick, boolean flag) {
    super(Strings.conferenceItem);
    this.client = client;
    append(this.room = new TextField("Room", room, 128, TextField.ANY));
    append(this.nick = new TextField("Nick", nick == null ? Core.getInstance().account.username : nick,
      64, TextField.ANY));
    cmdJoin = BaseForm.open(this, d, "Join");
  }
  public void commandAction(Command c, Displayable d) {
    // Any command returns to the roster first, and only Join goes on. For room r@c and nick me the
    // presence goes to r@c/me.
    client.display.setCurrent(client);
    if(c != cmdJoin) return;
    client.findContact(room.getString(), true).setStatusCode(4);
    Stanza p = PresenceFactory.create(room.getString() + '/' + nick.getString(), "online", null, -1);
    p.setChildNs("x", "http://jabber.org/protocol/muc");
    client.sender.send(p);
    client.rosterDirty = true;
    client.refresh();
  }
}
