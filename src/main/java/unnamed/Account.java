/*
 * Holds one account's connection settings and stores all accounts as consecutive records in the
 * "accnt_db" store. loadAccount reads records in order up to the requested index. store rebuilds
 * the whole store, swapping in this account at one index. reconnect loads an account into the
 * shared Core instance and restarts its client. save and readAccount must keep exactly the same
 * field order, because records carry no field names or lengths.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Account extends Storable {

  public String username = "";
  public String password = "";
  public String server = "";
  public String domain = "";
  public String hostOverride = "";
  public int port = 5222;
  public boolean disabled;
  public boolean useSsl;
  public boolean compressed = true;
  public boolean encrypted;
  public boolean requireTls;
  public String customName = "";
  public String resource = "JAJC";
  private boolean rawSocket;
  private String extraOptions = "";
  private int flags;
  public int timeout = 200;
  public int reconnectMode = 1;
  private static Core app = Core.getInstance();
  public boolean autoLogin = false;
  public Account() { super( Sequence.get() ); }
  
  /**
   * If no record exists at accNum, the current account and connection are left untouched.
   * Otherwise any live session is dropped and reset before a new connect. A retry setting of 5 or
   * more is passed as 16, so for example 3 is passed as 3 and 7 becomes 16.
   */
  public static void reconnect(final boolean start, final int accNum) {
    final Account account = loadAccount(accNum);
    if(account == null) return;
    app.account = account;

    if(app.client.isConnected())
        app.client.disconnect(null);
    app.client.resetSession();

    if(start){
      final int retries = Settings.getInstance().retries;
      if(retries >= 5) app.client.startConnect(16, null);
      else              app.client.startConnect(retries, null);
    }
  }

  public String toString(){
    final StringBuffer sb = new StringBuffer();
    if( customName.length() != 0 ) sb.append(customName);
    else sb.append(username).append('@').append(server);
    sb.append('/').append(resource);
    return sb.toString();
  }

  public String getFullJid(){
    return username + '@' + server + '/' + resource;
  }

  public String getBareJid(){
    return username + '@' + server;
  }

  public static Account loadAccount(int accNum){
    Account account = null;
    DataInputStream in = 
      DataStore.open("accnt_db", 0);
    if(in == null) return null;
    try{
      // Reads accNum + 1 records and keeps the last one. For example, accNum 2 returns the third
      // record. If the stream runs dry first, the result is null. Any exception ends the loop and
      // returns whatever was last read.
      do{
        if(in.available() == 0){
          account = null;
          break;
        }

        account = readAccount(in);
      }while(--accNum > -1);
      in.close();
    }catch(Exception e){}
    return account;
  }

  private static Account readAccount(final DataInputStream in){
    Account a = new Account();
    try{
    	// Skips the leading record byte, which save writes as 7, without checking it.
    	in.readByte();
		a.username = in.readUTF();
		a.password = in.readUTF();
		a.server = in.readUTF();
		a.domain = in.readUTF();
		a.hostOverride = in.readUTF();
		a.port = in.readInt();
		a.customName = in.readUTF();
		a.resource = in.readUTF();
		a.useSsl = in.readBoolean();
		a.encrypted = in.readBoolean();
		a.requireTls = in.readBoolean();
		a.rawSocket = in.readBoolean();
		a.extraOptions = in.readUTF();
		a.flags = in.readInt();
        a.compressed = in.readBoolean();
        // Keeps the mode within the remainder of division by 4, so a stored 5 becomes 1.
        a.reconnectMode = in.readInt() % 4;
        a.timeout = in.readInt();
        a.autoLogin = in.readBoolean();
    }catch(IOException e){}
    if(a.username == null) return null;
    return a;
  }

  /**
   * Writes fields in the order readAccount reads them. Null strings are replaced first because
   * DataOutputStream.writeUTF throws on null.
   */
  public void save(final DataOutputStream out){
    if(hostOverride == null) hostOverride = "";
    if(extraOptions == null) extraOptions = "";

    try{
		out.writeByte(7);
	    out.writeUTF(username);
	    out.writeUTF(password);
	    out.writeUTF(server);
	    out.writeUTF(domain);
	    out.writeUTF(hostOverride);
	    out.writeInt(port);
	    out.writeUTF(customName);
	    out.writeUTF(resource);
	    out.writeBoolean(useSsl);
	    out.writeBoolean(encrypted);
	    out.writeBoolean(requireTls);
	    out.writeBoolean(rawSocket);
	    out.writeUTF(extraOptions);
	    out.writeInt(flags);
        out.writeBoolean(compressed);
        out.writeInt(reconnectMode);
        out.writeInt(timeout);
        out.writeBoolean(autoLogin);
	}catch(IOException e){}
  }

  /** Writes the whole store with this account as number accNum, keeping the others. */
  public void store(final int accNum) {
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Account a;
    // Re-reads every stored record by index until loadAccount returns null, using this account at
    // index accNum. With two stored accounts, store(1) writes record 0 then this account, and
    // stops at index 2. accNum must therefore be at most the current record count to be reached.
    for(int i = 0; (a = i == accNum ? this : loadAccount(i)) != null; i++) a.save(new DataOutputStream(bytes));
    DataStore.write("accnt_db", 0, bytes.toByteArray());
  }

  public int getPriority() { return disabled ? 0 : 5 ; }
  public String getDisplayName() {
    return customName.length() == 0 ? username : customName;
  }
  public String getCustomName(){
    return customName.length() == 0 ? null : customName;
  }

  public ConnectionInfo openConnection() throws IOException{
    String host = server;
    if(hostOverride != null && hostOverride.length() > 0)
      host = hostOverride;
    final StringBuffer cnxString = new StringBuffer(host).append(':').append(port);

    if(!rawSocket)
      cnxString.insert(0, useSsl ? "ssl://" : "socket://");
    
	return new ConnectionInfo(this.server, cnxString.toString(),null);
  }

  public boolean isGmail() {
    return server.startsWith("gmail.com");
  }

  /**
   * Returns a JID String uniquely identifying Account
   * IN FULL FORM (username@server/resource).
   */
  public String getJidString() {
    return getFullJid();
  }

  /**
   * Plain authentication applies only without SSL and only to servers whose name starts with
   * "gmail.com".
   */
  public boolean requiresPlainAuth() {
    if(useSsl) return false;
    return isGmail();
  }
}
