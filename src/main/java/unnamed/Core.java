/*
 * Shared singleton through which every screen reaches the midlet, the client and the account.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

class Core {
  static Core instance = new Core();
  MIDlet midlet;
  Client client;
  Account account;
  static Core getInstance() { return instance; }
}
