/*
 * Base type carrying an integer id, set once by its constructor.
 */
package unnamed;

class Storable {
  int id;
  Storable(int id) { this.id = id; }
}
