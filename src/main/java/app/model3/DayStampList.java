/*
 * A list of DayStamps that drops expired leading entries before each add, carries entry limits
 * read from the user preferences, and tracks the last sync day persisted in SettingsStore. The
 * constructor and refresh read the same two preferences; markSynced writes the sync time back and
 * empties the list.
 */
package app.model3;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class DayStampList extends ArrayList {
    public final int windowDays;
    public int minEntries = 5;
    public int maxEntries = 100;
    public long lastSyncDay;

    public DayStampList(Context context, int windowDays) {
        // The initial capacity is windowDays, which only sizes the backing array and does not
        // limit how many stamps the list holds.
        super(windowDays);
        this.windowDays = windowDays;

        lastSyncDay = toDayNumber(SettingsStore.instance.getLong("lastMorningActivitiesSync"));

        UserPreferences prefs = UserPreferences.getInstance(context);
        minEntries = prefs.getVibrateLevel();
        maxEntries = prefs.getMaxEntries();
    }

    public boolean addStamp(DayStamp dayStamp) {
        removeExpiredStamps();
        return super.add(dayStamp);
    }

    @Override
    public boolean add(Object object) {
        // Routes every add through addStamp so that expiry runs first; an argument that is not a
        // DayStamp throws ClassCastException.
        return addStamp((DayStamp) object);
    }

    public final long toDayNumber(long timestampMillis) {
        // Integer division truncates before Math.round sees the value, so 172800000 ms and
        // 259199999 ms both give day 2.
        return Math.round(timestampMillis / (24 * 60 * 60 * 1000));
    }

    public void removeExpiredStamps() {
        List toRemove = new ArrayList();
        for (int i = 0; i < size(); i++) {
            DayStamp dayStamp = (DayStamp) this.get(i);
            // Stopping at the first fresh stamp works only while stamps sit in creation order,
            // which appending newly created stamps keeps.
            if (dayStamp.isOlderThan(windowDays))
                toRemove.add(dayStamp);
            else
                break; // see addStamp() - day stamps are sorted, further iteration not needed
        }

        // removeAll matches with equals, and DayStamp keeps Object's identity equals, so only the
        // collected instances are removed.
        removeAll(toRemove);
    }

    /**
     * Reads the entry limits from the preferences again, as the constructor does (the settings may
     * have changed while the app was open).
     */
    public void refresh(Context context) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        minEntries = prefs.getVibrateLevel();
        maxEntries = prefs.getMaxEntries();
    }

    public void markSynced(Context context) {
        // lastSyncDay and the stored setting read the clock separately and can differ by the time
        // between the two calls.
        lastSyncDay = toDayNumber(System.currentTimeMillis());

        SettingsStore ss = SettingsStore.instance;
        ss.setLong("lastMorningActivitiesSync", System.currentTimeMillis());

        clear();
    }
}
