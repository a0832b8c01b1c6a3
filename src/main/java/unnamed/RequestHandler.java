/*
 * Hook for incoming stanzas: handle returns 1 to consume a stanza and any other value to pass it
 * on.
 */
package unnamed;

interface RequestHandler {
  int handle(Stanza st);
}
