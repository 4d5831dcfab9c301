/*
 * Callback delivering an untyped result object or an integer error code.
 */
package app.command;

public interface ValueCallback {
  void onSuccess(Object result);

  void onError(int errorCode);
}
