/*
 * Runnable created by HeartStopGuard. It shows a loading message through the guard's callbacks
 * when they are not null, then sends a fixed action through AppUtils using the guard's context.
 */
package app.settings6;

import com.mc.xiaomi1.R;

import app.plugin.AppUtils;

public class LoadingRunnable implements Runnable {
    public final HeartStopGuard guard;

    public LoadingRunnable(HeartStopGuard guard) {
        this.guard = guard;
    }

    @Override
    public void run() {
        final HomeCardCallbacks listener = guard.callbacks;
        if (listener != null) {
            listener.showMessage(guard.context.getString(R.string.loading));
        }

        AppUtils.sendAction(guard.context, "9907f9fc-a09f-48ca-aca4-87acbe88d254");
    }
}
