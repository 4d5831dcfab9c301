/*
 * Holds a listener and a Handler; cancelPending drops whatever was queued on that handler.
 */
package app.events;

import android.os.Handler;

public class EventDispatcher {
    public interface Listener {

    }

    public final Listener listener;
    public final Handler handler = new Handler();

    public EventDispatcher(Listener listener) {
        this.listener = listener;
    }

    public void cancelPending() {
        // A null token removes every pending callback and message.
        handler.removeCallbacksAndMessages(null);
    }
}
