/*
 * Plain holder for a menu row's label, id and icon index.
 */
package unnamed;

class MenuItem {
  String label;
  int id, icon;
  MenuItem(String label, int id, int icon) {
    this.label = label;
    this.id = id;
    this.icon = icon;
  }
}
