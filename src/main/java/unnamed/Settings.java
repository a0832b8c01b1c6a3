/*
 * Lazily created singleton of user settings, loaded from record 0 of the settings store and saved
 * back there. The record holds retries, then font size, then the eight flags in flags() order.
 * flags() and setFlags must keep the same order as each other and as the form's choice names.
 */
package unnamed;

import java.io.*;
import javax.microedition.lcdui.Font;

class Settings {
  static Settings instance;
  int retries = 3, fontSize = Font.SIZE_MEDIUM;
  boolean sendOsInfo = true, useExtras = true, sendStates = true, showBookmarks = true,
    showServices = true, showConferences = true, offlineMode, smileys;
  int[] menuPositions = new int[1];
  Settings() {
    DataInputStream in = DataStore.open("settings", 0);
    // If a read fails, including when no record is stored, fields not yet read keep their
    // defaults; the flags are applied only if all eight were read.
    try {
      retries = in.readInt();
      fontSize = in.readInt();
      boolean[] f = flags();
      for(int i = 0; i < f.length; i++) f[i] = in.readBoolean();
      setFlags(f);
    } catch(Exception e) {}
  }
  static Settings getInstance() {
    if(instance == null) instance = new Settings();
    return instance;
  }
  void save() {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    try {
      out.writeInt(retries);
      out.writeInt(fontSize);
      boolean[] f = flags();
      for(int i = 0; i < f.length; i++) out.writeBoolean(f[i]);
    } catch(IOException e) {}
    DataStore.write("settings", 0, bytes.toByteArray());
  }
  boolean[] flags() {
    return new boolean[] { sendOsInfo, useExtras, sendStates, showBookmarks, showServices,
      showConferences, offlineMode, smileys };
  }
  void setFlags(boolean[] f) {
    sendOsInfo = f[0]; useExtras = f[1]; sendStates = f[2]; showBookmarks = f[3];
    showServices = f[4]; showConferences = f[5]; offlineMode = f[6]; smileys = f[7];
  }
  static String getSetting(String name, String def) {
    // Returns the application property, or def when it is absent.
    String value = Core.getInstance().midlet.getAppProperty(name);
    return value == null ? def : value;
  }
  static String getOsName() { return System.getProperty("microedition.platform"); }
}
