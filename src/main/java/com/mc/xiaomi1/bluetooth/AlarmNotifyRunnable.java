/*
 * Handles an alarm command given by the intent's "num" extra. It looks up the matching alarm
 * record in user preferences and can act on it in two independent ways. When the record is marked
 * hidden, it starts RingtoneService with the record's note as the ringtone and a notification
 * whose title is a localized prefix followed by the record's type name. When the record has a
 * non-empty vibration pattern, it enqueues a vibration notification on the current connection.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.RingtoneService;
import com.xiaomi.helper.AlarmHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.VibrationPattern;

import app.plugin.AppUtils;
import app.lookup3.NotificationSender;

public class AlarmNotifyRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public AlarmNotifyRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        int alarmId = intent.getIntExtra("num", -1);
        // -1 is the default returned when "num" is absent, so an intent without an id does nothing
        // at all.
        if (alarmId == -1) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(handler.service.getApplicationContext());
        AlarmRecord record = AlarmHelper.getInstance().getAlarmByType(prefs, alarmId);
        String title = handler.service.getString(R.string.alarm_smart_option) + " ";
        boolean isHidden = false;
        String note = null;
        VibrationPattern pattern = null;
        // A null record leaves isHidden false and pattern null, so both the ringtone step and the
        // vibration step are skipped.
        if (record != null) {
            pattern = record.getVibration();
            if (record.isHidden()) {
                isHidden = true;
                note = record.getNote();
                StringBuilder sb = new StringBuilder();
                title = sb.append(title).append(record.getTypeName(handler.service.getApplicationContext())).toString();
            }
        }
        if (isHidden) {
            Intent service = AppUtils.newIntent(handler.service, RingtoneService.class);
            service.putExtra("ringtone", note);
            service.putExtra("showNotification", true);
            service.putExtra("notificationTitle", title);
            handler.service.startService(service);
        }
        if (pattern != null && pattern.getLength() > 0) {
            NotificationSender.getInstance().enqueue(
                    BaseService.getConnection(handler.service),
                    NotificationRule.fromVibration(BaseService.getConnection(handler.service).getAppContext(), pattern, true));
        }
    }
}
