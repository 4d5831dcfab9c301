/*
 * Checked exception for data errors, with or without a wrapped cause.
 */
package app.protocol;

public class DataException extends Exception {
  public DataException(String message) {
    super(message);
  }

  public DataException(String msg, Exception inner) {
    super(msg, inner);
  }
}
