/*
 * Keeps messages for later delivery in record 0 of the outbox store as alternating UTF strings,
 * recipient JID first and then text.
 */
package unnamed;

import java.io.*;

class Outbox {
  void queue(Message m, String text) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    DataInputStream in = DataStore.open("outbox", 0);
    try {
      // The whole record is rewritten with the new pair appended.
      if(in != null) while(in.available() > 0) out.writeUTF(in.readUTF());
      out.writeUTF(m.from);
      out.writeUTF(text);
    } catch(IOException e) {}
    DataStore.write("outbox", 0, bytes.toByteArray());
  }
  static void flush(Client client) {
    DataInputStream in = DataStore.open("outbox", 0);
    try {
      // Each pair becomes a chat message. When nothing is stored, the null stream throws and the
      // exception is caught, and the record is emptied in either case.
      while(in.available() > 0)
        client.sendMessage(client.findContact(in.readUTF(), false), null, in.readUTF(), null,
          null, false);
    } catch(Exception e) {}
    DataStore.write("outbox", 0, new byte[0]);
  }
}
