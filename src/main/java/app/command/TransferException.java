/*
 * Unchecked exception type, constructed with or without a message.
 */
package app.command;

public class TransferException extends RuntimeException {
  public TransferException() {
  }

  public TransferException(String message) {
    super(message);
  }
}
