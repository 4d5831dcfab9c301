/*
 * Generic callback delivering a typed result or an integer error code.
 */
package app.command;

public interface ResultCallback2<T> {
  void onResult(T result);

  void onError(int result);
}
