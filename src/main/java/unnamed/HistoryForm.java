/*
 * Lists every stored message of every known contact as sender and text, including contacts that
 * are not on the roster.
 */
package unnamed;

import java.util.Enumeration;
import javax.microedition.lcdui.*;

class HistoryForm extends BaseForm {
  HistoryForm(Display d, Displayable returnTo) {
    super(Strings.historyItem, d, returnTo);
    show();
  }
  void fill() {
    // Hashtable enumeration order is not defined, so contacts appear in no fixed order.
    for(Enumeration e = Core.getInstance().client.contacts.elements(); e.hasMoreElements(); ) {
      Contact c = (Contact) e.nextElement();
      for(int i = 0; i < c.messages.size(); i++) {
        Message m = (Message) c.messages.elementAt(i);
        append(m.from + ": " + m.text, null);
      }
    }
  }
}
