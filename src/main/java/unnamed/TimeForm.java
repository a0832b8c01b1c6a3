/*
 * Shows one line with the current date and time, captured when the form is built.
 */
package unnamed;

import java.util.Date;
import javax.microedition.lcdui.*;

class TimeForm extends BaseForm {
  TimeForm(Display d, Displayable returnTo) {
    super(Strings.timeItem, d, returnTo);
    lines = new String[] { new Date().toString() };
    show();
  }
}
