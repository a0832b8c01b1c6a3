package unnamed;

import java.io.OutputStream;

/**
 * Writes XML text as UTF-8 and flushes it. It is synchronized so the UI and reader threads do not
 * interleave, and failures are ignored, including a null stream while offline.
 */
class Sender {
  OutputStream out;
  synchronized void send(Object data) {
    try {
      out.write(data.toString().getBytes("UTF-8"));
      out.flush();
    } catch(Exception e) {}
  }
}
