/*
 * Holds a connection's domain and URL; login fills streamId from the server's stream header.
 */
package unnamed;

class ConnectionInfo {
  String domain, url, streamId;
  ConnectionInfo(String domain, String url, String streamId) {
    this.domain = domain;
    this.url = url;
    this.streamId = streamId;
  }
}
