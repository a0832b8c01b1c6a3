/*
 * Reuses SmileyPicker, handing it the fixed template texts and the Templates title instead of
 * smileys.
 */
package unnamed;

import javax.microedition.lcdui.*;

class TemplatePicker extends SmileyPicker {
  TemplatePicker(Display d, Displayable returnTo, Contact c, int caret, TextBox box) {
    super(Strings.templates, Strings.templateTexts, d, returnTo, caret, box);
  }
}
