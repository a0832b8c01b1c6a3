/*
 * Lists roster contacts by their labels and opens a chat when one is selected; it adds Menu and
 * version-query commands to the base list commands.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.*;

class RosterForm extends BaseForm {
  Vector roster = new Vector();
  /**
   * Set by anything that changes contacts; refresh rebuilds the list only when this is set.
   */
  boolean rosterDirty;
  Command cmdMenu = new Command("Menu", Command.SCREEN, 2),
    cmdVersion = new Command(Strings.versionLabel, Command.SCREEN, 3);
  RosterForm(Display d) {
    super("Roster", d, null);
    addCommand(cmdMenu);
    addCommand(cmdVersion);
  }
  void fill() {
    for(int i = 0; i < roster.size(); i++) append(roster.elementAt(i).toString(), null);
  }
  void select(int index) {
    Contact c = (Contact) roster.elementAt(index);
    c.unread = false;
    // unread is cleared here, but the row label changes only at the next rebuild.
    new ChatScreen(display, this, c, c.draft == null ? "" : c.draft);
  }
  public void commandAction(Command c, Displayable d) {
    if(c == cmdMenu) new MainMenu(display, this);
    else if(c != cmdVersion) super.commandAction(c, d);
    else if(size() > 0) {
      Contact to = (Contact) roster.elementAt(getSelectedIndex());
      // The query goes to the full JID when a resource is known, otherwise to the bare JID.
      Core.getInstance().client.sender.send(
        VersionHandler.buildQuery(to.resource == null ? to.jid : to.jid + '/' + to.resource));
    }
  }
  void refresh() {
    if(!rosterDirty) return;
    rosterDirty = false;
    reset();
  }
}
