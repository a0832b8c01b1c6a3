/*
 * Loads the icon strip resource once; if loading fails, strip stays null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

class ImageSet {
  static ImageSet instance = new ImageSet();
  Image strip;
  ImageSet() {
    try { strip = Image.createImage("/icons.png"); } catch(Exception e) {}
  }
  static ImageSet get() { return instance; }
}
