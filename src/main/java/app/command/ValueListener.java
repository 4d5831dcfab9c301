/*
 * Listener told of a change with two integer arguments, and of a result with an integer status and
 * a SyncResult.
 */
package app.command;

public interface ValueListener {
  void onChange(int changed, int characteristicUuid);

  void onResult(int success, SyncResult result);
}
