/*
 * Callback reporting a failure as an error code and a message.
 */
package app.command;

public interface ErrorCallback {
  void onFailure(int errorCode, String message);
}
