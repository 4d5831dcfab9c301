/*
 * Checked exception that keeps its cause in its own field. getCause returns that field, so it is
 * null unless the two-argument constructor was used.
 */
package app.command;

public class CodecException extends Exception {
  public Throwable cause;

  public CodecException() {}

  @Override
  public Throwable getCause() {
    return cause;
  }

  public CodecException(String message) {
    super(message);
  }

  public CodecException(String message, Throwable cause) {
    super(message);
    this.cause = cause;
  }
}
