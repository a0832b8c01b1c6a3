/*
 * Handles software-version IQ stanzas in both directions. An incoming get with a jabber:iq:version
 * query is answered with name, version and, if enabled, OS. A result or error whose id is
 * "getver", the fixed id set by buildQuery, becomes a message on the sender's contact. handle
 * returns 1 when it consumed the stanza and 0 to leave it to other handlers.
 */
package unnamed;

public final class VersionHandler implements RequestHandler {
  
  private static final String[] versionKeys = { 
    "name", "version", "os" };
  
  public final int handle(final Stanza st){
    if(!(st instanceof IqStanza)) return 0;
    
    final String type = st.getType();
    if(type.equals("get")) {
      final Stanza query = st.getChildNs("query", "jabber:iq:version");
      if(query == null) return 0;
      
      final Contact c = Core.getInstance().client.findContact(st.getAttr("from"), false);
      c.setStatusCode(2);
      
      IqStanza iq = new IqStanza(st.getAttr("from"), 2, st.getAttr("id"));
      // The request's query element is reused as the reply child, with the fields added to it.
      iq.addChild(query);
      query.add("name", "JAJC");
      query.add("version", VersionInfo.getFullVersion());
      if(Settings.getInstance().sendOsInfo) query.add("os", Settings.getOsName());
      Core.getInstance().client.sender.send(iq);
      return 1;
    }
    
    String ver = null;
    // A get without a version query also reaches this point. It is handled only if its id is
    // "getver", and otherwise falls through to 0.
    if(st.getAttr("id").equals("getver")){
      if(type.equals("error"))       ver = Strings.versionError;
      else if(type.equals("result")){
        final Stanza query = st.getChild("query");
        if(query != null) ver = buildVersionText(query);
      }
      else return 0;
      
      // Reply types other than error or result, such as "set", return 0 before this line runs.
      Core.getInstance().client.rosterDirty = false;
      
      if(ver != null){
        final Client client = Core.getInstance().client;
        final Message m = new Message(15, "ver", ' '+Strings.versionLabel, ver);
        client.addMessage(client.findContact(st.getAttr("from"), false), m);
        client.rosterDirty = false;
        
        client.reset();
        
        return 1;
      }
    }
    
    return 0;
  }
  
  public static Stanza buildQuery(final String jid){
    IqStanza q = new IqStanza(jid, 1, "getver");
    q.setChildNs("query", "jabber:iq:version");
    return q;
  }
  
  /**
   * Builds one line per non-empty field, in the order name, version, os. For example, name JAJC
   * and version 2.1.7 give "name JAJC\nversion 2.1.7\n".
   */
  private static String buildVersionText(final Stanza query){
    if(!query.hasNamespace("jabber:iq:version"))
      return "unknown version namespace";
    
    final StringBuffer buf = new StringBuffer();
    for(int i = 0;i < versionKeys.length;i++){
      final String s = query.getChildText(versionKeys[i]);
      if(s.length() > 0) buf.append(versionKeys[i]).append(' ').append(s).append('\n');
    }
    return buf.toString();
  }
  
}
