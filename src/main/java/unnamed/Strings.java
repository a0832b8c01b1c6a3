/*
 * Holds the program's fixed user-interface texts as static constants: single labels for commands,
 * titles and main menu entries, plus arrays for list contents. The tests find main menu entries by
 * these labels, character for character.
 */
package unnamed;

class Strings {
  static final String
    send = "Send", history = "History", templates = "Templates", insertStatus = "Insert status",
    subject = "Subject", saveDraft = "Save draft", cancel = "Cancel", highlight = "Highlight",
    status = "Status", editor = "Editor", smileys = "Smileys", versionError = "Version error",
    versionLabel = "Version", buildName = "MIDP 2.0", mainTitle = "Menu",
    statusItem = "Status", accountItem = "Account", servicesItem = "Services",
    transportsItem = "Transports", settingsItem = "Settings", vcardItem = "vCard",
    historyItem = "History", archiveItem = "Archive", profileItem = "Profile", helpItem = "Help",
    aboutItem = "About", gatewayItem = "Gateway", colorItem = "Colors", themeItem = "Theme",
    infoItem = "Info", conferenceItem = "Conference", timeItem = "Time", proxyItem = "Proxy",
    pickerItem = "Reconnect", listingItem = "Support", connectMsg = "Connecting...";
  /**
   * The tests rely on array order: they clear settings flag 0 and expect sendOsInfo false, and
   * they pick template 0 expecting 'Hello!'.
   */
  static final String[] states = { "offline", "away", "online", "", "room" },
    flagNames = { "Send OS info", "Extras", "Chat states", "Bookmarks", "Services",
      "Conferences", "Offline mode", "Smileys" },
    options = { "SSL", "Auto login" },
    fontSizes = { "Small", "Medium", "Large" },
    templateTexts = { "Hello!", "Call you later.", "Thanks!" };
}
