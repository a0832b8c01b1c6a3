/*
 * Base for icon menus: items mirrors the list rows so that a selection maps to its MenuItem, which
 * is stored with its index before the subclass's onSelect runs.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.*;

abstract class ListMenu extends List implements CommandListener {
  Display display;
  Displayable returnScreen;
  int lastIndex;
  Vector items = new Vector();
  ImageCache icons;
  MenuItem selected;
  ListMenu(String title, ImageSet iconSet, ImageCache icons) {
    super(title, IMPLICIT);
    this.icons = icons;
    addCommand(new Command("Back", Command.BACK, 1));
    setCommandListener(this);
  }
  abstract void onSelect();
  void addItem(String label, int id, int icon) {
    items.addElement(new MenuItem(label, id, icon));
    // Rows and items must only be added here so the two stay aligned.
    append(label, icons.getIcon(icon));
  }
  void setSelectedIndex(int index) {
    if(index < size()) setSelectedIndex(index, true);
  }
  void attach(Display d) {
    display = d;
    // display must be set here before any command arrives, because commandAction uses it.
    d.setCurrent(this);
  }
  MenuItem getSelectedItem() { return selected; }
  void clearItems() {
    items.removeAllElements();
    deleteAll();
  }
  public void commandAction(Command c, Displayable d) {
    // Every command first returns to returnScreen, and only the select command goes on.
    display.setCurrent(returnScreen);
    if(c != SELECT_COMMAND) return;
    lastIndex = getSelectedIndex();
    selected = (MenuItem) items.elementAt(lastIndex);
    onSelect();
  }
}
