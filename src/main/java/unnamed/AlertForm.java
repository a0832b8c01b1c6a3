/*
 * Lists every logged notice, copied from Alerts.log when the form is built, so later notices do
 * not appear.
 */
package unnamed;

import javax.microedition.lcdui.Display;

class AlertForm extends BaseForm {
  AlertForm(Display d) {
    super("Notices", d, null);
    lines = new String[Alerts.log.size()];
    Alerts.log.copyInto(lines);
    show();
  }
}
