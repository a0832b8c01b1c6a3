/*
 * Text box for composing a message to one contact, whose commands insert text, open other screens,
 * or end composing. In online mode, sending runs on a background thread through run, which reads
 * the shared fields input, subject, composing and highlighted as set by commandAction. In offline
 * mode, sendMessage is called directly. The constructor also starts run once, while input and
 * subject are still null, so its first pass can only send a chat state.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

public final class ChatScreen
  implements CommandListener, Runnable
{
  /**
   * Still null when the constructor checks it, so only offlineMode decides whether the initial
   * thread starts.
   */
  public Thread thread = null;
  private Display display;
  private Displayable returnScreen;
  private String input, subject;
  public Contact contact;
  private boolean composing = true;
  public Core app = Core.getInstance();
  private Settings settings;
  private Command 
    cmdSend = new Command(Strings.send, Command.OK, 1),
    cmdHistory = new Command(Strings.history, Command.SCREEN, 2),
    cmdTemplates = new Command(Strings.templates, Command.SCREEN, 3),
    cmdEmote = new Command("/me", Command.SCREEN, 4),
    cmdInsertStatus = new Command(Strings.insertStatus, Command.SCREEN, 9),
    cmdSubject = new Command(Strings.subject, Command.SCREEN, 10),
    cmdSaveDraft = new Command(Strings.saveDraft, Command.BACK, 90),
    cmdCancel = new Command(Strings.cancel, Command.SCREEN, 99),
    cmdHighlight = new Command(Strings.highlight, Command.SCREEN,229),
    cmdStatus = new Command(Strings.status, Command.SCREEN,337),
    cmdInsertBrackets = new Command("+ \u00bb...\u00ab", Command.SCREEN, 336);
  private Extras extras;
  public Command 
    cmdEditor = new Command(Strings.editor, Command.SCREEN, 6),
    cmdSmileys = new Command(Strings.smileys, Command.SCREEN, 8);
  private boolean highlighted = false;
  public TextBox textBox;

  public Ticker ticker = null;

  /**
   * Создает новый экземпляр чат окна.
   * @param d объект Display
   * @param returnTo экран, к которому надо вернуться
   * @param c контакт
   */
  public ChatScreen(Display d, Displayable returnTo, Contact c, String start)
  {
    this.textBox = new TextBox(c.toString(), start, 2048, TextField.ANY);
	this.ticker = new Ticker("JAJC");
	this.textBox.setTicker(this.ticker);

	this.contact = c;
	this.display = d;
    settings = Settings.getInstance();

    // Добавление всяких команд

    textBox.addCommand(cmdSend);
    textBox.addCommand(cmdEmote);
    textBox.addCommand(cmdHistory);
    textBox.addCommand(cmdHighlight);
    textBox.addCommand(cmdStatus);
    textBox.addCommand(cmdInsertBrackets);
    
    // Templates are offered for status 4 and above, but the subject command only for exactly 4.
    // Messages to status-4 contacts are not added to the contact's history.
    if(contact.status >= 4) textBox.addCommand(cmdTemplates);
    textBox.addCommand(cmdSaveDraft);
    textBox.addCommand(cmdCancel);
    textBox.addCommand(cmdEditor);
    if(settings.useExtras) {
      extras = Extras.getInstance();
      if(!Extras.isSmileysEnabled()) textBox.addCommand(cmdSmileys);  
    }

    if (contact.status == 4) {
        textBox.addCommand(cmdSubject);
    }
    if(contact.statusText!=null) textBox.addCommand(cmdInsertStatus);
    textBox.setCommandListener(this);
    // This first run has no text or subject. It sends "composing" only if the contact has
    // composingEnabled and settings.sendStates is on; otherwise it sends nothing.
    if(!settings.offlineMode && thread == null){
      thread = new Thread(this);
      thread.start();
    }

    d.setCurrent(textBox);
    this.returnScreen = returnTo;
  }

  public final void commandAction(Command c, Displayable d) {
	input = textBox.getString();
    // Normalizes an empty box to null, so every later check treats a blank box as nothing to send.
    if(input.length()==0) input = null;

    int pos = textBox.getCaretPosition();

    // The current text becomes the contact's draft and input is cleared before the editor takes
    // over.
    if(c == cmdEditor) {
        composing = false;
        contact.draft = input;
        input = null;
        new TextEditor(display, returnScreen, textBox.getCaretPosition(), 1, textBox, contact);
        return;
    } else if(c == cmdSmileys) {
        textBox.insert(Extras.getSmileyText(), textBox.getCaretPosition());
        return;
    } else if(c == cmdEmote) {
        textBox.insert("/me ", 0);
        return;
    } else if(c == cmdInsertStatus) {
        textBox.insert(contact.statusText, textBox.getCaretPosition());
        return;
    }
    if (c == cmdHistory) {
        new HistoryForm(display, display.getCurrent());
        return;
    }
    if (c == cmdTemplates) {
        new TemplatePicker(display, display.getCurrent(), contact, textBox.getCaretPosition(), textBox);
        return;
    }
    // Cancel and Save Draft do not return. They fall through with input null and composing false,
    // so the send path can still emit a "paused" state.
    if(c == cmdCancel) {
        composing = false;
        input = null;
    }
    if(c == cmdSaveDraft) {
        composing = false;
        contact.draft = input;
        input = null;
    }
    if(c == cmdInsertBrackets) {
        textBox.insert("\u00bb \u00ab", pos);
        return;
    }
    if (c == cmdStatus) {
         new StatusPicker(display, returnScreen, contact, input, "none", false, -1);
         input = null;
         return;
    }
    // Send on an empty box does nothing and keeps the screen open.
    if(c == cmdSend && input==null) return;
    // The typed text becomes the subject and the body is cleared. An empty box leaves the subject
    // unchanged.
    if (c == cmdSubject) {
        if(input==null) {
            return;
        } else {
            subject = input;
            input=null;
        }
    }
    // Once set, highlighted stays true for this screen's lifetime. Every later send gets the "(!)"
    // prefix and the true flag.
    if(c == cmdHighlight) {
        highlighted = true;
    }
    
	// Returns to the previous screen at once, while run does the network send on a new thread.
	if(!settings.offlineMode){
		if(display!=null) display.setCurrent(returnScreen);
		new Thread(this).start();
		return;
	}
    else {
        // In offline mode, text for the help contact is queued in an Outbox instead of being sent.
        if(contact.getJid().equals("help@help.qd")) {
            Message m = new Message(10, "help@help.qd", "", input);
            if(input!=null) {
                Outbox outbox = new Outbox();
                outbox.queue(m, input.trim());
                input = null;
            }
            return;
        }
        sendMessage(input, subject);
        display.setCurrent(returnScreen);
    }
  }
  private void sendMessage(String text, String subject){
      String state = null;
      // The current milliseconds, truncated to int, serve as both the local message stamp and the
      // outgoing id.
      String id = String.valueOf( (int)System.currentTimeMillis() );
      if(text != null) {
          text = text.trim();
      }
      if((text!=null) || (subject != null)){
          Message m = new Message(1, app.account.toString(), subject, text);
          if(highlighted) {
              m.text = "(!)" + m.text;
          }
          m.stamp = id;
          if(contact.status != 4) {
              contact.addMessage(m);
              state = "active";
          }
      } else {
          // When there is no text or subject, the state is "composing" while editing continues, or
          // "paused" after the screen was left.
          if(contact.composingEnabled) state = composing ? "composing" : "paused";
      }
      // With sendStates off, the state is dropped. A call with no text and no subject then sends
      // nothing.
      if(!settings.sendStates) state = null;
      try {
      if(text==null && subject==null &&
            state==null) return;
      // The contact's statusText is overwritten with the sent text, or with null when only a state
      // goes out.
      contact.statusText = text;
      if(!highlighted) {
        app.client.sendMessage(contact, id, text, subject, state, false);
        // The draft is cleared only when real text was sent.
        if(text != null) contact.draft = null;
      }
      else if (highlighted) {
        app.client.sendMessage(contact, id, text, subject, state, true);
        if(text != null) contact.draft = null;
        }
      } catch (Exception e) {}

  }
  /**
   * Same sending rules as sendMessage, but it uses the fields untrimmed.
   * The RosterForm refresh is skipped when the return screen is another type.
   */
  public final void run() {
    String state = null;
	String id = String.valueOf( (int)System.currentTimeMillis() );
	if((input!=null) || (subject != null)){
		Message m = new Message(1, 
			app.account.toString(), subject, input);
		if(highlighted) m.text = "(!)" + m.text;
		m.stamp = id;
        if(contact.status != 4) {
            contact.addMessage(m);
            state = "active";
        }
    } else {
        if(contact.composingEnabled) state = composing ? "composing" : "paused";
    }
    if(!settings.sendStates) state = null;
    try {
    if(input!=null || subject!=null ||
                     state!=null) {
    // Mirrors sendMessage's rule: statusText takes the raw input, and the draft is cleared only
    // after text was sent.
    contact.statusText = input;
    if(!highlighted) {
        app.client.sendMessage(contact, id, input, subject, state, false);
        if(input != null) contact.draft = null;
    }
    else if (highlighted) {
        app.client.sendMessage(contact, id, input, subject, state, true);
        if(input != null) contact.draft = null;
        }
    }
    } catch(Exception e){}
    try {
      ((RosterForm) returnScreen).refresh();
    } catch(Exception e){}
  }
}
