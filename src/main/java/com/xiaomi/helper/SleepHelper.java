/*
 * Gathers the operations on sleep records behind one lazily created shared instance. These cover
 * finishing a sleep (home-automation update, event trigger and an optional background upload that
 * speaks a summary), inserting or replacing sleeps in the database, shifting device data by the
 * user's time offset, building comparison badges and per-day averages, exporting tables, and
 * syncing a stored day through a parser or a provider. Most writes go through NotifyDb DAOs, queue
 * records with SyncManager, flag the owning Day with needsSync and broadcast a sleep-update
 * action. SettingsStore's backup time is shared by the upload task and its callback, so after a
 * fully connected upload the same end day is skipped unless forced.
 */
package com.xiaomi.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import app.model3.Badge;
import app.brasator.ClockSource;
import app.config2.AppConfig;
import app.config2.Constants;
import app.health2.SleepDao;
import app.health2.SleepIntervalDao;
import app.homeassistant.HomeAssistantSync;
import app.tables17.CurrentSleepProvider;
import app.tables17.RemoteSleepParser;
import app.tables17.RemoteSleepProvider;
import app.tables17.SleepProvider;
import app.tables17.SleepRecordParser;
import app.timing.SleepPeriod;
import app.protocol.SleepSaver;
import app.model4.SessionState;
import app.model4.TaskOptions;
import sleep.data.SleepData;
import sleep.data.SleepDayRecord;
import sleep.data.SleepSegment;
import app.audio.DeviceDataSaver;
import app.sync.SyncManager;
import app.plugin.AppUtils;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepGroup;
import com.mc.xiaomi1.modelX.SleepInterval;
import com.mc.xiaomi1.modelX.UserSettings;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.modelXHelper.SleepStore;
import com.mc.xiaomi1.ui.assistant.tasker.ActivityValueSleepEvent;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.PairCallback;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class SleepHelper {
    public static SleepHelper instance;

    /**
     * Creates the shared instance on first use; methods here reach it through getInstance rather
     * than the field.
     */
    public static SleepHelper getInstance() {
        if (instance == null) {
            instance = new SleepHelper();
        }
        return instance;
    }

    /**
     * Finishes the latest sleep group unforced, so a short sleep is skipped and the upload depends
     * on the user preference.
     */
    public void saveLastSleep(Context context) {
        saveCurrentSleep(context, false);
    }

    /**
     * The ignoreShort argument becomes finishSleep's force flag, so true both keeps a short sleep
     * and forces the upload.
     */
    public void saveCurrentSleep(Context context, boolean ignoreShort) {
        finishSleep(context, ignoreShort, getInstance().findCurrentSleep(context));
    }

    /**
     * Does nothing for a null sleep or, unless forced, a short one. Otherwise it pushes the sleep
     * to the home-automation sync, fires the summary event and, when forced or when uploads are
     * enabled, starts the upload on a new thread.
     */
    public final void finishSleep(Context context, boolean force, Sleep sleep) {
        if (sleep == null || (!force && sleep.isShort())) {
            return;
        }
        HomeAssistantSync.getInstance().updateSleep(context, sleep);
        ActivityValueSleepEvent.Companion.trigger(context, sleep.buildSummary(context));
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (force || prefs.isSleepUploadEnabled()) {
            new Thread(new SleepUploadTask(this, force, sleep, context)).start();
        }
    }

    /**
     * Runs off the calling thread and sends the request only when forced or when the sleep's end
     * day differs from the stored backup time, so a day already sent is not repeated.
     */
    public class SleepUploadTask implements Runnable {
        public final SleepHelper helper;
        public final boolean force;
        public final Context context;
        public final Sleep sleep;

        public SleepUploadTask(SleepHelper helper, boolean force, Sleep sleep, Context context) {
            this.helper = helper;
            this.force = force;
            this.sleep = sleep;
            this.context = context;
        }

        @Override
        public void run() {
            long backupTime = SettingsStore.instance.getBackupTime();
            if (this.force || this.sleep.getEndDayStart() != backupTime) {
                AppUtils.startRequest(this.context, "46166f65-e183-4aae-9228-95d93da98722", "f35750d9-99fa-4dc5-8298-15784aebb6b4", new SleepUploadCallback(this), 4000);
            }
        }

        /**
         * Acts only when the request reports connected and the intent carries connectedFully set
         * to true. In that case it builds a spoken notification rule holding the sleep summary,
         * launches it and records the end day as the backup time; any other outcome leaves the
         * backup time unchanged, so the next finish tries again.
         */
        public class SleepUploadCallback extends PairCallback {
            public final SleepUploadTask task;

            public SleepUploadCallback(SleepUploadTask task) {
                this.task = task;
            }

            @Override
            public void accept(Object result, Object connected) {
                // The untyped arguments must be an Intent and a Boolean, or the casts throw.
                handleResult((Intent) result, (Boolean) connected);
            }

            public void handleResult(Intent intent, Boolean connected) {
                if (connected && intent.getBooleanExtra("connectedFully", false)) {
                    NotificationRule rule = new NotificationRule("com.mc.xiaomi1");
                    rule.setSpeakEnabled(true);
                    rule.setTtsEnabled(true);
                    rule.setTitle(task.context.getString(R.string.main_tab_sleep));
                    rule.setSubtitle(task.sleep.buildSummary(task.context));
                    Intent speakIntent = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                    speakIntent.putExtra("app", (Parcelable) rule);
                    AppUtils.launchIntent(task.context, speakIntent);
                    SettingsStore.instance.setBackupTime(task.sleep.getEndDayStart());
                }
            }
        }
    }

    /**
     * With all stage minutes zero, insertSleep derives the length from the time span and stores it
     * as light sleep.
     */
    public Sleep createSleep(Context context, long startMillis, long endMillis) {
        return insertSleep(context, startMillis, endMillis, 0, 0, 0, 0);
    }

    // Replaces any sleeps and intervals overlapping the range with a single new sleep.
    public Sleep insertSleep(Context context, long startMillis, long endMillis, int lightMinutes, int deepMinutes, int remMinutes, int awakeMinutes) {
        int durationMinutes;
        // A zero start or end returns null before anything is deleted.
        if (startMillis == 0 || endMillis == 0) {
            return null;
        }
        SleepIntervalDao intervalDao = NotifyDb.getInstance().getSleepIntervalDao();
        // Widens the search by one second on each side so records touching the exact boundaries
        // are also removed; a start of 10:00:00.000 searches from 09:59:59.000.
        long windowStart = startMillis - 1000;
        long windowEnd = endMillis + 1000;
        List<SleepInterval> intervals = intervalDao.findIntervals(windowStart, windowEnd);
        NotifyDb.getInstance().getSleepIntervalDao().deleteIntervals(intervals);
        List<Sleep> sleeps = NotifyDb.getInstance().getSleepDao().getSleepsBetween(windowStart, windowEnd);
        NotifyDb.getInstance().getSleepDao().deleteList(sleeps);
        long durationMillis = endMillis - startMillis;
        // Without a stage breakdown, the whole span in minutes becomes light sleep: 27,000,000 ms
        // gives 450. Otherwise the given lightMinutes is kept.
        if (lightMinutes + deepMinutes + remMinutes + awakeMinutes == 0) {
            durationMinutes = (int) ((durationMillis / 1000) / 60);
        } else {
            durationMinutes = lightMinutes;
        }
        Sleep sleep = new Sleep(startMillis, endMillis, NotifyDb.getSourceId());
        sleep.lightMinutes = durationMinutes;
        sleep.deepMinutes = deepMinutes;
        sleep.remMinutes = remMinutes;
        sleep.awakeMinutes = awakeMinutes;
        sleep.setMarked(true);
        sleep.computeTotal();
        sleep.marked = true;
        SleepStore.INSTANCE.saveSleep(sleep);
        SyncManager.getInstance().queueSync(sleep);
        // A single interval spanning the whole sleep replaces the deleted ones and is queued for
        // sync like the sleep.
        SleepInterval interval = new SleepInterval();
        interval.startTime = startMillis;
        interval.endTime = endMillis;
        interval.sourceType = sleep.sourceType;
        interval.type = 4;
        NotifyDb.getInstance().getSleepIntervalDao().insert(interval);
        SyncManager.getInstance().queueSync(interval);
        // The owning Day is flagged needsSync and inserted again so later syncs pick up the
        // change.
        Day day = sleep.getDay();
        day.getStats().needsSync = true;
        NotifyDb.getInstance().getDayDao().insert(day);
        // Both broadcasts go out after all writes, so receivers read the new rows;
        // ACTION_SLEEP_UPDATE is also sent by the edit path.
        AppUtils.sendAction(context, "6bb1c722-b9a9-49f5-85e8-31a43e70121f");
        AppUtils.sendAction(context, AppConfig.ACTION_SLEEP_UPDATE);
        return sleep;
    }

    public void addManualSleep(Context context, long startMillis, long endMillis) {
        long diffMillis = endMillis - startMillis;
        // Spans shorter than five whole minutes are ignored: 299,000 ms gives 4 and nothing is
        // saved.
        int durationMinutes = (int) diffMillis / 60000;
        if (durationMinutes >= 5) {
            // The whole duration goes in as light minutes; finishSleep then runs unforced, and
            // only for a sleep that is not short.
            Sleep sleep = insertSleep(context, startMillis, endMillis, durationMinutes, 0, 0, 0);
            if (sleep != null && !sleep.isShort()) {
                finishSleep(context, false, sleep);
            }
        }
    }

    /**
     * Saves a light-only sleep of the given length without deleting overlapping records, adding an
     * interval or touching the Day; 90 minutes puts the end at start plus 5,400,000 ms.
     */
    public void addSleepOfDuration(Context context, long startMillis, int durationMinutes) {
        Sleep sleep = new Sleep(startMillis, startMillis + (60000 * durationMinutes), NotifyDb.getSourceId());
        sleep.lightMinutes = durationMinutes;
        sleep.totalMinutes = durationMinutes;
        SleepStore.INSTANCE.saveSleep(sleep);
        SyncManager.getInstance().queueSync(sleep);
    }

    public void applyTimeOffset(Context context, TaskOptions request) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        int offsetMinutes = prefs.getTimeOffsetMinutes();
        // Minutes times 60 gives seconds: 30 minutes adds 1800 to the timeout, the deadline and
        // every tag's start and end.
        long offsetSeconds = offsetMinutes * 60;
        // A null request or a zero offset changes nothing; null or empty tags stop after the two
        // request fields.
        if (request == null || offsetSeconds == 0) {
            return;
        }
        request.setTimeoutMillis(request.getTimeoutMillis() + offsetSeconds);
        request.setDeadlineMillis(request.getDeadlineMillis() + offsetSeconds);
        if (request.getTags() == null || request.getTags().isEmpty()) {
            return;
        }
        for (SleepPeriod tag : (List<SleepPeriod>) request.getTags()) {
            tag.setStartTime(tag.getStartTime() + offsetSeconds);
            tag.setEndTime(tag.getEndTime() + offsetSeconds);
        }
    }

    public void applyTimeOffsetToRecord(Context context, SleepData data) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        int offsetMinutes = prefs.getTimeOffsetMinutes();
        // Applies the same seconds shift to each parsed day's start and end and to every segment
        // inside it.
        long offsetSeconds = offsetMinutes * 60;
        // Zero offset, null data or no days leaves the record untouched.
        if (offsetSeconds == 0 || data == null || data.days == null || data.days.isEmpty()) {
            return;
        }
        for (SleepDayRecord day : data.days) {
            day.startTimeSeconds += offsetSeconds;
            day.endTimeSeconds += offsetSeconds;
            for (SleepSegment segment : day.intervals) {
                segment.startSeconds += offsetSeconds;
                segment.endSeconds += offsetSeconds;
            }
        }
    }

    // The last entry is the current sleep; it is compared with the previous one and with the average of all earlier ones.
    public List buildGoalHints(Context context, List sleepGroups) {
        List hints = new ArrayList();
        // At least two groups are needed, because the current one is compared with its
        // predecessor; otherwise the list comes back empty.
        if (context == null || sleepGroups.size() <= 1) {
            return hints;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        Iterator it = sleepGroups.iterator();
        double totalMinutes = 0.0d;
        int efficiencyGoodCount = 0;
        int i = 0;
        // One pass counts every group, the current one included, whose efficiency is at least 20,
        // and sums total minutes over all but the last.
        while (it.hasNext()) {
            Sleep sleep = (SleepGroup) it.next();
            if (sleep.getSleepEfficiency(prefs.useAltSleepMetric()) >= 20.0d) {
                efficiencyGoodCount++;
            }
            if (i < sleepGroups.size() - 1) {
                totalMinutes += sleep.getTotalMinutes(prefs.useAltSleepMetric());
            }
            i++;
        }
        // Size is at least two here, so the divisor is never zero; earlier totals of 400 and 440
        // give 420.
        double avg = (totalMinutes * 1.0d) / (sleepGroups.size() - 1);
        Sleep mainSleep = (SleepGroup) sleepGroups.get(sleepGroups.size() - 1);
        // Comparison badges appear only when the current sleep has minutes and ends on today's
        // day; otherwise only the efficiency-count badge is returned.
        if (mainSleep.getTotalMinutes(prefs.useAltSleepMetric()) > 0 && AppUtils.isSameDay(System.currentTimeMillis(), mainSleep.getEndDayStart())) {
            Sleep previousSleep = (SleepGroup) sleepGroups.get(sleepGroups.size() - 2);
            double mainEfficiency = mainSleep.getSleepEfficiency(prefs.useAltSleepMetric());
            // Efficiencies within 3 points count as the same: 85 against 83 gives the same badge
            // with value 85, 90 against 83 gives better, and 78 against 83 gives worse.
            if (Math.abs(mainEfficiency - previousSleep.getSleepEfficiency(prefs.useAltSleepMetric())) <= 3.0d) {
                Badge sameBadge = new Badge(true, (int) mainEfficiency, context.getString(R.string.sleep_goal_hint1_same));
                sameBadge.setCustomIcon(R.drawable.smile_zipped);
                hints.add(sameBadge);
            } else if (mainEfficiency > previousSleep.getSleepEfficiency(prefs.useAltSleepMetric())) {
                hints.add(new Badge(true, (int) mainEfficiency, context.getString(R.string.sleep_goal_hint1_better)));
            } else {
                hints.add(new Badge(false, (int) mainEfficiency, context.getString(R.string.sleep_goal_hint1_worst)));
            }
            int durationMinutesMain = mainSleep.getTotalMinutes(prefs.useAltSleepMetric());
            int durationDelta = durationMinutesMain - previousSleep.getTotalMinutes(prefs.useAltSleepMetric());
            // A positive delta gets the green up icon and the "more" text; zero or negative gets
            // red down and "less". The label shows the absolute value, so 480 against 510 reads as
            // 30 minutes less.
            Badge durationBadge = new Badge(durationDelta > 0, durationDelta, "");
            String durationLabel;
            try {
                if (durationDelta > 0) {
                    durationBadge.setCustomIcon(R.drawable.ic_triangle_up_green);
                    durationLabel = String.format(context.getString(R.string.sleep_goal_hint2_more), AppUtils.formatDuration(context, Math.abs(durationDelta)));
                } else {
                    durationBadge.setCustomIcon(R.drawable.ic_triangle_down_red);
                    durationLabel = String.format(context.getString(R.string.sleep_goal_hint2_less), AppUtils.formatDuration(context, Math.abs(durationDelta)));
                }
            } catch (Exception durationEx) {
                if (durationDelta > 0) {
                    durationLabel = String.format(context.getString(R.string.local_sleep_goal_hint2_more), AppUtils.formatDuration(context, Math.abs(durationDelta)));
                } else {
                    durationLabel = String.format(context.getString(R.string.local_sleep_goal_hint2_less), AppUtils.formatDuration(context, Math.abs(durationDelta)));
                }
            }
            durationBadge.setLabel(durationLabel);
            hints.add(durationBadge);
            // The average is truncated before subtracting: 420.9 becomes 420, so 450 minutes gives
            // +30.
            int averageDelta = durationMinutesMain - ((int) avg);
            Badge averageBadge = new Badge(averageDelta > 0, averageDelta, "");
            String averageLabel;
            try {
                if (averageDelta > 0) {
                    averageBadge.setCustomIcon(R.drawable.ic_triangle_up_green);
                    averageLabel = String.format(context.getString(R.string.sleep_goal_hint4_more), AppUtils.formatDuration(context, Math.abs(averageDelta)));
                } else {
                    averageBadge.setCustomIcon(R.drawable.ic_triangle_down_red);
                    averageLabel = String.format(context.getString(R.string.sleep_goal_hint4_less), AppUtils.formatDuration(context, Math.abs(averageDelta)));
                }
            } catch (Exception averageEx) {
                if (averageDelta > 0) {
                    averageLabel = String.format(context.getString(R.string.local_sleep_goal_hint4_more), AppUtils.formatDuration(context, Math.abs(averageDelta)));
                } else {
                    averageLabel = String.format(context.getString(R.string.local_sleep_goal_hint4_less), AppUtils.formatDuration(context, Math.abs(averageDelta)));
                }
            }
            averageBadge.setLabel(averageLabel);
            hints.add(averageBadge);
        }
        // Integer division halves downward: with 5 groups, 2 good ones already count as mostly
        // efficient.
        boolean mostlyEfficient = efficiencyGoodCount >= sleepGroups.size() / 2;
        String efficiencyLabel;
        try {
            // The label shows good over total, for example 3/5.
            efficiencyLabel = String.format(context.getString(R.string.sleep_goal_hint3), String.valueOf(efficiencyGoodCount + "/" + sleepGroups.size()));
        } catch (Exception efficiencyEx) {
            efficiencyLabel = String.format(context.getString(R.string.local_sleep_goal_hint3), String.valueOf(efficiencyGoodCount + "/" + sleepGroups.size()));
        }
        hints.add(new Badge(mostlyEfficient, efficiencyGoodCount, efficiencyLabel));
        return hints;
    }

    public void exportSleeps(Context context, long startTimeMs, long endTimeMs) {
        // Exports without details under the default tag.
        exportSleepsWithOptions(context, startTimeMs, endTimeMs, false, AppConfig.defaultTag);
    }

    public void exportSleepsWithOptions(Context context, long startTimeMs, long endTimeMs, boolean includeDetails, String expType) {
        // Sleeps in the exact range become a header plus one row each; an exporter failure is
        // shown as a toast with its message rather than thrown.
        List<Sleep> sleeps = NotifyDb.getInstance().getSleepDao().getSleepsBetween(startTimeMs, endTimeMs);
        List rows = buildSleepRows(context, sleeps);
        try {
            new WorkoutExporter().export(context, rows, includeDetails, expType);
        } catch (Exception exportEx) {
            AppUtils.showToast(context, exportEx.getMessage());
        }
    }

    public void exportIntervals(Context context, long startTimeMs, long endTimeMs) {
        exportIntervalsWithOptions(context, startTimeMs, endTimeMs, false, AppConfig.defaultTag);
    }

    public void exportIntervalsWithOptions(Context context, long startTimeMs, long endTimeMs, boolean includeDetails, String expType) {
        // Searches with a one-second margin on each side, the same window insertSleep deletes.
        List<SleepInterval> intervals = NotifyDb.getInstance().getSleepIntervalDao().findIntervals(startTimeMs - 1000, 1000 + endTimeMs);
        List rows = buildIntervalRows(context, intervals);
        try {
            new WorkoutExporter().export(context, rows, includeDetails, expType);
        } catch (Exception exportEx) {
            AppUtils.showToast(context, exportEx.getMessage());
        }
    }

    /**
     * Returns a header and then one 11-column row per sleep. Start and end each appear as raw
     * milliseconds and as formatted text, which is why those headers repeat. The row continues
     * with total minutes under the true metric flag, deep and light minutes, average, max and min
     * heart rate, and quality text.
     */
    public final List buildSleepRows(Context context, List sleeps) {
        List rows = new ArrayList();
        Object[] array = new Object[11];
        array[0] = context.getString(R.string.main_sleep_export_column_start_sleep);
        array[1] = context.getString(R.string.main_sleep_export_column_start_sleep);
        array[2] = context.getString(R.string.main_sleep_export_column_end_sleep);
        array[3] = context.getString(R.string.main_sleep_export_column_end_sleep);
        array[4] = context.getString(R.string.main_sleep_export_column_total_sleep);
        array[5] = context.getString(R.string.main_sleep_export_column_deep_sleep);
        array[6] = context.getString(R.string.main_sleep_export_column_light_sleep);
        array[7] = context.getString(R.string.main_sleep_export_column_avg_heart_rate_sleep);
        array[8] = context.getString(R.string.main_sleep_export_column_max_heart_rate_sleep);
        array[9] = context.getString(R.string.main_sleep_export_column_min_heart_rate_sleep);
        array[10] = context.getString(R.string.sleep_quality_title);
        rows.add(array);
        // A new formatter per call, using the device's default time zone and locale.
        Format dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        for (int i = 0; i < sleeps.size(); i++) {
            Sleep sleep = (Sleep) sleeps.get(i);
            List heartRecords = sleep.loadSegments(context, UserPreferences.getInstance(context).createPeriodProvider());
            // Indices 0, 1 and 2 are read as max, average and min, then written in average, max,
            // min column order.
            long[] stats = HeartRateHelper.getInstance().computeHeartStats(heartRecords);
            int maxHeart = (int) stats[0];
            int avgHeart = (int) stats[1];
            int minHeart = (int) stats[2];
            Object[] row = new Object[11];
            row[0] = Long.valueOf(sleep.getStartTime());
            row[1] = dateFormat.format(Long.valueOf(sleep.getStartTime()));
            row[2] = Long.valueOf(sleep.getEndTime());
            row[3] = dateFormat.format(Long.valueOf(sleep.getEndTime()));
            row[4] = Integer.valueOf(sleep.getTotalMinutes(true));
            row[5] = Integer.valueOf(sleep.getDeepMinutes());
            row[6] = Integer.valueOf(sleep.getLightMinutes());
            row[7] = Integer.valueOf(avgHeart);
            row[8] = Integer.valueOf(maxHeart);
            row[9] = Integer.valueOf(minHeart);
            row[10] = sleep.getQualityText(context);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Returns a header and six columns per interval: raw and formatted start, raw and formatted
     * end, type label and duration minutes.
     */
    public final List buildIntervalRows(Context context, List intervals) {
        List rows = new ArrayList();
        rows.add(new Object[]{context.getString(R.string.main_sleep_export_column_start_sleep), context.getString(R.string.main_sleep_export_column_start_sleep), context.getString(R.string.main_sleep_export_column_end_sleep), context.getString(R.string.main_sleep_export_column_end_sleep), context.getString(R.string.main_sleep_export_column_type_sleep), context.getString(R.string.main_sleep_export_column_minutes_sleep)});
        Format dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        for (int i = 0; i < intervals.size(); i++) {
            SleepInterval interval = (SleepInterval) intervals.get(i);
            Object[] row = new Object[6];
            row[0] = Long.valueOf(interval.getStartTime());
            row[1] = dateFormat.format(Long.valueOf(interval.getStartTime()));
            row[2] = Long.valueOf(interval.getEndTime());
            row[3] = dateFormat.format(Long.valueOf(interval.getEndTime()));
            row[4] = interval.getTypeLabel(context);
            row[5] = Integer.valueOf(interval.getDurationMinutes());
            rows.add(row);
        }
        return rows;
    }

    // Returns max, average and min score, start of the min and of the max interval,
    // count at or below average, count above average and total count.
    public long[] computeIntervalStats(List intervals) {
        long[] stats = new long[8];
        // A null list returns eight zeros.
        if (intervals == null) {
            return stats;
        }
        int maxScore = 0;
        int minScore = Integer.MAX_VALUE;
        double sumScore = 0.0d;
        int countAboveAverage = 0;
        int countBelowOrAverage = 0;
        long maxTime = 0;
        long minTime = 0;
        for (SleepInterval interval : (List<SleepInterval>) intervals) {
            // Null entries and zero scores are left out of max, min and sum, but they still count
            // in the divisor and in the totals below.
            if (interval == null || interval.score == 0) {
                continue;
            }
            // Strict comparisons keep the first entry in list order when scores tie.
            if (maxScore < interval.score) {
                maxScore = interval.score;
                maxTime = interval.startTime;
            }
            if (minScore > interval.score) {
                minScore = interval.score;
                minTime = interval.startTime;
            }
            sumScore += interval.score;
        }
        stats[0] = maxScore;
        if (intervals.size() > 0) {
            // Scores 80, 0 and 70 give round(150 / 3) = 50.
            stats[1] = (int) Math.round(sumScore / intervals.size());
        }
        // With no scored entry, min stays at MAX_VALUE and is reported as 0.
        stats[2] = minScore == Integer.MAX_VALUE ? 0 : minScore;
        stats[3] = minTime;
        stats[4] = maxTime;
        // Each entry is compared with the rounded average. With 80, 0, 70 and an average of 50,
        // index 5 becomes 1, index 6 becomes 2 and index 7 becomes 3.
        for (SleepInterval interval2 : (List<SleepInterval>) intervals) {
            if (interval2.score > stats[1]) {
                countAboveAverage++;
            } else {
                countBelowOrAverage++;
            }
        }
        stats[5] = countBelowOrAverage;
        stats[6] = countAboveAverage;
        stats[7] = intervals.size();
        return stats;
    }

    public SleepGroup findLastSleep(Context context) {
        // Any store exception is printed and mapped to null.
        try {
            return SleepStore.INSTANCE.getLastSleepGroup();
        } catch (Exception findEx) {
            findEx.printStackTrace();
            return null;
        }
    }

    // Averages per day; bedtimes before 7:00 count as hours past midnight of the previous evening.
    public int[] computeSleepTotals(List sleeps) {
        // Index 0 is total, 1 deep, 2 light and 3 awake minutes; 4 is bedtime and 5 wake time,
        // both in seconds of day.
        int[] totals = new int[6];
        Calendar cal = Calendar.getInstance();
        long lastDayStart = 0;
        int dayCount = 0;
        for (Sleep sleep : (List<Sleep>) sleeps) {
            // Sleeps without total minutes are ignored entirely.
            if (sleep.getTotalMinutes(true) > 0) {
                totals[0] = totals[0] + sleep.getTotalMinutes(true);
                totals[1] = totals[1] + sleep.deepMinutes;
                totals[2] = totals[2] + sleep.lightMinutes;
                totals[3] = totals[3] + sleep.awakeMinutes;
                // Minute totals include every sleep, but bed and wake times are taken only from
                // the first sleep of each end day. Same-day sleeps must be adjacent in the list.
                if (!AppUtils.isSameDay(sleep.getEndDayStart(), lastDayStart)) {
                    cal.setTimeInMillis(sleep.startTime);
                    // Calendar fields 11, 12 and 13 are hour of day, minute and second.
                    int startHour = cal.get(11);
                    // 23:30 gives 84,600 s and 01:15 gives 90,900 s. Their average, 87,750 s, is
                    // 00:22:30 rather than a midday value.
                    if (startHour < 7) {
                        startHour += 24;
                    }
                    totals[4] = totals[4] + (startHour * 3600) + (cal.get(12) * 60) + cal.get(13);
                    cal.setTimeInMillis(sleep.endTime);
                    totals[5] = totals[5] + (cal.get(11) * 3600) + (cal.get(12) * 60) + cal.get(13);
                }
                if (!AppUtils.isSameDay(sleep.getEndDayStart(), lastDayStart)) {
                    dayCount++;
                }
                lastDayStart = sleep.getEndDayStart();
            }
        }
        // Divides by distinct end days, not by sleeps: 300 and 90 minutes ending on one day
        // average 390. If nothing qualified, all values stay zero.
        if (dayCount > 0) {
            totals[0] = totals[0] / dayCount;
            totals[1] = totals[1] / dayCount;
            totals[2] = totals[2] / dayCount;
            totals[3] = totals[3] / dayCount;
            totals[4] = totals[4] / dayCount;
            totals[5] = totals[5] / dayCount;
        }
        return totals;
    }

    public int[] computeSleepTotalsOfList(List groups) {
        // Flattens each group's sleeps in order before averaging, so groups should come in day
        // order.
        List allSleeps = new ArrayList();
        Iterator it = groups.iterator();
        while (it.hasNext()) {
            allSleeps.addAll(((SleepGroup) it.next()).sleeps);
        }
        return computeSleepTotals(allSleeps);
    }

    public SleepGroup findCurrentSleep(Context context) {
        // Performs the same lookup as findLastSleep; finishSleep treats a null result as nothing
        // to do.
        try {
            return SleepStore.INSTANCE.getLastSleepGroup();
        } catch (Exception findEx) {
            findEx.printStackTrace();
            return null;
        }
    }

    public void showSleepIcons(View root, UserSettings user) {
        // Each of the six icons is shown when its matching flag is set and hidden as gone
        // otherwise; a null root does nothing.
        if (root == null) {
            return;
        }
        DialogViewHelper.getInstance().setVisibleOrGone(root.findViewById(R.id.imageViewAlcohol), user.isHasA());
        DialogViewHelper.getInstance().setVisibleOrGone(root.findViewById(R.id.imageViewCaffeine), user.isHasB());
        DialogViewHelper.getInstance().setVisibleOrGone(root.findViewById(R.id.imageViewSmoking), user.isHasC());
        DialogViewHelper.getInstance().setVisibleOrGone(root.findViewById(R.id.imageViewAteLate), user.isHasD());
        DialogViewHelper.getInstance().setVisibleOrGone(root.findViewById(R.id.imageViewWorkout), user.isHasE());
        DialogViewHelper.getInstance().setVisibleOrGone(root.findViewById(R.id.imageViewBlockedNose), user.isHasF());
    }

    // Returns -1 if the day lacks data, 0 if nothing was parsed, 1 on success, 2 if a request was sent instead.
    public int syncDay(Context context, Day day) {
        // When this returns true, the stored stage data is parsed locally; otherwise a day lacking
        // the required stats gives -1, and the rest go to the provider path.
        if (Constants.alwaysFalse()) {
            return syncDayFromSource(context, day);
        }
        if (!day.hasRequiredStats()) {
            return -1;
        }
        return syncDayFromCloud(context, day);
    }

    public final int syncDayFromSource(Context context, Day day) {
        String stageBase64 = day.getStats().stageData;
        String timeBase64 = day.getStats().timeData;
        // If either base64 string is empty, it sends a request intent carrying the day time minus
        // 28,800,000 ms and returns 2.
        if (TextUtils.isEmpty(stageBase64) || TextUtils.isEmpty(timeBase64)) {
            Intent intent = AppUtils.createIntent("e9afda9e-c104-40bf-8116-92b577046262");
            intent.putExtra("c9e80b76-95cd-41f5-94ef-694cb810649c", day.getTimeMillis() - 28800000L);
            AppUtils.launchIntent(context, intent);
            return 2;
        }
        byte[] stageData = Base64.decode(stageBase64, 0);
        byte[] timeData = Base64.decode(timeBase64, 0);
        UserPreferences prefs = UserPreferences.getInstance(context);
        // Parser type 1 selects SleepRecordParser and any other value RemoteSleepParser; time data
        // is passed before stage data.
        SleepData record = (prefs.getSleepParserType() == 1 ? new SleepRecordParser() : new RemoteSleepParser()).parse(context, timeData, stageData);
        // An empty parse gives 0; otherwise the result is saved with two null arguments.
        if (record == null || record.days == null || record.days.size() <= 0) {
            return 0;
        }
        SleepSaver.getInstance().saveSleepList(context, null, null, record);
        return 1;
    }

    public final int syncDayFromCloud(Context context, Day day) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        SleepProvider provider = prefs.getSleepParserType() == 1 ? new CurrentSleepProvider() : RemoteSleepProvider.getInstance();
        ClockSource.Builder builder = new ClockSource.Builder();
        // The timestamp is converted to seconds.
        builder.setTimestamp(day.getTimeMillis() / 1000);
        // Integer division gives the slot count in 15-minute units: 28,800 s is 480 minutes, which
        // gives 32 slots.
        builder.setSlots(day.getStats().durationSeconds / 60 / 15);
        ClockSource request = builder.build();
        SessionState sessionState = new SessionState();
        sessionState.setRawData(Base64.decode(day.getStats().sleepLabel, 0));
        sessionState.setStartTime(day.getStats().sleepStartTime);
        sessionState.setEndTime(day.getStats().sleepEndTime);
        SleepData record = provider.fetch(context, true, request, sessionState);
        if (record == null || record.days == null || record.days.size() <= 0) {
            return 0;
        }
        // Unlike the local path, the provider result is shifted by the user's time offset before
        // saving.
        getInstance().applyTimeOffsetToRecord(ApplicationMC.getAppContext(), record);
        DeviceDataSaver.instance.saveSleepSessions(context, record, request, sessionState);
        return 1;
    }

    public List fetchSleepsAndIntervals(Context context, long startTimeMs, long endTimeMs) {
        SleepDao sleepDao = NotifyDb.getInstance().getSleepDao();
        // Widens the range by 100 ms on each side, then deletes the sleeps and intervals found
        // there. It returns the deleted sleeps, or an empty list when the DAO gave null.
        long windowStart = startTimeMs - 100L;
        long windowEnd = endTimeMs + 100L;
        List<Sleep> sleeps = sleepDao.getSleepsBetween(windowStart, windowEnd);
        NotifyDb.getInstance().getSleepDao().deleteList(sleeps);
        List result = sleeps == null ? new ArrayList() : sleeps;
        List<SleepInterval> intervals = NotifyDb.getInstance().getSleepIntervalDao().findIntervals(windowStart, windowEnd);
        NotifyDb.getInstance().getSleepIntervalDao().deleteIntervals(intervals);
        return result;
    }

    public void saveEditedSleep(Sleep sleep, Context context) {
        // Removes the sleep's own loaded intervals, then inserts the sleep itself. Unlike
        // insertSleep, nothing is queued with SyncManager.
        List intervals = sleep.loadIntervals();
        NotifyDb.getInstance().getSleepIntervalDao().deleteIntervals(intervals);
        NotifyDb.getInstance().getSleepDao().insert(sleep);
        Day day = sleep.getDay();
        day.getStats().needsSync = true;
        NotifyDb.getInstance().getDayDao().insert(day);
        AppUtils.sendAction(context, AppConfig.ACTION_SLEEP_UPDATE);
        AppUtils.showMessage(context, context.getString(R.string.done));
    }

    public void deleteIntervals(Context context, long startTime, long endTime) {
        // Deletes intervals over the exact range with no margin; the context is not used.
        NotifyDb.getInstance().getSleepIntervalDao().deleteRange(startTime, endTime);
    }
}
