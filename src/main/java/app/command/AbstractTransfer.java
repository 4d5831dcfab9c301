/*
 * Base state for a transfer: name, bytes, flag and client are fixed at construction, while the
 * task handle, retry count, listener and cancellation flag can change later.
 */
package app.command;

import app.lookup3.WatchSyncHandler;

public abstract class AbstractTransfer {
  public final String name;
  public final byte[] bytes;
  public final boolean flag;
  public final WatchSyncHandler client;
  public TransferTask taskHandle;
  public int retryCount;
  public MessageListener listener;
  public volatile boolean cancelled;

  public AbstractTransfer(String name, byte[] bytes, boolean flag, WatchSyncHandler client) {
    this.name = name;
    this.bytes = bytes;
    this.flag = flag;
    this.client = client;
  }

  /**
   * Sets the volatile flag before cancelling the handle, so isCancelled() on another thread sees
   * it; the handle is then cleared, so a repeated call only sets the flag again.
   */
  public void cancel() {
    cancelled = true;
    if (taskHandle != null) {
      taskHandle.cancel();
      taskHandle = null;
    }
  }

  public final boolean isCancelled() {
    return cancelled;
  }

  public void setListener(MessageListener listener) {
    this.listener = listener;
  }
}
