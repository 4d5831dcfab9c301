package schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.config2.Constants;
import app.plugin.AppUtils;

/**
 * Timed profile switches. A switch is the service's profile action broadcast, which names the
 * profile to make active (see BaseService). The first commit keeps only the number of profile
 * schedules (UserPreferences.getProfileSchedules), not their profiles and times: a switch that
 * is no longer scheduled is cancelled here, and none is set without its time.
 */
public class ProfileScheduler {

    public static final int REQUEST_CODE = 61;

    private static final ProfileScheduler INSTANCE = new ProfileScheduler();

    public static ProfileScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(Context context, int profileSchedules, boolean force) {
        if (profileSchedules <= 0 || force) {
            cancel(context);
        }
    }

    public void cancel(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = AppUtils.createIntent(Constants.Texts.getProfileAction());
        alarmManager.cancel(PendingIntent.getBroadcast(context, REQUEST_CODE, intent, AppUtils.pendingIntentFlags()));
    }
}
