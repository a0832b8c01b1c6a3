/*
 * Edits the saved account's username, password, server, resource and the SSL and auto-login flags,
 * then saves them to record 0 and reconnects.
 */
package unnamed;

import javax.microedition.lcdui.*;

class ConnectionForm extends Form implements CommandListener {
  Client client;
  /**
   * The field initialisers read Core's account, so it must be set before this form is built, as
   * startApp does for a new account.
   */
  Account account = Core.getInstance().account;
  TextField username = new TextField("Username", account.username, 64, TextField.ANY),
    password = new TextField("Password", account.password, 64, TextField.PASSWORD),
    server = new TextField("Server", account.server, 64, TextField.ANY),
    resource = new TextField("Resource", account.resource, 64, TextField.ANY);
  ChoiceGroup options = new ChoiceGroup(null, Choice.MULTIPLE, Strings.options, null);
  Command cmdSave;
  ConnectionForm(Display d, Client client) {
    super(Strings.accountItem);
    this.client = client;
    append(username);
    append(password);
    append(server);
    append(resource);
    append(options);
    // Option index 0 is SSL and index 1 is auto-login, the same indexes that are read back on
    // save.
    options.setSelectedFlags(new boolean[] { account.useSsl, account.autoLogin });
    cmdSave = BaseForm.open(this, d, "Save");
  }
  public void commandAction(Command c, Displayable d) {
    // Any command returns to the roster; only Save writes the fields back and triggers a
    // reconnect.
    client.display.setCurrent(client);
    if(c != cmdSave) return;
    account.username = username.getString();
    account.password = password.getString();
    account.server = server.getString();
    account.resource = resource.getString();
    account.useSsl = options.isSelected(0);
    account.autoLogin = options.isSelected(1);
    account.store(0);
    Account.reconnect(true, 0);
  }
}
