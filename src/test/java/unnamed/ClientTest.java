/*
 * End-to-end tests that start the MIDlet in a headless MicroEmulator and drive it against an XMPP
 * server on localhost:5222. The tests run in name order and build on each other's client, bob and
 * server state. Helpers run every UI call on the display's serial queue and wait for it to finish.
 * Peer logs in second accounts over a raw socket.
 */
package unnamed;

import static org.junit.Assert.*;

import java.net.Socket;
import java.util.Scanner;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.*;
import org.junit.*;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientTest {
  /**
   * Set only by a_storedData, so the later tests cannot run alone.
   */
  static Client client;
  static Contact bob;

  /**
   * Polls the condition on the UI thread every 100 ms and fails after 101 false checks, about ten
   * seconds.
   */
  static void until(BooleanSupplier ok) throws Exception {
    for(int i = 0; ; i++) {
      // A FutureTask runs only once, so each poll needs a new one.
      FutureTask<Boolean> check = new FutureTask<>(ok::getAsBoolean);
      client.display.callSerially(check);
      if(check.get()) return;
      assertTrue(i < 100);
      Thread.sleep(100);
    }
  }

  /**
   * A String names a ChatScreen field that is read by reflection, an Integer selects that list row
   * and fires List.SELECT_COMMAND, and a Command is fired as given. The displayable argument is
   * always null.
   */
  static void press(Object screen, Object command) throws Exception {
    if(command instanceof String) {
      java.lang.reflect.Field f = ChatScreen.class.getDeclaredField((String) command);
      f.setAccessible(true);
      command = f.get(screen);
    }
    if(command instanceof Integer) ((List) screen).setSelectedIndex((Integer) command, true);
    Command c = command instanceof Command ? (Command) command : List.SELECT_COMMAND;
    FutureTask<?> task = new FutureTask<>(() -> ((CommandListener) screen).commandAction(c, null), null);
    client.display.callSerially(task);
    task.get();
  }

  /**
   * Waits for a screen of the given type, then returns it.
   */
  static <T> T shown(Class<T> type) throws Exception {
    until(() -> type.isInstance(client.display.getCurrent()));
    return (T) client.display.getCurrent();
  }

  /**
   * If the new screen started a thread, waits for it to end before returning.
   */
  static ChatScreen chat(Contact c, String text) throws Exception {
    ChatScreen chat = new ChatScreen(client.display, client, c, text);
    if(chat.thread != null) chat.thread.join();
    return chat;
  }

  /**
   * Raw XMPP client that logs in with jabber:iq:auth, resource peer, then sends presence.
   */
  static class Peer {
    Socket socket;
    Scanner in;

    Peer(String user, String host) throws Exception {
      socket = new Socket("127.0.0.1", 5222);
      // On a timeout, Scanner treats the input as ended, so next fails instead of hanging.
      socket.setSoTimeout(10000);
      in = new Scanner(socket.getInputStream());
      send("<stream:stream to='" + host + "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
        + "><iq type='set' id='a'><query xmlns='jabber:iq:auth'><username>" + user
        + "</username><password>secret</password><resource>peer</resource></query></iq><presence/>");
      next("id='a'");
    }

    void send(String xml) throws Exception {
      socket.getOutputStream().write(xml.getBytes());
    }

    /**
     * The text is a regex. Horizon 0 searches without limit and consumes input up to the match, so
     * expectations must be checked in arrival order.
     */
    void next(String text) {
      assertNotNull(in.findWithinHorizon(text, 0));
    }
  }

  /**
   * Logs alice in, then checks that carol is stored in slot 1, slot 2 is empty and clearing flag 0
   * persists.
   */
  @Test public void a_storedData() throws Exception {
    org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "unnamed.ClientMidlet",
      "--propertiesjad", "target/classes/jajc.jad" });
    client = Core.getInstance().client;
    ConnectionForm form = shown(ConnectionForm.class);
    form.username.setString("alice");
    form.password.setString("secret");
    form.server.setString("localhost");
    press(form, form.cmdSave);
    until(() -> client.isConnected());
    Account carol = Account.loadAccount(0);
    carol.username = "carol";
    carol.server = "gmail.com";
    carol.hostOverride = "localhost";
    carol.store(1);
    ProxyForm proxy = new ProxyForm(client.display, client);
    press(proxy, proxy.cmdSave);
    assertEquals("carol", Account.loadAccount(1).username);
    assertEquals("alice", Account.loadAccount(-1).username);
    assertNull(Account.loadAccount(2));
    SettingsForm settings = new SettingsForm(client.display, client);
    settings.flags.setSelectedIndex(0, false);
    press(settings, settings.cmdSave);
    assertFalse(new Settings().sendOsInfo);
    assertTrue(VersionInfo.getFullVersion().endsWith(" [1]"));
  }

  /**
   * Covers connecting, a failed login, a vCard, presence, messages and version queries.
   */
  @Test public void b_connection() throws Exception {
    Account.reconnect(true, 1);
    until(() -> client.isConnected());
    Account.reconnect(false, 1);
    assertFalse(client.isConnected());
    client.app.account.password = "wrong";
    client.startConnect(1, null);
    until(() -> Alerts.log.toString().contains("Login failed"));
    assertFalse(client.isConnected());
    Peer peer = new Peer("alice", "localhost");
    // The client must load this vCard after reconnecting.
    peer.send("<iq type='set' id='v'><vCard xmlns='vcard-temp'><FN>Al</FN></vCard></iq>");
    peer.next("id='v'");
    Account.reconnect(true, 0);
    Account.reconnect(false, 2);
    until(() -> client.getSelfContact().vcard != null);
    bob = client.findContact("bob@localhost", false);
    peer = new Peer("bob", "localhost");
    peer.send("<presence><show>away</show><status>out</status></presence>");
    until(() -> client.getString(client.roster.indexOf(bob)).equals("bob@localhost - away"));
    peer.send("<message to='alice@localhost'><body>hi</body><active xmlns='" + Client.STATES + "'/></message>");
    // The chat-state message prefixes bob with '* ' and logs the body.
    until(() -> bob.toString().startsWith("* ") && Alerts.log.toString().contains(": hi"));
    peer.send("<iq type='get' id='q' to='alice@localhost/JAJC'><query xmlns='jabber:iq:version'/></iq>");
    peer.next("<name>JAJC</name>");
    client.setSelectedIndex(client.roster.indexOf(bob), true);
    // The client asks with id getver. The reply is stored as 'name P\n', and the trailing
    // unavailable presence sets the status to 0.
    press(client, client.cmdVersion);
    peer.next("id='getver'");
    peer.send("<iq type='result' id='getver' to='alice@localhost/JAJC'><query xmlns='jabber:iq:version'>"
      + "<name>P</name></query></iq><presence type='unavailable'/>");
    until(() -> bob.status == 0 && ((Message) bob.messages.lastElement()).text.equals("name P\n"));
  }

  @Test public void c_chat() throws Exception {
    Peer peer = new Peer("bob", "localhost");
    ChatScreen chat = chat(bob, "");
    peer.send("<presence><status>busy</status></presence>");
    until(() -> "busy".equals(bob.statusText));
    for(String command : "cmdEmote cmdInsertBrackets cmdInsertStatus cmdSmileys".split(" "))
      press(chat, command);
    press(chat, "cmdHistory");
    shown(HistoryForm.class);
    press(chat, "cmdEditor");
    TextEditor editor = shown(TextEditor.class);
    editor.insert("!", editor.size());
    press(editor, editor.cmdOk);
    // This text is what the four insert commands and the editor's '!' leave together.
    assertEquals("/me \u00bb \u00abbusy:-)!", chat.textBox.getString());
    press(chat, "cmdStatus");
    press(shown(StatusPicker.class), 2);
    // Holds triples of start text, command and expected XML, after the status presence. Entries
    // are split on spaces, so none may contain a space.
    String[] sends = ("<show>away</show><status>/me hello cmdSend hello</body><active look cmdHighlight <attention "
      + "x cmdCancel <paused later cmdSaveDraft <paused").split(" ");
    peer.next(sends[0]);
    for(int i = 1; i < sends.length; i += 3) {
      // For example, 'hello' followed by cmdSend must reach the peer as 'hello</body><active'.
      press(chat(bob, sends[i]), sends[i + 1]);
      peer.next(sends[i + 2]);
    }
    assertEquals("(!)look", ((Message) bob.messages.lastElement()).text);
    // Opening bob shows the draft that cmdSaveDraft saved.
    press(client, client.roster.indexOf(bob));
    assertEquals("later", shown(TextBox.class).getString());
    ConferenceForm join = new ConferenceForm("room@conference.example", client.display, client, null, false);
    press(join, join.cmdJoin);
    peer.send("<presence to='room@conference.example/bob'><x xmlns='http://jabber.org/protocol/muc'/></presence>");
    peer.next("from='room@conference.example/bob'");
    chat = chat(client.findContact("room@conference.example", false), "");
    press(chat, "cmdTemplates");
    // Template 0, 'Hello!', goes out as the room subject and adds no room message.
    press(shown(TemplatePicker.class), 0);
    press(chat, "cmdSubject");
    peer.next("<subject>Hello!");
    assertTrue(chat.contact.messages.isEmpty());
    // In offline mode, the message to bob still goes out at once, but the one to help arrives only
    // after help logs in and the client reconnects.
    Settings.getInstance().offlineMode = true;
    press(chat(bob, "direct"), "cmdSend");
    peer.next("direct");
    press(chat(client.findContact("help@help.qd", false), "queued"), "cmdSend");
    Settings.getInstance().offlineMode = false;
    peer = new Peer("help", "help.qd");
    Account.reconnect(true, 0);
    peer.next("queued");
  }

  /**
   * Opens each menu entry, in label and class pairs, and waits for that screen; a List must also
   * have an entry.
   */
  @Test public void d_mainMenu() throws Exception {
    until(() -> client.isConnected());
    bob.draft = "later";
    String[] entries = ("Status StatusForm Account ContactsForm Services AboutForm vCard VCardForm History HistoryForm "
      + "Help TransportForm About InfoForm Theme ColorForm Info TimeForm Conference AlertForm Support ListingForm Archive "
      + "SettingsForm Gateway ProxyForm Colors ConnectionForm Proxy ConferenceForm Transports ArchiveForm Settings "
      + "ThemeForm Profile ServiceForm").split(" ");
    for(int i = 0; i < entries.length; i += 2) {
      press(client, client.cmdMenu);
      List menu = shown(MainMenu.class);
      for(int j = 0; j < menu.size(); j++) if(menu.getString(j).equals(entries[i])) press(menu, j);
      Object screen = shown(Class.forName("unnamed." + entries[i + 1]));
      until(() -> !(screen instanceof List) || ((List) screen).size() > 0);
    }
    press(client, client.cmdMenu);
    List menu = shown(MainMenu.class);
    // When reopened, the menu still selects the last chosen entry.
    assertEquals("Profile", menu.getString(menu.getSelectedIndex()));
    assertNotNull(menu.getImage(0));
    Account.reconnect(false, 0);
    press(menu, 0);
    Thread.sleep(500);
    assertSame(client, client.display.getCurrent());
  }
}
