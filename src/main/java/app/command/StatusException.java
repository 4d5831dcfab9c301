/*
 * Status error that carries only a message, passed through ProtocolException2's message
 * constructor.
 */
package app.command;

public class StatusException extends ProtocolException2 {
  public StatusException(String message) {
    super(message);
  }
}
