/*
 * Runnable that starts a LoadingRunnable for the stored callbacks and context, asking for
 * confirmation first in one case. When isTaskerHeartEnabled() is true and taskMap() is false, a
 * confirm dialog wraps the LoadingRunnable. Otherwise the LoadingRunnable runs at once.
 */
package app.settings6;

import android.content.Context;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

public class HeartStopGuard implements Runnable {
    /**
     * Read back by LoadingRunnable, which shows its message through these callbacks.
     */
    public final HomeCardCallbacks callbacks;
    public final Context context;

    public HeartStopGuard(HomeCardCallbacks callbacks, Context context) {
        this.callbacks = callbacks;
        this.context = context;
    }

    @Override
    public void run() {
        Runnable r = new LoadingRunnable(this);

        UserPreferences preferences = UserPreferences.getInstance(context);

        if(preferences.isTaskerHeartEnabled() && !preferences.taskMap()) {
            DialogViewHelper.getInstance().showConfirmDialog(context, context.getString(R.string.tasker_activity_heart_stop_title), new Runnable() {
                @Override
                public void run() {
                    r.run();
                }
            });
        } else {
            r.run();
        }

    }
}
