/*
 * Builds the main menu list. Entries that need a live connection are added only when the client is
 * connected. Each entry carries an id that onSelect dispatches through a switch to open a form or
 * act directly. The selected position is restored from and saved to Settings.menuPositions[0], so
 * reopening the menu lands on the last choice.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class MainMenu extends ListMenu {
    
    public Settings settings;
    public Core app = Core.getInstance();
    public ImageSet iconSet = ImageSet.get();
    public ImageCache imageCache = ImageCache.get();
    
    public MainMenu(final Display display, final Displayable backScreen) {
        super(Strings.mainTitle, ImageSet.get(), ImageCache.get());
        settings = Settings.getInstance();
        final boolean connected;
        // Connection state is read once here, so the entry list does not change if the connection
        // drops while the menu is open.
        if(connected = app.client.isConnected()){
        	// The second argument is the id that onSelect switches on; the shown label plays no
        	// part in what opens.
        	addItem(Strings.statusItem, 1, 21);
        }
        if(connected) addItem(Strings.accountItem, 2, 19);
        if(connected) addItem(Strings.servicesItem, 3, 17);
        if(connected) addItem(Strings.transportsItem, 4, 68);
        addItem(Strings.settingsItem, 14, 48);
        if(connected) addItem(Strings.vcardItem, 5, 1);
        if(connected) addItem(Strings.historyItem, 6, 1);
        addItem(Strings.archiveItem,0,36);
        if(settings.showBookmarks) addItem(Strings.profileItem,7, 35);
        addItem(Strings.helpItem, 8, 3);
        if(settings.showServices) addItem(Strings.aboutItem, 15, 3);
        addItem(Strings.gatewayItem, 11, 37);
        addItem(Strings.colorItem, 12, 36);
        addItem(Strings.themeItem, 13, 23);
        addItem(Strings.infoItem, 19, 49);
        if(connected && settings.showConferences)
        	addItem(Strings.conferenceItem, 10, 52);
        // The time entry appears only for accounts whose server starts with "gmail.com", and only
        // while connected.
        if(app.account.isGmail() && connected)
        	addItem(Strings.timeItem, 18, 32);
        addItem(Strings.proxyItem, 9, 16);
        addItem(Strings.pickerItem, 21, 21);
        addItem(Strings.listingItem, 22, 4);
        // Restores the position saved by onSelect in an earlier menu.
        setSelectedIndex(Settings.getInstance().menuPositions[0]);
        
        attach(display);
        returnScreen = backScreen;
    }
    
    public final void onSelect() {
        clearItems();
        final boolean connected = app.client.isConnected();
        MenuItem item = getSelectedItem();
        // With no selected item, the method returns before the position is saved.
        if (item == null) return;
        int optId = item.id;
        // Saves the position for the next MainMenu, before any case returns.
        Settings.getInstance().menuPositions[0] = lastIndex;
        switch (optId) {
            case 0:
                new SettingsForm(display, returnScreen);
                return;
            case 1:
                // Connection is checked again at selection time, since the list was built from an
                // earlier state.
                if(connected)
                    new StatusForm(display, null, null, false);
                return;
            case 2:
                if (connected)
                    new ContactsForm(display, returnScreen);
                return;
            case 3:
                if (connected)
                    new AboutForm(display);
                return;
            case 4:
                if (connected)
                    new ArchiveForm(display, returnScreen);
                return;
            case 5:
            	if(!connected) return;
            	final Contact c = app.client.getSelfContact();
            	// Opens the own vCard when one is loaded; otherwise it shows only the nick and JID
            	// in a notice.
            	if(c.vcard != null){
            		new VCardForm(display, returnScreen, c.vcard);
            		return;
            	}
                Alerts.showNotice(c.nick, c.getJid());
            return;
            case 6:
                new HistoryForm(display, returnScreen);
                return;
            case 7:
                new ServiceForm(display, returnScreen);
                return;
            case 8:
            	new TransportForm(display, returnScreen);
            	return;
            case 9:
                new ConferenceForm(null, display, app.client, null, false);
                return;
            case 10:
            	new AlertForm(display);
            	return;
            case 11:
                new ProxyForm(display, returnScreen);
                return;
            case 12:
                new ConnectionForm(display, app.client);
                return;
            case 13:
            	new ColorForm(display, returnScreen);
            	return;
            case 14:
            	new ThemeForm(display, returnScreen);
            	return;
            case 15:
            	new InfoForm(display);
            	return;
            case 18:
                // Sends a presence stanza built by PresenceFactory without opening any screen.
                app.client.sender.send(PresenceFactory.create());
                return;
            case 19:
                new TimeForm(display, returnScreen);
                return;
            case 21:
                // Shows the connect message, then asks the client to refresh everything.
                app.client.showInfo(Strings.connectMsg);
                app.client.refreshAll();
                return;
            case 22:
                new ListingForm(display, returnScreen, "JAJC Support", "support@conference.example", null, false);
                return;

        }
    }
}
