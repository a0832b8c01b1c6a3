/*
 * Lists the roster contacts whose JID contains no '@'.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.*;

class TransportForm extends BaseForm {
  TransportForm(Display d, Displayable returnTo) {
    super(Strings.transportsItem, d, returnTo);
    show();
  }
  void fill() {
    Vector roster = Core.getInstance().client.roster;
    for(int i = 0; i < roster.size(); i++) {
      Contact c = (Contact) roster.elementAt(i);
      // For example, 'icq.localhost' is listed but 'bob@localhost' is not.
      if(c.jid.indexOf('@') < 0) append(c.toString(), null);
    }
  }
}
