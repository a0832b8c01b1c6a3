/*
 * Edits the account's host override and port and stores them to record 0 on Save; any command then
 * returns to returnScreen.
 */
package unnamed;

import javax.microedition.lcdui.*;

class ProxyForm extends Form implements CommandListener {
  Display display;
  Displayable returnScreen;
  Account account = Core.getInstance().account;
  TextField host = new TextField("Host", account.hostOverride, 64, TextField.ANY),
    port = new TextField("Port", "" + account.port, 5, TextField.NUMERIC);
  Command cmdSave;
  ProxyForm(Display d, Displayable returnTo) {
    super(Strings.proxyItem);
    display = d;
    returnScreen = returnTo;
    append(host);
    append(port);
    cmdSave = BaseForm.open(this, d, "Save");
  }
  public void commandAction(Command c, Displayable d) {
    if(c == cmdSave) {
      account.hostOverride = host.getString();
      // An empty port field keeps the old port; the numeric field accepts at most five characters.
      if(port.size() > 0) account.port = Integer.parseInt(port.getString());
      account.store(0);
    }
    display.setCurrent(returnScreen);
  }
}
