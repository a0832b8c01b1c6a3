/*
 * Edits the settings flags and the retry count and saves them on Save; any command returns to
 * returnScreen.
 */
package unnamed;

import javax.microedition.lcdui.*;

class SettingsForm extends Form implements CommandListener {
  Display display;
  Displayable returnScreen;
  Settings settings = Settings.getInstance();
  ChoiceGroup flags = new ChoiceGroup(null, Choice.MULTIPLE, Strings.flagNames, null);
  TextField retries = new TextField("Retries", "" + settings.retries, 2, TextField.NUMERIC);
  Command cmdSave;
  SettingsForm(Display d, Displayable returnTo) {
    super(Strings.settingsItem);
    display = d;
    returnScreen = returnTo;
    flags.setSelectedFlags(settings.flags());
    append(flags);
    append(retries);
    cmdSave = BaseForm.open(this, d, "Save");
  }
  public void commandAction(Command c, Displayable d) {
    if(c == cmdSave) {
      boolean[] f = settings.flags();
      // The array from flags() gives getSelectedFlags one slot per choice, and the choice order
      // must match flags().
      flags.getSelectedFlags(f);
      settings.setFlags(f);
      // An empty field keeps the old retry count.
      if(retries.size() > 0) settings.retries = Integer.parseInt(retries.getString());
      settings.save();
    }
    display.setCurrent(returnScreen);
  }
}
