/*
 * Callback reporting either completion or an integer error result.
 */
package app.command;

public interface CompletionListener {
  void onComplete();

  void onError(int result);
}
