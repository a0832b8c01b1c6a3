/*
 * Sets up the shared state at start: the roster screen and the saved account go into Core, a
 * missing account opens the account form instead, and an account with auto-login connects at once.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class ClientMidlet extends MIDlet {
  protected void startApp() {
    Core app = Core.getInstance();
    app.midlet = this;
    app.client = new Client(Display.getDisplay(this));
    app.account = Account.loadAccount(0);
    if(app.account == null) {
      app.account = new Account();
      new ConnectionForm(app.client.display, app.client);
      return;
    }
    app.client.show();
    if(app.account.autoLogin) Account.reconnect(true, 0);
  }
  protected void pauseApp() {}
  /**
   * Destroying the app first sends unavailable presence and closes the stream.
   */
  protected void destroyApp(boolean unconditional) { Core.getInstance().client.disconnect(null); }
}
