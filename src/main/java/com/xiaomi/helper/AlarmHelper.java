/*
 * Builds notification rules for alarms and schedules smart-alarm wake-ups for the alarm records
 * kept in user preferences. Records come from eleven preference slots, either all at once as a
 * list or one at a time by a position code. computeNextAlarmTime derives a trigger time from a
 * record's dismissed, next-alarm, snooze and ringed times and passes it to scheduleAlarm.
 * scheduleAlarm sets that time on the record, notifies the main service and registers an exact
 * alarm. One shared instance is exposed through getInstance.
 */
package com.xiaomi.helper;

import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import app.config2.AppConfig;
import app.config2.Constants;
import app.plugin.AppUtils;

import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class AlarmHelper {
    public static AlarmHelper mInstance = new AlarmHelper();

    public static AlarmHelper getInstance() {
        return mInstance;
    }

    public byte lastState = -1;

    public AlarmHelper() {
    }

    /**
     * Returns a new rule based on AppConfig.inAppResponseSuccess with speech and wake-screen on
     * and rank 10, tied to the given status-bar notification. The title and subtitle are reused as
     * the secondary text and summary.
     */
    public NotificationRule buildAlarmModel(Context context, StatusBarNotification sbn, String title, String subtitle) {
        UserPreferences.getInstance(context);
        NotificationRule pojoAlarm = new NotificationRule(AppConfig.inAppResponseSuccess);
        pojoAlarm.setTtsEnabled(true);
        pojoAlarm.setSpeakEnabled(true);
        pojoAlarm.setTitle(title);
        pojoAlarm.setSubtitle(subtitle);
        pojoAlarm.setSecondaryText(title);
        pojoAlarm.setSummary(subtitle);
        pojoAlarm.setRank(10);
        pojoAlarm.setIgnoreUnlocked(true);
        pojoAlarm.setAndroidAutoBlock(true);
        pojoAlarm.setWakeScreen(true);
        pojoAlarm.setIgnoreScreenOn(true);
        pojoAlarm.setIgnoreLocked(true);
        pojoAlarm.setStatusBarNotification(sbn);
        // Set after setStatusBarNotification, so the level is 5 whatever that call assigns.
        pojoAlarm.setVolumeLevel(5);
        if (Constants.alwaysFalse())
            pojoAlarm.setFlagsValue(0);
        return pojoAlarm;
    }

    /**
     * The order is slot 2 before slot 1, then slots 3 to 8, then 18, 17 and 19. findAlarmById
     * walks this order, so when two records report the same position the earlier slot wins.
     */
    public List getAlarmList(UserPreferences prefs) {
        List list = new ArrayList();
        list.add(prefs.getConfigSlot2());
        list.add(prefs.getConfigSlot1());
        list.add(prefs.getConfigSlot3());
        list.add(prefs.getConfigSlot4());
        list.add(prefs.getConfigSlot5());
        list.add(prefs.getConfigSlot6());
        list.add(prefs.getConfigSlot7());
        list.add(prefs.getConfigSlot8());
        list.add(prefs.getConfigSlot18());
        list.add(prefs.getConfigSlot17());
        list.add(prefs.getConfigSlot19());
        return list;
    }

    /**
     * Maps a position code to its slot: 1 reads slot 2 and 2 reads slot 1, 3 to 8 read the slot of
     * the same number, and 17, 18 and 19 read their own. Any other code, such as 0 or 9, falls
     * back to slot 2, the same record as position 1.
     */
    public AlarmRecord getAlarmByType(UserPreferences userPrefs, int position) {
        AlarmRecord alarm = userPrefs.getConfigSlot2();
        if (position == 1) {
            alarm = userPrefs.getConfigSlot2();
        } else if (position == 2) {
            alarm = userPrefs.getConfigSlot1();
        } else if (position == 3) {
            alarm = userPrefs.getConfigSlot3();
        } else if (position == 4) {
            alarm = userPrefs.getConfigSlot4();
        } else if (position == 5) {
            alarm = userPrefs.getConfigSlot5();
        } else if (position == 6) {
            alarm = userPrefs.getConfigSlot6();
        } else if (position == 7) {
            alarm = userPrefs.getConfigSlot7();
        } else if (position == 8) {
            alarm = userPrefs.getConfigSlot8();
        } else if (position == 18) {
            alarm = userPrefs.getConfigSlot18();
        } else if (position == 17) {
            alarm = userPrefs.getConfigSlot17();
        } else if (position == 19) {
            alarm = userPrefs.getConfigSlot19();
        }
        return alarm;
    }

    /**
     * Matches on the position stored inside each record rather than on the slot it came from, and
     * returns null when no record matches.
     */
    public AlarmRecord findAlarmById(UserPreferences userPrefs, int alarmId) {
        for (AlarmRecord alarm : (List<AlarmRecord>) getAlarmList(userPrefs))
            if (alarm.getPosition() == alarmId)
                return alarm;
        return null;
    }

    /**
     * A dismissed time still in the future is kept as the trigger. Otherwise the next alarm time
     * is moved earlier by the snooze minutes, or set to now plus 110 seconds if that earlier
     * moment has already passed. Example: a next alarm at now + 30 min with snooze 10 gives now +
     * 20 min; with snooze 40 the earlier moment is past, so the result is now + 110000 ms.
     */
    public long computeNextAlarmTime(Context context, int alarmId) {
        UserPreferences userPrefs = UserPreferences.getInstance(context);
        AlarmRecord alarm = getAlarmByType(userPrefs, alarmId);
        long nextAlarmTime = alarm.getDismissedMillis();
        if (nextAlarmTime <= System.currentTimeMillis()) {
            nextAlarmTime = alarm.getNextAlarmMillis();
            // A zero or negative next-alarm time is left unchanged, and a zero then cancels the
            // pending intent below.
            if (nextAlarmTime > 0)
                if (nextAlarmTime - alarm.getSnoozeMinutes() * 60000
                        <= System.currentTimeMillis())
                    nextAlarmTime = System.currentTimeMillis() + (110000);
                else
                    nextAlarmTime -= alarm.getSnoozeMinutes() * 60000;
        }
        // Zero means no alarm is pending, so the smart-alarm intent for this id is cancelled and
        // nothing is scheduled.
        if (nextAlarmTime == 0) {
            AppUtils.cancelAlarmIntent(context, BaseService.getSmartAlarmIntent(context, alarmId));
            return 0;
        }
        // A time not later than the last ring is not scheduled again, and 0 is returned without
        // cancelling any intent already set.
        if (nextAlarmTime <= alarm.getRingedMillis())
            return 0;
        return scheduleAlarm(context, alarmId, nextAlarmTime);
    }

    /**
     * Only a positive timestamp has any effect. It is stored as the record's dismissed time, which
     * computeNextAlarmTime reads back as the pending trigger, then sent to the main service with
     * the alarm number and registered as an exact alarm. The timestamp is returned in every case.
     */
    public long scheduleAlarm(Context context, int alarmId, long timeStamp) {
        UserPreferences userPrefs = UserPreferences.getInstance(context);
        AlarmRecord alarm = getAlarmByType(userPrefs, alarmId);
        if (timeStamp > 0) {
            alarm.setDismissedMillis(timeStamp);
            Intent intent = AppUtils.createIntent(Constants.SERVICE_ACTION);
            intent.putExtra("type", "71e2d48f-5553-4705-a234-4b2936dbd473");
            intent.putExtra("alarmNumber", alarm.getType());
            intent.putExtra("nextSmartAlarmNextCheckSaved", alarm.getDismissedMillis());
            BaseService.sendToMain(context, intent);
            AppUtils.scheduleExactAlarm(context, timeStamp, BaseService.getSmartAlarmIntent(context, alarmId));
        }
        return timeStamp;
    }

}
