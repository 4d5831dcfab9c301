package app.action;

import com.mc.xiaomi1.model.UserPreferences;

import app.lookup3.BandSyncManager;

/**
 * Sends the daily steps goal from the user preferences as the band's motion goal.
 */
public class GoalTask extends DeviceDataTask {
    public GoalTask(BandSyncManager session) {
        super(session, UserPreferences.getInstance(session.getContext()).getStepsGoal());
    }
}
