/*
 * Lists roster contacts that have an unsent draft and reopens a chat with the chosen one, passing
 * that draft along.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.*;

class ArchiveForm extends BaseForm {
  Vector drafts = new Vector();
  ArchiveForm(Display d, Displayable returnTo) {
    super(Strings.archiveItem, d, returnTo);
    show();
  }
  void fill() {
    // drafts is rebuilt on every fill so that its indexes stay aligned with the list rows that
    // select receives.
    drafts.removeAllElements();
    for(int i = 0; i < Core.getInstance().client.roster.size(); i++) {
      Contact c = (Contact) Core.getInstance().client.roster.elementAt(i);
      if(c.draft == null) continue;
      drafts.addElement(c);
      append(c.jid + ": " + c.draft, null);
    }
  }
  void select(int index) {
    Contact c = (Contact) drafts.elementAt(index);
    new ChatScreen(display, Core.getInstance().client, c, c.draft);
  }
}
