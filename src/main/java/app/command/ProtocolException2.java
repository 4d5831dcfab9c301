package app.command;

/**
 * Extends TransferException and exposes only its message constructors.
 */
public class ProtocolException2 extends TransferException {
  public ProtocolException2() {}

  public ProtocolException2(String message) {
    super(message);
  }
}
