/*
 * Base for simple list screens: subclasses set lines or override fill and select, and show
 * rebuilds the rows and makes the list current. The Back command returns to returnScreen, or to
 * the roster when none was given. open is a separate helper that adds OK and Back commands to a
 * Form and displays it.
 */
package unnamed;

import javax.microedition.lcdui.*;

class BaseForm extends List implements CommandListener {
  Display display;
  Displayable returnScreen;
  Command cmdBack = new Command("Back", Command.BACK, 1);
  String[] lines = {};
  BaseForm(String title, Display d, Displayable returnTo) {
    super(title, IMPLICIT);
    display = d;
    returnScreen = returnTo;
    addCommand(cmdBack);
    setCommandListener(this);
  }
  void fill() {
    for(int i = 0; i < lines.length; i++) append(lines[i], null);
  }
  void select(int index) {}
  void reset() {
    // The rebuild is queued with callSerially so it runs on the UI thread after pending events,
    // which lets the client's reader thread trigger a redraw.
    display.callSerially(new Runnable() {
      public void run() {
        deleteAll();
        fill();
        // Every row gets the font size chosen in Settings.
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Settings.getInstance().fontSize);
        for(int i = 0; i < size(); i++) setFont(i, f);
      }
    });
  }
  void show() {
    reset();
    display.setCurrent(this);
  }
  static Command open(Screen screen, Display d, String ok) {
    Command c = new Command(ok, Command.OK, 1);
    screen.addCommand(c);
    screen.addCommand(new Command("Back", Command.BACK, 2));
    // The cast requires the screen to implement CommandListener; the returned OK command is what
    // the caller compares against in its own commandAction.
    screen.setCommandListener((CommandListener) screen);
    d.setCurrent(screen);
    return c;
  }
  void back() { display.setCurrent(returnScreen == null ? Core.getInstance().client : returnScreen); }
  public void commandAction(Command c, Displayable d) {
    // The size check keeps an empty list from calling select without a valid index.
    if(c == SELECT_COMMAND && size() > 0) select(getSelectedIndex());
    else if(c == cmdBack) back();
  }
}
