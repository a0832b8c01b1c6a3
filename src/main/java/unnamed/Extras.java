/*
 * Holds the smiley strings; the default smiley is the first one, and whether smileys are on comes
 * from Settings.
 */
package unnamed;

class Extras {
  static Extras instance = new Extras();
  String[] smileys = { ":-)", ";-)", ":-(", ":-D", ":-P", "8-)" };
  static Extras getInstance() { return instance; }
  static boolean isSmileysEnabled() { return Settings.getInstance().smileys; }
  static String getSmileyText() { return instance.smileys[0]; }
}
