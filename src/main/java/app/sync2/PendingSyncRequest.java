/*
 * Holds one request for SyncDispatcher: the intent to send, the callback that gets the outcome,
 * and the timeout in milliseconds, where a negative value turns the timer off.
 */
package app.sync2;

import android.content.Intent;

import com.mc.xiaomi1.ui.helper.PairCallback;

public class PendingSyncRequest {
    public Intent intent;
    public com.mc.xiaomi1.ui.helper.PairCallback callback;
    public int timeoutMillis;

    public PendingSyncRequest(Intent intent, com.mc.xiaomi1.ui.helper.PairCallback callback, int timeoutMillis) {
        this.intent = intent;
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
    }
}
