/*
 * Edits a copy of another text box's text under the contact's title. OK writes the text back, and
 * any command returns to that box.
 */
package unnamed;

import javax.microedition.lcdui.*;

class TextEditor extends TextBox implements CommandListener {
  Display display;
  TextBox box;
  Command cmdOk;
  TextEditor(Display d, Displayable returnTo, int caret, int mode, TextBox box, Contact c) {
    super(c.toString(), box.getString(), box.getMaxSize(), TextField.ANY);
    display = d;
    this.box = box;
    cmdOk = BaseForm.open(this, d, "OK");
  }
  public void commandAction(Command c, Displayable d) {
    if(c == cmdOk) box.setString(getString());
    display.setCurrent(box);
  }
}
