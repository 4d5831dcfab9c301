package app.command;

/**
 * Callback carrying either a result object or an integer error.
 */
public interface ResultCallback2 {
  void onResult(Object result);

  void onError(int result);
}
