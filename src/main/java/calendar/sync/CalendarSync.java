/*
 * Mirrors upcoming calendar events onto the app's reminder list and tells the watch service about
 * each change. syncReminders reads fifteen days of instances through getUpcomingEvents and matches
 * each one against stored reminders by a key kept in the reminder's tag2. It creates and
 * dispatches reminders for new events, then removes any synced reminder whose key no longer
 * appears. One shared instance from getInstance holds the time of the last run, while
 * syncIfEnabled and syncSafely wrap the sync with a user-setting check and a catch-all.
 */
package calendar.sync;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.Time;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import app.config2.Constants;

import app.plugin.AppUtils;
import app.lookup8.TextUtil;

import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class CalendarSync {
    //region instance
    public static CalendarSync instance;
    /**
     * Wall-clock milliseconds at the start of the latest syncReminders call with a non-null
     * context; zero until then.
     */
    public long lastSyncTime;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static CalendarSync getInstance() {
        if (instance == null) {
            instance = new CalendarSync();
        }
        return instance;
    }
    //endregion

    public void syncIfEnabled(BleConnectionManager manager) {
        boolean isCalendarSyncEnabled = UserPreferences.getInstance(manager.getAppContext()).isCalendarSyncEnabled();
        if (!isCalendarSyncEnabled) {
            return;
        }
        syncSafely(manager);

    }

    /**
     * Column order is fixed because getUpcomingEvents reads results by index 0 to 9, so inserting
     * or reordering entries here shifts every value it reads.
     */
    public static final String[] EVENT_PROJECTION;

    static {
        String[] strArr = new String[10];
        strArr[0] = "_id";
        strArr[1] = "begin";
        strArr[2] = "end";
        strArr[3] = "duration";
        strArr[4] = "title";
        strArr[5] = "description";
        strArr[6] = "eventLocation";
        strArr[7] = "calendar_displayName";
        strArr[8] = "allDay";
        strArr[9] = "rrule";
        EVENT_PROJECTION = strArr;
    }

    /**
     * Returns the reminder's stored name, or null when it has none, and unregisters the reminder
     * from preferences in both cases. With a name, a call from sync sends the reminder itself only
     * on H9 setups, while any other call sends a removal notice carrying the name and a removed
     * flag.
     */
    public final String removeReminder(Context context, Reminder reminder, boolean fromSync) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        String characterName = userPreferences.getCharacterName(reminder);
        if (characterName != null) {
            if (fromSync) {
                if (userPreferences.isH9()) {
                    Intent intent = AppUtils.buildIntent("46957bc2-96a0-4d53-9703-28e6f3ce67eb");
                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (Parcelable) reminder);
                    AppUtils.sendIntent(context, intent);
                }
            } else {
                Intent intent = AppUtils.buildIntent("88dbb40c-51c7-4ea6-8b3a-90fa37d2e97a");
                intent.putExtra("reminderID", characterName);
                intent.putExtra("removed", true);
                AppUtils.sendIntent(context, intent);
            }
        }
        userPreferences.unregister(reminder);
        return characterName;
    }

    public ArrayList getUpcomingEvents(Context context, int days) {
        ArrayList arrayList = new ArrayList();
        UserPreferences prefs = UserPreferences.getInstance(context);
        Calendar calendar = Calendar.getInstance();
        long timeInMillis = calendar.getTimeInMillis();
        // Field 5 is Calendar.DATE, so the window runs from now to the same time the given number
        // of days later, e.g. 15 days for the sync.
        calendar.add(5, days);
        Uri.Builder buildUpon = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // Instances URIs take the begin and end of the range as two appended path segments, in
        // that order.
        ContentUris.appendId(buildUpon, timeInMillis);
        ContentUris.appendId(buildUpon, calendar.getTimeInMillis());
        Uri build = buildUpon.build();
        try {
            // Sorting by begin keeps the earliest instances when the size cap below is reached.
            Cursor cur = context.getContentResolver().query(build, EVENT_PROJECTION, null, null, "begin ASC");
            // A null cursor or a cursor with no rows yields an empty list.
            if (cur == null || cur.getCount() == 0) {
                return arrayList;
            }
            for (; cur.moveToNext(); ) {
                String calendarName = cur.getString(7);
                // Calendars the user excluded are skipped before any other column is read.
                if (prefs.isCalendarExcluded(calendarName)) {
                    continue;
                }
                long startMillis = cur.getLong(1);
                long endMillis = cur.getLong(2);
                // Recurring instances may have no end; derive it from the duration
                if (endMillis == 0) {
                    try {
                        Time t = new Time();
                        t.parse(cur.getString(3));
                        // If the duration cannot be parsed, the end stays zero and the event is
                        // still kept.
                        endMillis = startMillis + t.toMillis(false);
                    } catch (Exception ignored) {
                    }
                }
                CalendarEvent event = new CalendarEvent(cur.getString(0), startMillis, endMillis, cur.getString(4), cur.getString(5), calendarName, !cur.getString(8).equals("0"), cur.getString(9));
                // The size check runs before adding, so the list stops growing at 41 events while
                // the rest of the cursor is still walked.
                if (arrayList.size() <= 40) {
                    arrayList.add(event);
                }
            }
        } catch (Exception e) {
            // A failure partway through still returns whatever events were collected before it.
            e.printStackTrace();
        }
        return arrayList;
    }

    public long getLastSyncTime() {
        return this.lastSyncTime;
    }

    public final Reminder findReminderById(Context ctx, String id) {
        // Linear scan that returns the first reminder whose tag2 equals id, so id must not be
        // null.
        for (Reminder next : (List<Reminder>) UserPreferences.getInstance(ctx).getSortedCharacters()) {
            if (id.equals(next.getTag2())) {
                return next;
            }
        }
        return null;
    }

    public final List getUnsyncedReminders(Context ctx, List syncedKeys) {
        ArrayList arrayList = new ArrayList();
        for (Reminder next : (List<Reminder>) UserPreferences.getInstance(ctx).getSortedCharacters()) {
            // Reminders with a null or empty tag2 are never returned, so only reminders carrying a
            // sync key are candidates for removal.
            if (!TextUtils.isEmpty(next.getTag2()) && !syncedKeys.contains(next.getTag2())) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public boolean hasCalendarPermission(Context ctx) {
        // Zero is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CALENDAR) == 0;
    }

    public void syncSafely(BleConnectionManager manager) {
        try {
            // Catching Throwable keeps a failed sync from reaching the caller.
            syncReminders(manager.getAppContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void syncReminders(Context context) {
        if (context == null) {
            return;
        }
        this.lastSyncTime = System.currentTimeMillis();
        List syncedKeys = new ArrayList();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Despite its name, this holds milliseconds: a preference of 10 minutes gives 600000,
        // which is subtracted from both start and end.
        int alertOffsetMinutes = userPreferences.getAlertOffsetMinutes() * 60000;
        ArrayList arrayList2 = new ArrayList();
        Iterator it = getUpcomingEvents(context, 15).iterator();
        while (it.hasNext()) {
            CalendarEvent next = (CalendarEvent) it.next();
            if (!next.isInvalid()) {
                // Every valid event's key is recorded before the lookup, so reminders that already
                // exist also count as present in the removal pass.
                syncedKeys.add(next.buildKey());
                Reminder createdRemindeTmp = findReminderById(context, next.buildKey());
                if (createdRemindeTmp == null) {
                    String titleTmp = next.getTitle();
                    String descriptionTmp = next.getDescription();
                    Reminder createdRemindeTmpNew = new Reminder("com.mc.xiaomi1", titleTmp);
                    createdRemindeTmpNew.setTag2(next.buildKey());
                    createdRemindeTmpNew.setNote(TextUtil.truncate(descriptionTmp, 256));
                    createdRemindeTmpNew.setVibrate(true);
                    // Example: an event starting at 3600000 with a 10-minute offset starts the
                    // reminder at 3000000.
                    createdRemindeTmpNew.setStartTime(next.getStartMillis() - ((long) alertOffsetMinutes));
                    createdRemindeTmpNew.setEndTime(next.getEndMillis() - ((long) alertOffsetMinutes));
                    createdRemindeTmpNew.setRepeatType(1);
                    createdRemindeTmpNew.setCompleted(next.isAllDay());
                    if (next.isAllDay()) {
                        // All-day events get a start computed from the event's midpoint and the
                        // user's chosen hour and minute; for start 0 and end 86400000, the
                        // midpoint passed is 43200000.
                        createdRemindeTmpNew.setStartTime(AppUtils.computeNotificationTime((next.getEndMillis() + next.getStartMillis()) / 2, userPreferences.getHourOfDay(), userPreferences.getMinutesOfDay()));
                    }
                    // Each new reminder is stored under a fresh random name, which is also sent to
                    // the service so both sides refer to it by the same name.
                    String characterName = UUID.randomUUID().toString();
                    userPreferences.getReminderMap().put(characterName, createdRemindeTmpNew);
                    arrayList2.add(createdRemindeTmpNew);
                    Intent intent = AppUtils.buildIntent(Constants.SERVICE_ACTION);
                    intent.putExtra("type", "d56daadd-de75-4d71-93c0-621652c5a851");
                    intent.putExtra("ce52a851-d029-4282-beff-a334ab89cafa", characterName);
                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (Parcelable) createdRemindeTmpNew);
                    BaseService.dispatchToMain(context, intent, false);
                    if (userPreferences.isH9()) {
                        Intent intent2 = AppUtils.buildIntent("41e33e3b-e27b-43d0-a613-4ea278ea7635");
                        intent2.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (Parcelable) createdRemindeTmpNew);
                        AppUtils.sendIntent(context, intent2);
                    }
                    try {
                        // Pauses 100 ms after each new reminder, blocking the calling thread each
                        // time.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Already-synced reminders are still collected, so the full list sent below
                    // includes them.
                    arrayList2.add(createdRemindeTmp);
                }
            }
        }
        // Remove reminders whose calendar event is no longer present
        ArrayList arrayList3 = new ArrayList();
        Iterator it2 = getUnsyncedReminders(context, syncedKeys).iterator();
        while (it2.hasNext()) {
            // Each removal returns the reminder's name, possibly null, and the names are gathered
            // for one batch notice.
            arrayList3.add(removeReminder(context, (Reminder) it2.next(), true));
        }
        // The batch removal notice is sent only when at least one reminder was removed.
        if (arrayList3.size() > 0) {
            String[] strArr = (String[]) AppUtils.toArray(arrayList3, String.class);
            Intent intent3 = AppUtils.buildIntent(Constants.SERVICE_ACTION);
            intent3.putExtra("type", "972e6852-e464-4fad-bc4c-1bf42cb881d2");
            intent3.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", strArr);
            BaseService.dispatchToMain(context, intent3, false);
        }
        // Non-H9 setups receive the whole current list of new and existing reminders in one
        // intent, whereas H9 setups got per-reminder intents above.
        if (!userPreferences.isH9()) {
            Intent intent4 = AppUtils.buildIntent("b231317d-814a-4896-9144-952f76ff2782");
            intent4.putParcelableArrayListExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", arrayList2);
            AppUtils.sendIntent(context, intent4);
        }
        // The tracking call is posted to the context's main looper and runs two seconds after it
        // is posted.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.trackEvent(context, "10015");
            }
        }, 2000);
    }
}
