/*
 * Last step of the delayed chain: on a worker thread, it sends a named notification using the
 * watchface name stored in user preferences rather than the install's own name.
 */
package app.lookup3;

import com.mc.xiaomi1.model.UserPreferences;

public class PreferenceSaveRunnable implements Runnable
{
    private final DelayedStepRunnable delayed;

    public PreferenceSaveRunnable(final DelayedStepRunnable delayed) {
        this.delayed = delayed;
    }

    @Override
    public void run() {
        WatchSyncHandler s = delayed.delayed.listener.owner.handler;
        s.sendNamedNotification(UserPreferences.getInstance(s.getContext()).getWatchfaceName(), null);
    }
}
