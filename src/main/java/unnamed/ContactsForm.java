/*
 * Lists each roster JID, followed by its presence status text when one was received.
 */
package unnamed;

import javax.microedition.lcdui.*;

class ContactsForm extends BaseForm {
  ContactsForm(Display d, Displayable returnTo) {
    super("Contacts", d, returnTo);
    show();
  }
  void fill() {
    for(int i = 0; i < Core.getInstance().client.roster.size(); i++) {
      Contact c = (Contact) Core.getInstance().client.roster.elementAt(i);
      append(c.jid + (c.statusText == null ? "" : " " + c.statusText), null);
    }
  }
}
