/*
 * Finds the stored reminders that report themselves due and shows them, through one shared
 * instance: isDue stops at the first due reminder, and run notifies each due one in the
 * preferences map.
 */
package app.reminder;

import android.content.Context;

import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.Map;

import reminder.ReminderNotifier;

/**
 * One-time reminders that came due while the band was away: when the band connects they are
 * shown once.
 */
public class ReminderScheduler {
    public static final ReminderScheduler INSTANCE = new ReminderScheduler();

    public static ReminderScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the reminders of the preferences passed in, so the caller picks their source; an empty
     * map gives false.
     */
    public boolean isDue(UserPreferences preferences) {
        for (Object reminder : preferences.getReminders().values()) {
            if (((Reminder) reminder).isDue()) {
                return true;
            }
        }
        return false;
    }

    public void run(Context context) {
        Map reminders = UserPreferences.getInstance(context).getReminders();
        for (Object item : reminders.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Reminder reminder = (Reminder) entry.getValue();
            if (reminder.isDue()) {
                ReminderNotifier.show(context, String.valueOf(entry.getKey()), reminder.getEffectiveTitle(), reminder.getNote());
            }
        }
    }
}
