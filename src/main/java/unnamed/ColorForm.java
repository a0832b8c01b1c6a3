package unnamed;

import javax.microedition.lcdui.*;

class ColorForm extends BaseForm {
  ColorForm(Display d, Displayable returnTo) {
    super(Strings.colorItem, d, returnTo);
    lines = new String[] { "isColor " + d.isColor(), "numColors " + d.numColors(),
      "numAlphaLevels " + d.numAlphaLevels() };
    show();
  }
}
