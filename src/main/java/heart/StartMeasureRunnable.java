/*
 * Starts a heart measurement, first asking for confirmation when heart monitoring is on and the
 * preferences report no tasks; both paths end in LoadingRunnable.
 */
package heart;

import android.content.Context;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.settings6.HomeCardCallbacks;

public
class StartMeasureRunnable implements Runnable {

    /**
     * Public so LoadingRunnable can read the presenter and context directly.
     */
    public final HomeCardCallbacks presenter;
    public final Context context;

    public
    StartMeasureRunnable(HomeCardCallbacks presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public
    void run() {
        Runnable r = new LoadingRunnable(this);
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Only this combination shows the confirm dialog, whose action runs the loading step; in
        // every other case that step runs at once.
        if(userPreferences.isHeartMonitoringEnabled() && ! userPreferences.hasTasks()) {
            DialogViewHelper.getInstance().showConfirmDialog(
                    context,
                    context.getString(R.string.tasker_activity_heart_stop_title),
                    new Runnable() {
                        @Override
                        public
                        void run() {
                            r.run();
                        }
                    }
            );
        }
        else {
            r.run();
        }
    }
}
