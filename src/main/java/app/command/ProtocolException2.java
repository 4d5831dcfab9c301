package app.command;

/**
 * Extends Header2 and exposes only its message constructors.
 */
public class ProtocolException2 extends Header2 {
  public ProtocolException2() {}

  public ProtocolException2(String message) {
    super(message);
  }
}
