/*
 * Holds one sleep session between startTime and endTime with minute totals for each stage, and
 * turns them into ratings, percentages, formatted labels and parcel output. recalculate loads the
 * session's intervals through the sleep-interval DAO and sums their durations by type into the
 * stage fields. It then fetches a heart score and derives totalMinutes. The rating methods read
 * those fields through getTotalMinutes and getSleepEfficiency. updateStart and updateEnd rewrite
 * intervals at a new boundary and persist the session through SleepStore, while heart, SpO2 and
 * day lookups go through the NotifyDb singleton's DAOs.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;
import android.text.format.DateUtils;

import parcel.ParcelWriter;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.HeartStats;
import com.mc.xiaomi1.modelXHelper.SleepStore;

import app.plugin.AppUtils;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import melvirio.ParcelWritable;

public class Sleep implements Cloneable, ParcelWriter, ParcelWritable, Comparable<Sleep> {
    /**
     * Key of the day this session is filed under; the constructor derives it from endTime and the
     * source type, and loadDayRecords queries by it.
     */
    public String dayKey;
    public SleepRecord detail;
    public int awakeMinutes;
    public long endTime;
    /**
     * Raw list of SleepInterval; filled by recalculate and written out by writeFullToParcel, which
     * replaces null with an empty list.
     */
    public List intervals;
    public int lightMinutes;
    public boolean marked;
    public int deepMinutes;
    public int remMinutes;
    public int score;
    public int segments;
    public int sourceType;
    /**
     * Changed through setState, which persists the session only when the value actually changes.
     */
    public int state;
    public long startTime;
    /**
     * Cached sum of the four stage fields; zero means not yet computed, so getTotalMinutes
     * recomputes it.
     */
    public int totalMinutes;

    public Sleep() {
    }

    public Sleep(long startTime, long endTime, int activityKind) {
        this.startTime = startTime;
        this.endTime = endTime;
        sourceType = activityKind;
        // The day key is derived from endTime rather than startTime.
        dayKey = NotifyDb.formatDayKey(endTime, activityKind);
    }

    /**
     * Looks up the stored Day for dayKey; when the DAO returns null, a new Day built from endTime
     * is returned instead.
     */
    public Day getDay() {
        Day day = NotifyDb.getInstance().getDayDao().getDayByKey(dayKey);
        if (day == null) {
            day = new Day(endTime);
        }
        return day;
    }

    /**
     * Checks run in a fixed order: under 240 counted minutes gives ":-", and no deep minutes gives
     * an empty string. More than 20 percent awake gives ":(", but only when awake time is counted.
     * After that, efficiency below 20 gives ":(" and 20 or more gives ":)". Example: 480 minutes
     * with 100 deep and 20 REM is an efficiency of 25, so ":)". A null Context returns an empty
     * string.
     */
    public String getSmileText(Context context) {
        if (context == null) {
            return "";
        }
        boolean preferredSleepCalcType = UserPreferences.getInstance(context).isSleepAwakeIncluded();
        if (getTotalMinutes(preferredSleepCalcType) < 240) {
            return ":-"; 
        }
        if (getDeepMinutes() == 0) {
            return "";
        }
        if (preferredSleepCalcType && getAwakePercent() > 20) {
            return ":("; 
        }
        double sleepEfficiency = getSleepEfficiency(preferredSleepCalcType);
        if (sleepEfficiency < 18.0d) {
            return ":("; 
        }
        if (sleepEfficiency >= 18.0d && sleepEfficiency < 20.0d) {
            return ":("; 
        }
        if (sleepEfficiency >= 20.0d && sleepEfficiency < 23.0d) {
            return ":)"; 
        }
        if (sleepEfficiency >= 23.0d) {
            return ":)"; 
        }
        return "";
    }

    /**
     * Uses the same order of checks as getSmileText but returns a string resource, splitting
     * efficiency into four bands: below 18, 18 to under 20, 20 to under 23, and 23 or more.
     * Example: an efficiency of 19.5 gives the fairly-bad text.
     */
    public String getQualityText(Context context) {
        if (context == null) {
            return "";
        }
        boolean preferredSleepCalcType = UserPreferences.getInstance(context).isSleepAwakeIncluded();
        if (getTotalMinutes(preferredSleepCalcType) < 240) {
            return context.getString(R.string.sleep_quality_short);
        }
        boolean z = getDeepMinutes() == 0;
        if (z) {
            return context.getString(R.string.sleep_quality_generic);
        }
        if (preferredSleepCalcType && getAwakePercent() > 20) {
            return context.getString(R.string.sleep_quality_many_awakenings);
        }
        double sleepEfficiency = getSleepEfficiency(preferredSleepCalcType);
        if (sleepEfficiency < 18.0d) {
            return context.getString(R.string.sleep_quality_very_bad);
        }
        if (sleepEfficiency >= 18.0d && sleepEfficiency < 20.0d) {
            return context.getString(R.string.sleep_quality_fairly_bad);
        }
        if (sleepEfficiency >= 20.0d && sleepEfficiency < 23.0d) {
            return context.getString(R.string.sleep_quality_fairly_good);
        }
        if (sleepEfficiency >= 23.0d) {
            return context.getString(R.string.sleep_quality_very_good);
        }
        return "";
    }

    /**
     * Picks a drawable using the same checks, with the awake-inclusion flag passed in instead of
     * read from preferences. Short sessions and sessions with no deep minutes both get the zipped
     * icon.
     */
    public int getSmileIcon(boolean preferredSleepCalcType) {
        int icon;
        if (getTotalMinutes(preferredSleepCalcType) >= 240) {
            if (getDeepMinutes() == 0) {
                icon = R.drawable.smile_zipped;
            } else if (!preferredSleepCalcType || getAwakePercent() <= 20) {
                double sleepEfficiency = getSleepEfficiency(preferredSleepCalcType);
                if (sleepEfficiency < 18.0d) {
                    icon = R.drawable.smile_negative;
                } else if (sleepEfficiency >= 18.0d && sleepEfficiency < 20.0d) {
                    icon = R.drawable.smile_neutral_negative;
                } else if (sleepEfficiency < 20.0d || sleepEfficiency > 23.0d) {
                    icon = R.drawable.smile_positive;
                } else {
                    icon = R.drawable.smile_neutral_positive;
                }
            } else {
                // Too many awakenings while awake time is counted.
                icon = R.drawable.smile_neutral_negative;
            }
        } else {
            icon = R.drawable.smile_zipped;
        }
        return icon;
    }

    /**
     * Percentage of deep plus REM minutes in the counted total; sessions under 120 counted minutes
     * get a fixed 10.0, which falls in the lowest band. Example: 90 deep and 60 REM over 400
     * minutes gives 37.5.
     */
    public double getSleepEfficiency(boolean preferredSleepCalcType) {
        if (getTotalMinutes(preferredSleepCalcType) < 120) {
            return 10.0d;
        }
        return (getDeepMinutes() + getRemMinutes()) * 100.0d / getTotalMinutes(preferredSleepCalcType);
    }

    public int getPlaceholder(Context context) {
        return 0;
    }

    /**
     * Uses the total with awake minutes included, so only a session of under 3 minutes in all
     * counts as short.
     */
    public boolean isShort() {
        if (getTotalMinutes(true) < 3) {
            return true;
        }
        return false;
    }

    /**
     * Start of the calendar day containing endTime, as returned by AppUtils.getDayStart.
     */
    public long getEndDayStart() {
        return AppUtils.getDayStart(endTime);
    }

    /**
     * Returns the same value as getEndDayStart; both are based on endTime.
     */
    public long getDayStart() {
        return AppUtils.getDayStart(endTime);
    }

    public String formatEndDate(Context context) {
        return AppUtils.formatMediumDate(context, endTime);
    }

    public String formatStartDate(Context context) {
        return AppUtils.formatMediumDate(context, startTime);
    }

    /**
     * Weekday name in the default locale, followed by the date formatted in the Context's
     * configured locale, both for endTime.
     */
    public String formatDayLabel(Context context) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
        DateFormat mediumDateFormat = DateFormat.getDateInstance(1, context.getResources().getConfiguration().locale);
        Date date = new Date(endTime);
        return simpleDateFormat.format(date) + " " + mediumDateFormat.format(date);
    }

    /**
     * Rounds up to the next minute when the seconds exceed 30, then formats. Any exception yields
     * an empty string. Example: 07:14:45 prints as 07:15, while 07:14:30 prints as 07:14.
     */
    public String formatEndTime(Context context) {
        try {
            DateFormat shortTimeFormat = AppUtils.getDateFormat(context, 3);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endTime);
            // Calendar field 13 is SECOND and field 12 is MINUTE.
            if (calendar.get(13) > 30) {
                // Seconds are cleared before the minute is added, so the result is a whole minute.
                calendar.set(13, 0);
                calendar.add(12, 1);
            }
            return shortTimeFormat.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * With z true and endTime on today's date, returns the current-day string; otherwise endTime
     * is formatted with DateUtils.
     */
    public String formatEndLabel(Context context, boolean z) {
        if (!z || !AppUtils.isSameDay(endTime, System.currentTimeMillis())) {
            return DateUtils.formatDateTime(context, endTime, 26);
        }
        return context.getString(R.string.current_day);
    }

    public String formatEndDateTime(Context context) {
        return DateUtils.formatDateTime(context, endTime, 131096);
    }

    /**
     * Applies the same rounding and error handling as formatEndTime, but to startTime.
     */
    public String formatStartTimeText(Context context) {
        try {
            DateFormat shortTimeFormat = AppUtils.getDateFormat(context, 3);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            if (calendar.get(13) > 30) {
                calendar.set(13, 0);
                calendar.add(12, 1);
            }
            return shortTimeFormat.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    public long getEndTime() {
        return endTime;
    }

    public Calendar getEndCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTime);
        return calendar;
    }

    public long getStartTime() {
        return startTime;
    }

    public Calendar getStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        return calendar;
    }

    /**
     * Heart readings from one second before startTime to one second after endTime. With enabled
     * QueryOptions the range is paged, passing offset then limit.
     */
    public List loadSegments(Context context, QueryOptions queryOptions) {
        if (queryOptions == null || !queryOptions.isEnabled()) {
            return NotifyDb.getInstance().getHeartDao().getBetween(startTime - 1000, endTime + 1000);
        }
        return NotifyDb.getInstance().getHeartDao().getRange(startTime - 1000, endTime + 1000, queryOptions.getOffset(), queryOptions.getLimit());
    }

    /**
     * True counts awake minutes in the total; false subtracts them. Example: a total of 480 with
     * 30 awake gives 480 or 450.
     */
    public int getTotalMinutes(boolean preferredSleepCalcType) {
        if (preferredSleepCalcType) {
            return getTotalMinutes();
        }
        return getTotalMinutes() - getAwakeMinutes();
    }

    /**
     * The cache is lazy: a zero value triggers computeTotal, so an empty session recomputes on
     * every call and still returns 0.
     */
    public int getTotalMinutes() {
        if (totalMinutes == 0) {
            computeTotal();
        }
        return totalMinutes;
    }

    public int getDeepMinutes() {
        return deepMinutes;
    }

    public int getLightMinutes() {
        return lightMinutes;
    }

    public int getRemMinutes() {
        return remMinutes;
    }

    public int getAwakeMinutes() {
        return awakeMinutes;
    }

    public int getDeepAndRemMinutes() {
        return deepMinutes + remMinutes;
    }

    /**
     * Always divides by the total including awake time, whatever the user preference; the zero
     * check avoids division by zero. Example: 48 awake minutes of 480 gives 10.
     */
    public int getAwakePercent() {
        if (getTotalMinutes() == 0) {
            return 0;
        }
        return Math.round(awakeMinutes * 100.0f / getTotalMinutes(true));
    }

    /**
     * Percent of the chosen total, rounded to the nearest int, or 0 for an empty total; because
     * each stage is rounded separately, the stage percentages need not add up to exactly 100.
     */
    public int getLightPercent(boolean preferredSleepCalcType) {
        if (getTotalMinutes(preferredSleepCalcType) == 0) {
            return 0;
        }
        return Math.round(lightMinutes * 100.0f / getTotalMinutes(preferredSleepCalcType));
    }

    public int getRemPercent(boolean preferredSleepCalcType) {
        if (getTotalMinutes(preferredSleepCalcType) == 0) {
            return 0;
        }
        return Math.round(remMinutes * 100.0f / getTotalMinutes(preferredSleepCalcType));
    }

    public int getDeepPercent(boolean preferredSleepCalcType) {
        if (getTotalMinutes(preferredSleepCalcType) == 0) {
            return 0;
        }
        return Math.round(deepMinutes * 100.0f / getTotalMinutes(preferredSleepCalcType));
    }

    /**
     * Same ratio as getSleepEfficiency, but rounded to an int and without the 120-minute floor.
     */
    public int getDeepRemPercent(boolean preferredSleepCalcType) {
        if (getTotalMinutes(preferredSleepCalcType) == 0) {
            return 0;
        }
        return Math.round((getDeepMinutes() + getRemMinutes()) * 100.0f / getTotalMinutes(preferredSleepCalcType));
    }

    public void setMarked(boolean z) {
        marked = z;
    }

    /**
     * Saves through SleepStore only when the value changes; the Context is not used.
     */
    public void setState(Context context, int i) {
        if (state != i) {
            state = i;
            SleepStore.INSTANCE.saveSleep(this);
        }
    }

    public List loadDayRecords() {
        return NotifyDb.getInstance().getSleepDao().getByDate(dayKey);
    }

    /**
     * Turns each SleepInterval into a Spo2 point at the interval's midpoint, tagged with that
     * interval's own source type. Values of 0 or less are dropped. With enabled QueryOptions, a
     * value is kept only when getLimit() <= value <= getOffset(). Each interval's value comes from
     * its own database query.
     */
    public List buildSpo2Readings(Context context, List spo2Readings, QueryOptions queryOptions) {
        ArrayList arrayList = new ArrayList();
        SleepInterval sleepInterval;
        for (Iterator it = spo2Readings.iterator(); it.hasNext(); ) {
            sleepInterval = (SleepInterval) it.next();
            int value = sleepInterval.getSpo2Value(context);
            boolean z = value > 0;
            if (z && queryOptions != null && queryOptions.isEnabled()) {
                z = queryOptions.getLimit() <= value && queryOptions.getOffset() >= value;
            }
            if (z) {
                arrayList.add(new Spo2(sleepInterval.getMidTime(), sleepInterval.sourceType, value));
            }
        }
        return arrayList;
    }

    /**
     * Filters the same way as buildSpo2Readings, but the value is the interval's heart score and
     * each Heart point takes this session's sourceType.
     */
    public List buildHeartRates(Context context, List readings, QueryOptions queryOptions) {
        ArrayList arrayList = new ArrayList();
        SleepInterval sleepInterval;
        for (Iterator it = readings.iterator(); it.hasNext(); ) {
            sleepInterval = (SleepInterval) it.next();
            int n = sleepInterval.getScore();
            boolean z = n > 0;
            if (z && queryOptions != null && queryOptions.isEnabled()) {
                z = queryOptions.getLimit() <= n && queryOptions.getOffset() >= n;
            }
            if (z) {
                arrayList.add(new Heart(sleepInterval.getMidTime(), sourceType, n));
            }
        }
        return arrayList;
    }

    /**
     * Runs the same query as loadIntervals: intervals between startTime and endTime.
     */
    public List loadAllIntervals() {
        return NotifyDb.getInstance().getSleepIntervalDao().findIntervals(startTime, endTime);
    }

    /**
     * Fetches the SleepGroup for the day of endTime from SleepStore.
     */
    public SleepGroup loadRecord() {
        return SleepStore.INSTANCE.getSleepForDay(endTime);
    }

    /**
     * Moves the session end to j. An interval containing j is deleted, changed to type 4 (counted
     * as light by recalculate) with end j, and inserted again. Intervals starting after j are
     * collected and then removed from both the database and readings. When no interval contains j,
     * the last element of readings is given type 4 and end j and is inserted. Finally endTime is
     * set and the session is saved. Empty readings leave everything unchanged.
     */
    public void updateEnd(Context context, List readings, long j) {
        if (!readings.isEmpty()) {
            boolean z = false;
            ArrayList arrayList = new ArrayList();
            boolean z2 = false;
            SleepInterval sleepInterval;
            for (Iterator it = readings.iterator(); it.hasNext(); ) {
                sleepInterval = (SleepInterval) it.next();
                if (sleepInterval.containsTime(j)) {
                    NotifyDb.getInstance().getSleepIntervalDao().delete(sleepInterval);
                    sleepInterval.setType(4);
                    sleepInterval.setEndTime(j);
                    NotifyDb.getInstance().getSleepIntervalDao().insert(sleepInterval);
                    z2 = true;
                } else if (sleepInterval.startsAfter(j)) {
                    arrayList.add(sleepInterval);
                }
            }
            if (!z2) {
                z = true;
            }
            if (z) {
                SleepInterval sleepInterval2 = (SleepInterval) readings.get(readings.size() - 1);
                sleepInterval2.setType(4);
                sleepInterval2.setEndTime(j);
                NotifyDb.getInstance().getSleepIntervalDao().insert(sleepInterval2);
            }
            // Removal waits until after the loop so that readings is not changed while it is being
            // iterated.
            NotifyDb.getInstance().getSleepIntervalDao().deleteIntervals(arrayList);
            readings.removeAll(arrayList);
            endTime = j;
            SleepStore.INSTANCE.saveSleep(this);
        }
    }

    /**
     * Mirrors updateEnd for the start: the interval containing j is cut to start at j as type 4,
     * and intervals ending before j are removed. If no interval contains j, the first element of
     * readings is deleted, rewritten and reinserted. The stored session row is deleted before
     * startTime changes, then saveSleep writes the session again with the new start.
     */
    public void updateStart(Context context, List readings, long j) {
        if (!readings.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            boolean z = false;
            SleepInterval sleepInterval;
            for (Iterator it = readings.iterator(); it.hasNext(); ) {
                sleepInterval = (SleepInterval) it.next();
                if (sleepInterval.containsTime(j)) {
                    NotifyDb.getInstance().getSleepIntervalDao().delete(sleepInterval);
                    sleepInterval.setType(4);
                    sleepInterval.setStartTime(j);
                    NotifyDb.getInstance().getSleepIntervalDao().insert(sleepInterval);
                    z = true;
                } else if (sleepInterval.endsBefore(j)) {
                    arrayList.add(sleepInterval);
                }
            }
            if (!z) {
                SleepInterval sleepInterval2 = (SleepInterval) readings.get(0);
                NotifyDb.getInstance().getSleepIntervalDao().delete(sleepInterval2);
                sleepInterval2.setType(4);
                sleepInterval2.setStartTime(j);
                NotifyDb.getInstance().getSleepIntervalDao().insert(sleepInterval2);
            }
            NotifyDb.getInstance().getSleepIntervalDao().deleteIntervals(arrayList);
            readings.removeAll(arrayList);
            NotifyDb.getInstance().getSleepDao().delete(this);
            startTime = j;
            SleepStore.INSTANCE.saveSleep(this);
        }
    }

    public List loadIntervals() {
        return NotifyDb.getInstance().getSleepIntervalDao().findIntervals(startTime, endTime);
    }

    /**
     * Creates an empty SleepRecord on first access, so this never returns null.
     */
    public SleepRecord getDetail() {
        if (detail == null) {
            detail = new SleepRecord();
        }
        return detail;
    }

    /**
     * SpO2 rows in the padded window; the paged query is given limit then offset.
     */
    public List loadWindowIntervals(QueryOptions queryOptions) {
        if (queryOptions == null || !queryOptions.isEnabled()) {
            return NotifyDb.getInstance().getSpo2Dao().getSpo2Between(startTime - 1000, endTime + 1000);
        }
        return NotifyDb.getInstance().getSpo2Dao().getSpo2Paged(startTime - 1000, endTime + 1000, queryOptions.getLimit(), queryOptions.getOffset());
    }

    /**
     * Reloads the intervals, stores them in the intervals field and rebuilds stage minutes by
     * type: 5 deep, 7 awake, 8 REM, 4 light; any other type adds nothing. It then refreshes the
     * score, recomputes the total and applies the wall-clock correction.
     */
    public void recalculate() {
        List sleepIntervals = loadIntervals();
        intervals = sleepIntervals;
        lightMinutes = 0;
        deepMinutes = 0;
        remMinutes = 0;
        awakeMinutes = 0;
        for (SleepInterval sleepInterval : (List<SleepInterval>) sleepIntervals) {
            int type = sleepInterval.getType();
            if (type == 5) {
                deepMinutes += sleepInterval.getDurationMinutes();
            } else if (type == 7) {
                awakeMinutes += sleepInterval.getDurationMinutes();
            } else if (type == 8) {
                remMinutes += sleepInterval.getDurationMinutes();
            } else if (type == 4) {
                lightMinutes += sleepInterval.getDurationMinutes();
            }
        }
        computeScore();
        computeTotal();
        // Keep the total equal to the wall-clock length; the difference is taken from light sleep
        if (totalMinutes != (endTime - startTime) / 60000) {
            // Example: stages summing to 478 minutes over a 480-minute span give round = -2, so
            // the total becomes 480 and light gains 2.
            int round = (int) (((long) totalMinutes) - ((endTime - startTime) / 60000));
            totalMinutes -= round;
            lightMinutes -= round;
        }
    }

    public void computeTotal() {
        totalMinutes = lightMinutes + deepMinutes + awakeMinutes + remMinutes;
    }

    /**
     * The score comes from HeartStats for the session's time span; recalculate calls this before
     * computeTotal.
     */
    public void computeScore() {
        score = HeartStats.INSTANCE.getHeartScore(startTime, endTime);
    }

    @Override
    public void writeToParcel(Parcel parcel) {
        // Field order must match whatever reads this parcel: a leading int 1, both times, source
        // type, day key, four stage minutes, total, segments, score and state.
        parcel.writeInt(1);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeInt(sourceType);
        parcel.writeString(dayKey);
        parcel.writeInt(lightMinutes);
        parcel.writeInt(deepMinutes);
        parcel.writeInt(remMinutes);
        parcel.writeInt(awakeMinutes);
        parcel.writeInt(totalMinutes);
        parcel.writeInt(segments);
        parcel.writeInt(score);
        parcel.writeInt(state);
    }

    @Override
    public void writeFullToParcel(Parcel parcel) {
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeString(dayKey);
        parcel.writeInt(lightMinutes);
        parcel.writeInt(deepMinutes);
        parcel.writeInt(remMinutes);
        parcel.writeInt(awakeMinutes);
        parcel.writeInt(totalMinutes);
        parcel.writeInt(segments);
        parcel.writeInt(score);
        parcel.writeInt(state);
        if (intervals == null) {
            intervals = new ArrayList();
        }
        parcel.writeInt(intervals.size());
        for (SleepInterval sleepInterval : (List<SleepInterval>) intervals) {
            sleepInterval.writeFullToParcel(parcel);
        }
    }

    @Override
    public int compareTo(Sleep sleep) {
        return Long.compare(startTime, sleep.startTime);
    }

    @Override
    public Sleep clone() {
        try {
            return (Sleep) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Builds multi-line text starting with the total, which follows the awake preference. The
     * smiley and quality text are added only when tips are disabled and the smiley is non-empty.
     * Deep time is added when over 1 minute, and REM and awake time when over 0.
     */
    public String buildSummary(Context context) {
        UserPreferences instance = UserPreferences.getInstance(context);
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.total));
        sb.append(" ");
        sb.append(AppUtils.formatDuration(context, getTotalMinutes(instance.isSleepAwakeIncluded())));
        if (!instance.tipsEnabled()) {
            String smileText = getSmileText(context);
            if (!TextUtils.isEmpty(smileText)) {
                sb.append("\n");
                sb.append(smileText);
                sb.append(" ");
                sb.append(getQualityText(context));
            }
        }
        if (getDeepMinutes() > 1) {
            sb.append("\n");
            sb.append(context.getString(R.string.sleep_type_deep_short));
            sb.append(" ");
            sb.append(AppUtils.formatDuration(context, getDeepMinutes()));
        }
        if (getRemMinutes() > 0) {
            sb.append("\n");
            sb.append(context.getString(R.string.sleep_type_rem));
            sb.append(" ");
            sb.append(AppUtils.formatDuration(context, getRemMinutes()));
        }
        if (getAwakeMinutes() > 0) {
            sb.append("\n");
            sb.append(context.getString(R.string.sleep_type_awake));
            sb.append(" ");
            sb.append(AppUtils.formatDuration(context, getAwakeMinutes()));
        }
        return sb.toString();
    }

    /**
     * Sets the field only; nothing is persisted or recalculated.
     */
    public void setEndTime(long j) {
        endTime = j;
    }

    public void setStartTime(long j) {
        startTime = j;
    }
}
