/*
 * Lists the given strings, inserts the chosen one into the text box at the caret position saved
 * when the picker opened, then returns.
 */
package unnamed;

import javax.microedition.lcdui.*;

class SmileyPicker extends BaseForm {
  int caret;
  TextBox box;
  SmileyPicker(String title, String[] items, Display d, Displayable returnTo, int caret, TextBox box) {
    super(title, d, returnTo);
    lines = items;
    this.caret = caret;
    this.box = box;
    show();
  }
  void select(int index) {
    box.insert(lines[index], caret);
    back();
  }
}
