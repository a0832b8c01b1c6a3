/*
 * Counter that gives 0, 1, 2 and so on, one value per call.
 */
package unnamed;

class Sequence {
  static int next;
  static int get() { return next++; }
}
