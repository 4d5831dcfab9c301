/*
 * Keeps three stored Statistics records up to date: an all-time record, a current-period record
 * and a last-period record. All three are read from StatisticsStore.INSTANCE and written back
 * through NotifyDb's statistics DAO. saveStatistics starts a new thread on each call and, when the
 * passed hours rises above the current record's, copies current into last and restarts the current
 * period. updateStatistics and markStatisticsFlags queue their read-change-save work on one
 * single-thread executor, so those tasks run one at a time in submission order; saveStatistics
 * threads are outside that queue. getSortedAppStatistics filters and orders a record's per-app
 * entries.
 */
package com.xiaomi.helper;

import android.content.Context;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.AppStatistics;
import com.mc.xiaomi1.modelX.StatLogs;
import com.mc.xiaomi1.modelX.Statistics;
import com.mc.xiaomi1.modelXHelper.NotifyRecorder;
import com.mc.xiaomi1.modelXHelper.StatisticsStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import app.plugin.AppUtils;
import app.lookup3.Workout2;
import app.tables3.Action;
import app.tables3.ContentHolder;
import app.tables3.IndexQuery;
import app.tables3.RepeatAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatisticsManager {

    /**
     * Created lazily by getInstance.
     */
    public static StatisticsManager instance;
    /**
     * A single worker thread means tasks from updateStatistics and markStatisticsFlags never
     * overlap, so their load-modify-save steps on the same records do not interleave.
     */
    public final ExecutorService executor;

    public StatisticsManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Returns the shared instance, building it and its executor on the first call.
     */
    public static StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    /**
     * Chooses among three cases by current.getHours(). A value of 0 means a fresh record, which
     * gets a start time and is saved. A value below hours starts a new period. Otherwise current
     * just takes the new hours and end time. Example: stored 3 with hours 4 rolls over, while
     * stored 3 with hours 3 or 2 only updates.
     */
    public void saveStatistics(Context context, int hours) {
        new Thread(() -> {
            Statistics current = null;
            Statistics last = null;
            try {
                StatisticsStore store = StatisticsStore.INSTANCE;
                current = store.getCurrentStatistics();
                last = store.getLastStatistics();
            } catch (Exception e) {
                // If either read throws, current is null and none of the saves below happen.
                current = null;
            }
            try {
                // A missing last-period record is created here, so a rollover always has a record
                // to copy into.
                if (last == null) {
                    last = new Statistics();
                    last.setRange("last");
                }
                if (current != null) {
                    if (current.getHours() == 0) {
                        current.setMinutes(hours);
                        current.setStartTime(new Date().getTime());
                        NotifyDb.getInstance().getStatisticsDao().saveStatistics(current);
                    } else if (current.getHours() < hours) {
                        last.copyFrom(context, current);
                        last.setRange("last");
                        last.setEndTime(new Date().getTime());
                        last.setHours(hours);
                        NotifyDb.getInstance().getStatisticsDao().saveStatistics(last);

                        // Copying a new Statistics into the existing current object gives the new
                        // period that object's starting values.
                        current.copyFrom(context, new Statistics());
                        current.setRange("current");
                        current.setStartTime(new Date().getTime());
                        current.setMinutes(hours);
                        current.setHours(hours);
                        NotifyDb.getInstance().getStatisticsDao().saveStatistics(current);

                        // drop logs older than 90 days
                        NotifyDb.getInstance().getStatLogsDao()
                                .deleteList(NotifyDb.getInstance().getStatLogsDao()
                                        .getBetween(0, (System.currentTimeMillis() - (90 * 86400000L))));
                    } else {
                        // When hours is not above the stored value, the period stays the same and
                        // only hours and end time change.
                        current.setHours(hours);
                        current.setEndTime(new Date().getTime());
                        NotifyDb.getInstance().getStatisticsDao().saveStatistics(current);
                    }
                }
            } catch (Exception e) {
                // ignored
            }
        }).start();
    }

    /**
     * Keeps only entries whose stored name AppUtils.getAppName maps to a different string,
     * dropping those whose lookup returns the name unchanged, then sorts what remains.
     */
    public List<AppStatistics> getSortedAppStatistics(Context context, Statistics statistics) {
        List<AppStatistics> result = new ArrayList<>();
        for (AppStatistics appStatistics : (List<AppStatistics>) statistics.loadEntries(context)) {
            final String str = appStatistics.getName();
            if (!AppUtils.getAppName(context, str).equals(str)) {
                result.add(appStatistics);
            }
        }
        // Ascending by getE.
        Collections.sort(result, new AppStatisticsComparator());
        return result;
    }

    /**
     * Queues one task that records a notification for the workout's label, adds this event to each
     * of the three records that loaded, and inserts a StatLogs row. Returns without queueing when
     * workout2 or its preferences are null, since every later step reads the preferences label.
     */
    public void updateStatistics(Context context, int type, Action action, Workout2 workout2) {
        if (workout2 == null || workout2.getPreferences() == null) {
            return;
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                NotifyRecorder.instance.recordNotification(workout2.getPreferences().getLabel(), false);
                // Steps are read once here, before the records load, and are used for the StatLogs
                // row at the end.
                int steps = StatsRepository.instance.getLatestSteps();

                Statistics all = null;
                Statistics current = null;
                Statistics previous = null;
                try {
                    StatisticsStore store = StatisticsStore.INSTANCE;
                    all = store.getAllStatistics();
                    current = store.getCurrentStatistics();
                    previous = store.getLastStatistics();
                } catch (Exception e) {
                    // previous is read last, so any failed read also leaves it null; in that case
                    // only the notification and the StatLogs row are written.
                    all = null;
                    current = null;
                }

                // i carries the action's index and i2 is 1 only for RepeatAction or IndexQuery;
                // for any other action, or null, both stay 0. Example: a RepeatAction with index 4
                // adds 4 to active and 1 to sessions.
                int i = 0;
                int i2 = 0;
                if (action instanceof RepeatAction) {
                    i = ((RepeatAction) action).getIndex();
                    i2 = 1;
                } else if (action instanceof IndexQuery) {
                    i = ((IndexQuery) action).getIndex();
                    i2 = 1;
                }

                // type 0 also counts the event and bumps the label's session tally. A workout that
                // is not paused also gets a duration increment, plus a total and a per-label usage
                // increment when type is 0.
                if (all != null) {
                    all.addActive(i);
                    all.addSessions(i2);
                    if (type == 0) {
                        all.addCount(1);
                        all.incrementSessions(context, workout2.getPreferences().getLabel());
                    }
                    if (!workout2.isPaused()) {
                        all.addErrors(i2);
                        all.addDuration(i2);
                        if (type == 0) {
                            all.addTotal(1);
                            all.incrementUsage(context, workout2.getPreferences().getLabel());
                        }
                    }
                    NotifyDb.getInstance().getStatisticsDao().saveStatistics(all);
                }

                if (current != null) {
                    // Only the current record has its end time moved to now.
                    current.setEndTime(System.currentTimeMillis());
                    current.addActive(i);
                    current.addSessions(i2);
                    if (type == 0) {
                        current.addCount(1);
                        current.incrementSessions(context, workout2.getPreferences().getLabel());
                    }
                    if (!workout2.isPaused()) {
                        current.addErrors(i);
                        current.addDuration(i2);
                        if (type == 0) {
                            current.addTotal(1);
                            current.incrementUsage(context, workout2.getPreferences().getLabel());
                        }
                    }
                    NotifyDb.getInstance().getStatisticsDao().saveStatistics(current);
                }

                // The last-period record gets the same additions as current but keeps its end
                // time.
                if (previous != null) {
                    previous.addActive(i);
                    previous.addSessions(i2);
                    if (type == 0) {
                        previous.addCount(1);
                        previous.incrementSessions(context, workout2.getPreferences().getLabel());
                    }
                    if (!workout2.isPaused()) {
                        previous.addErrors(i);
                        previous.addDuration(i2);
                        if (type == 0) {
                            previous.addTotal(1);
                            previous.incrementUsage(context, workout2.getPreferences().getLabel());
                        }
                    }
                    NotifyDb.getInstance().getStatisticsDao().saveStatistics(previous);
                }

                // Written whether or not any record loaded.
                StatLogs logs = new StatLogs(workout2.getPreferences().getLabel(), steps);
                NotifyDb.getInstance().getStatLogsDao().insert(logs);
            }
        });
    }

    /**
     * Queues a task that, for a ContentHolder action, adds one warning and one success to each of
     * the three records and then saves all three. Any other action still causes all three to be
     * saved unchanged. If any read throws, the task returns before saving anything.
     */
    public void markStatisticsFlags(Context context, Action action) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Statistics all;
                Statistics current;
                Statistics previous;
                try {
                    StatisticsStore store = StatisticsStore.INSTANCE;
                    all = store.getAllStatistics();
                    current = store.getCurrentStatistics();
                    previous = store.getLastStatistics();
                } catch (Exception e) {
                    return;
                }

                if (action instanceof ContentHolder) {
                    all.addWarnings(1);
                    all.addSuccess(1);
                    current.addWarnings(1);
                    current.addSuccess(1);
                    previous.addWarnings(1);
                    previous.addSuccess(1);
                }

                NotifyDb.getInstance().getStatisticsDao().saveStatistics(all);
                NotifyDb.getInstance().getStatisticsDao().saveStatistics(current);
                NotifyDb.getInstance().getStatisticsDao().saveStatistics(previous);
            }
        });
    }

    /**
     * Orders entries by getE ascending, taking a's value minus b's as the result.
     */
    public static class AppStatisticsComparator implements Comparator<AppStatistics> {
        @Override
        public int compare(AppStatistics a, AppStatistics b) {
            return (a.getE() - b.getE());
        }
    }
}
