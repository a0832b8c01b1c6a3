/*
 * Picks the user's own presence show, keeping the current status text and the account priority.
 */
package unnamed;

import javax.microedition.lcdui.*;

class StatusForm extends StatusPicker {
  StatusForm(Display d, Displayable returnTo, Contact c, boolean flag) {
    super(d, returnTo, c, PresenceFactory.text, "none", flag, Core.getInstance().account.getPriority());
  }
}
