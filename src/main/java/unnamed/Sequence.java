package unnamed;

class Sequence {
  static int next;
  static synchronized int get() { return next++; }
}
