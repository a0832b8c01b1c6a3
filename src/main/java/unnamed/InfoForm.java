/*
 * Shows the platform name, free and total heap memory and the connection state, all read when the
 * form is built.
 */
package unnamed;

import javax.microedition.lcdui.Display;

class InfoForm extends BaseForm {
  InfoForm(Display d) {
    super(Strings.infoItem, d, null);
    Runtime r = Runtime.getRuntime();
    lines = new String[] { Settings.getOsName(), r.freeMemory() + "/" + r.totalMemory(),
      Core.getInstance().client.isConnected() ? "Online" : "Offline" };
    show();
  }
}
