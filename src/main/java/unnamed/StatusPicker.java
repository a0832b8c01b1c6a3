/*
 * Lists the presence show values and sends the chosen one, directed to a contact if one was given,
 * otherwise without an addressee.
 */
package unnamed;

import javax.microedition.lcdui.*;

class StatusPicker extends BaseForm {
  Contact contact;
  String text;
  int priority;
  StatusPicker(Display d, Displayable returnTo, Contact c, String text, String show, boolean flag,
      int priority) {
    super(Strings.status, d, returnTo);
    contact = c;
    this.text = text;
    this.priority = priority;
    lines = PresenceFactory.shows;
    show();
  }
  void select(int index) {
    String show = lines[index];
    if(contact == null) {
      // Only the user's own presence is remembered, so login sends it again after a reconnect.
      PresenceFactory.show = show;
      PresenceFactory.text = text;
    }
    Core.getInstance().client.sender.send(
      PresenceFactory.create(contact == null ? null : contact.jid, show, text, priority));
    back();
  }
}
