/*
 * Background step that waits up to 4 seconds for the fragment's load latch, then posts
 * ShowSaveResult to the UI thread if an activity is still attached.
 */
package app.lookup9;

import java.util.concurrent.TimeUnit;

public class SaveResultNotifier implements Runnable {
    public final SleepFragment fragment;
    public final boolean success;

    public SaveResultNotifier(SleepFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public void run() {
        try {
            // A timeout or an interrupt both just continue, so the message still comes after at
            // most 4 seconds.
            SleepFragment.getLoadLatch(this.fragment).await(4, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        if (this.fragment.getParentActivity() != null) {
            this.fragment.getParentActivity().runOnUiThread(new ShowSaveResult(this));
        }
    }
}
