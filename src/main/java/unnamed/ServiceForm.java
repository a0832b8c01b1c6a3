/*
 * Browses the items of the account's server, with no node.
 */
package unnamed;

import javax.microedition.lcdui.*;

class ServiceForm extends ListingForm {
  ServiceForm(Display d, Displayable returnTo) {
    super(d, returnTo, Strings.servicesItem, Core.getInstance().account.server, null, false);
  }
}
