/*
 * Records every notice in a shared log and pops up an Alert unless one is already on screen.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.*;

class Alerts {
  static Vector log = new Vector();
  static void showNotice(String title, String text) {
    log.addElement(title + ": " + text);
    Display d = Core.getInstance().client.display;
    // Checking the current screen keeps a burst of notices from stacking alerts; the later ones
    // stay only in the log, which AlertForm shows.
    if(!(d.getCurrent() instanceof Alert)) d.setCurrent(new Alert(title, text, null, AlertType.INFO));
  }
}
