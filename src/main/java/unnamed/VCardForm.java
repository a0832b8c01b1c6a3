/*
 * Shows a vCard stanza as one 'name: text' line per child element, so an FN child holding Al
 * becomes 'FN: Al'.
 */
package unnamed;

import javax.microedition.lcdui.*;

class VCardForm extends BaseForm {
  Stanza vcard;
  VCardForm(Display d, Displayable returnTo, Stanza vcard) {
    super(Strings.vcardItem, d, returnTo);
    this.vcard = vcard;
    show();
  }
  void fill() {
    for(int i = 0; i < vcard.children.size(); i++) {
      Stanza field = (Stanza) vcard.children.elementAt(i);
      append(field.name + ": " + field.text, null);
    }
  }
}
