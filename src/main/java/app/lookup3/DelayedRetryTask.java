/*
 * Callback handed to the connection mode along with a call image. When it runs, it clears the
 * rule's image URI and, ten seconds later on the main thread, resubmits the same rule as a retry.
 */
package app.lookup3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mc.xiaomi1.model.UserPreferences;

public class DelayedRetryTask implements Runnable {
    public final SendTask sendTask;
    public final Context context;

    public DelayedRetryTask(SendTask sendTask, Context context) {
        this.sendTask = sendTask;
        this.context = context;
    }

    @Override
    public void run() {
        UserPreferences.getInstance(this.context);
        this.sendTask.rule.clearImageUri();
        // Re-submit as a retry after 10 seconds
        new Handler(Looper.getMainLooper()).postDelayed(new RetryRunnable(this), 10000L);
    }
}
