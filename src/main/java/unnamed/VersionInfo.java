/*
 * Supplies the client's fixed identity strings. getFullVersion extends the plain version with
 * extraInfo, the build name and an optional build tag read from settings.
 */
package unnamed;

public final class VersionInfo {
  
  private static String extraInfo = "";
  private static String getBuildTag() {
    String buildTag = Settings.getSetting("JAJC-Build", "0");
    // The tag is shown only when the setting exists and is not "0". For example, "15" gives "
    // [15]", and the default gives an empty string.
    return (buildTag == null || buildTag.equals("0")) ? "" : " [" + buildTag + "]";
  }
  
  public static String getFullVersion(){
    return "2.1.7" +
      '\n' + "os WindowsXP service pack 2"
    + extraInfo + " (" + Strings.buildName + ")" + getBuildTag();      
  }
  
  /**
   * Returns plain build version.
   */
  public static String getVersion(){
    return "2.1.7" + '\n' + "os WindowsXP service pack 2";
  }
  
  public static String getClientName(){
    return /*JABBER CLIENT NAME*/ "JAJC";
  }

  public static String getHomepage() {
    return /*HOME PAGE*/ "http://client.example";
  }
}
