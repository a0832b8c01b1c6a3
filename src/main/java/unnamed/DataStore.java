/*
 * Reads and writes whole records of named record stores, mapping zero-based indexes onto the
 * one-based record IDs.
 */
package unnamed;

import java.io.*;
import javax.microedition.rms.RecordStore;

class DataStore {
  static DataInputStream open(String name, int index) {
    // Any failure, including a missing store or record, gives null.
    try {
      RecordStore rs = RecordStore.openRecordStore(name, false);
      byte[] data = rs.getRecord(index + 1);
      rs.closeRecordStore();
      return new DataInputStream(new ByteArrayInputStream(data));
    } catch(Exception e) { return null; }
  }
  static void write(String name, int index, byte[] data) {
    try {
      RecordStore rs = RecordStore.openRecordStore(name, true);
      // An index past the last record appends a new record instead; errors are dropped.
      if(index < rs.getNumRecords()) rs.setRecord(index + 1, data, 0, data.length);
      else rs.addRecord(data, 0, data.length);
      rs.closeRecordStore();
    } catch(Exception e) {}
  }
}
