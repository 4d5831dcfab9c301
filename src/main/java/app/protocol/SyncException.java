/*
 * Protocol exception for sync failures that passes a description and the source exception up to
 * ProtocolException.
 */
package app.protocol;

public class SyncException extends ProtocolException {
  public SyncException(String what, Exception source) {
    super(what, source);
  }
}
