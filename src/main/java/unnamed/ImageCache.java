package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Cuts 16 by 16 icons out of the shared icon strip on first use and keeps them for later calls.
 */
class ImageCache {
  static ImageCache instance = new ImageCache();
  Image[] icons = new Image[256];
  static ImageCache get() { return instance; }
  Image getIcon(int index) {
    // Icon n starts at x = n * 16, so icon 3 is taken from x 48.
    if(icons[index] == null)
      icons[index] = Image.createImage(ImageSet.get().strip, index * 16, 0, 16, 16, Sprite.TRANS_NONE);
    return icons[index];
  }
}
