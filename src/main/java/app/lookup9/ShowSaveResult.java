/*
 * Shows one message through the fragment's listener: enabled or disabled by the save flag when
 * data is loaded, or a save-failed message when it is not. Nothing is shown if the listener is
 * null.
 */
package app.lookup9;

import com.mc.xiaomi1.R;

public class ShowSaveResult implements Runnable {
    public final SaveResultNotifier notifier;

    public ShowSaveResult(SaveResultNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        // After a latch timeout this check decides the outcome, so an unfinished load reports
        // failure whatever the success flag says.
        if (SleepFragment.isDataLoaded(this.notifier.fragment)) {
            if (this.notifier.success) {
                if (SleepFragment.getListener(this.notifier.fragment) != null) {
                    SleepFragment.getListener(this.notifier.fragment).showMessage(this.notifier.fragment.getString(R.string.enabled));
                }
            } else if (SleepFragment.getListener(this.notifier.fragment) != null) {
                SleepFragment.getListener(this.notifier.fragment).showMessage(this.notifier.fragment.getString(R.string.disabled));
            }
        } else if (SleepFragment.getListener(this.notifier.fragment) != null) {
            SleepFragment.getListener(this.notifier.fragment).showMessage(this.notifier.fragment.getString(R.string.failed_save_to_miband));
        }
    }
}
