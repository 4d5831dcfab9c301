/*
 * Checks how AppUtils.setWakeUpAlarm picks the alarm kind from its last argument, and that
 * cancelAlarm removes what it set. The AlarmManager shadow is read in two ways: getNextAlarmClock
 * sees only alarm-clock entries, while getNextScheduledAlarm lists plain scheduled alarms.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * A far wake-up alarm is an alarm clock, a near one an exact wake-up alarm; cancel removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsAlarmsTest {

    @Test
    public void farWakeUpIsAnAlarmClockAndNearOneAnExactAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadow = shadowOf(alarmManager);
        // The shadow is set to report that exact alarms may be scheduled before any alarm is set.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long time = System.currentTimeMillis() + 3 * 3600000L;
        // Request codes 1 and 2 keep the two PendingIntents distinct, so cancelling one cannot
        // match the other.
        PendingIntent far = PendingIntent.getBroadcast(context, 1, new Intent("wake"), AppUtils.pendingIntentFlags());
        AppUtils.setWakeUpAlarm(context, time, far, true);
        assertNotNull(alarmManager.getNextAlarmClock());
        assertEquals(time, alarmManager.getNextAlarmClock().getTriggerTime());

        // The far alarm clock is cancelled first, so the null at the next check reflects only the
        // near alarm.
        AppUtils.cancelAlarm(context, far);
        PendingIntent near = PendingIntent.getBroadcast(context, 2, new Intent("wake-near"), AppUtils.pendingIntentFlags());
        AppUtils.setWakeUpAlarm(context, time, near, false);
        assertNull(alarmManager.getNextAlarmClock());
        ShadowAlarmManager.ScheduledAlarm alarm = shadow.getNextScheduledAlarm();
        assertEquals(time, alarm.getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());

        // Cancelling the near alarm leaves the shadow with no scheduled alarm at all.
        AppUtils.cancelAlarm(context, near);
        assertNull(shadow.getNextScheduledAlarm());
    }
}
