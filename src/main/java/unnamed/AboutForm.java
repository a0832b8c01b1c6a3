/*
 * Shows a fixed list of the client's name, full version and homepage, built once at construction.
 */
package unnamed;

import javax.microedition.lcdui.Display;

class AboutForm extends BaseForm {
  AboutForm(Display d) {
    super(Strings.aboutItem, d, null);
    lines = new String[] { VersionInfo.getClientName(), VersionInfo.getFullVersion(), VersionInfo.getHomepage() };
    show();
  }
}
