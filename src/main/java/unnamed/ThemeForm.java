/*
 * Lets the user pick a font size. The choice is stored and saved, then the client is reset before
 * going back.
 */
package unnamed;

import javax.microedition.lcdui.*;

class ThemeForm extends BaseForm {
  /**
   * Kept in Strings.fontSizes order.
   */
  static final int[] sizes = { Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE };
  ThemeForm(Display d, Displayable returnTo) {
    super(Strings.themeItem, d, returnTo);
    lines = Strings.fontSizes;
    show();
  }
  void select(int index) {
    Settings settings = Settings.getInstance();
    settings.fontSize = sizes[index];
    settings.save();
    Core.getInstance().client.reset();
    back();
  }
}
