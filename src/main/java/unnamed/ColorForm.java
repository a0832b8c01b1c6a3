/*
 * Lists what the display reports: colour support, the number of colours and the number of alpha
 * levels.
 */
package unnamed;

import javax.microedition.lcdui.*;

class ColorForm extends BaseForm {
  ColorForm(Display d, Displayable returnTo) {
    super(Strings.colorItem, d, returnTo);
    lines = new String[] { "Color " + d.isColor(), "Colors " + d.numColors(), "Alpha " + d.numAlphaLevels() };
    show();
  }
}
