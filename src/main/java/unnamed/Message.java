/*
 * Plain record of one chat message: type, sender, subject, text and stamp.
 */
package unnamed;

class Message {
  int type;
  String from, subject, text, stamp;
  Message(int type, String from, String subject, String text) {
    this.type = type;
    this.from = from;
    this.subject = subject;
    this.text = text;
  }
}
