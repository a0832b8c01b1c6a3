/*
 * Builds presence stanzas; show and text hold the user's own presence, which create() reuses, for
 * example at login.
 */
package unnamed;

class PresenceFactory {
  static final String[] shows = { "online", "chat", "away", "xa", "dnd" };
  static String show = "online", text;
  static Stanza create() { return create(null, show, text, Core.getInstance().account.getPriority()); }
  static Stanza create(String to, String show, String text, int priority) {
    Stanza p = new Stanza("presence");
    p.setAttr("to", to);
    // The default show, online, is omitted; create(null, "away", "brb", 5) gives show away, status
    // brb and priority 5.
    if(!show.equals("online")) p.add("show", show);
    if(text != null) p.add("status", text);
    if(priority >= 0) p.add("priority", "" + priority);
    return p;
  }
}
