/*
 * Runs and saves workout sessions and keeps live heart-rate statistics for them. finishSession
 * marks a session active, stamps its start time in UserPreferences, stores a fresh WorkoutCurrent
 * and broadcasts the start. endWorkout clears those settings and stamps the end time; unless the
 * workout settings report connected, it then calls startManualWorkout, which builds a Workout from
 * the heart and step records stored between the two timestamps. That workout is inserted into
 * NotifyDb, queued for sync and passed to the enabled sync services on a background thread. The
 * shared singleton also holds running heart-rate statistics and the distance, duration and steps
 * of the stored workout for the current start time, which calculateProgressPercent reads.
 */
package com.xiaomi.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.tables4.ByteTables;
import app.config2.AppConfig;
import app.healthsync.HealthSync;
import app.healthsync.HealthSyncManager;
import app.sync.SyncManager;
import app.plugin.AppUtils;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.WorkoutSettings;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutCurrent;
import com.mc.xiaomi1.modelX.WorkoutRecord2;
import com.mc.xiaomi1.modelX.WorkoutRecord;
import com.mc.xiaomi1.modelX.workout.RecordList;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.modelXHelper.WorkoutHelper;
import com.mc.xiaomi1.ui.components.ArcProgress;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.workouts.WorkoutDetailsActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutTypeRef;

import java.util.Date;
import java.util.List;

public class WorkoutSessionHelper {

    /**
     * Set lazily by getInstance without locking; because it is public, it can also be assigned
     * directly.
     */
    public static WorkoutSessionHelper instance;
    public static int[] favoriteSportTypes = null;
    /**
     * The current workout as last read in the background by the workouts page, which reads it
     * early so the database is open before the page shows it.
     */
    public static WorkoutCurrent preloaded;
    public final String tag = this.getClass().getSimpleName();

    /**
     * Filled by loadWorkoutStats from the stored workout that matches the current start time and
     * sport type; steps holds that workout's activeSeconds value.
     */
    public int duration;
    public int steps;
    public double distance;

    public int heartRateSum; // sum of heart rate readings
    public int heartRateCount; // number of heart rate readings
    public int averageHeartRate; // average bpm
    /**
     * Zero means no reading yet: addHeartRateSample and recalculateHeartStats take the first
     * sample as the minimum instead of comparing it with 0.
     */
    public int minHeartRate; // minimum bpm
    public int maxHeartRate; // maximum bpm

    public static WorkoutSessionHelper getInstance() {
        if (instance == null) {
            instance = new WorkoutSessionHelper();
        }
        return instance;
    }

    /**
     * Saves a Workout covering the session's stored start and end times through createWorkout,
     * starts syncing it, then sets an action flag and broadcasts the session action with
     * session=false. sportType replaces the stored type on the new record, and notification is
     * passed on as createWorkout's saveSteps flag. createWorkout returns null for sessions shorter
     * than 6 seconds, and syncWorkoutToServices then returns at once.
     */
    public Workout startManualWorkout(Context context, boolean notification, int sportType) {
        UserPreferences.getInstance(context);
        Workout workout = createWorkout(context, sportType, notification);
        syncWorkoutToServices(context, workout);
        AppUtils.setActionFlag(context, "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
        Intent calcActive = AppUtils.createIntent(AppConfig.sessionAction);
        calcActive.putExtra("session", false);
        AppUtils.sendIntent(context, calcActive);
        return workout;
    }

    public void endWorkout(final Context context) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        // This value, read from getElapsedSeconds, is passed on as the sport type of the workout
        // saved below.
        int oldSportType = preferences.getWorkoutSettings().getElapsedSeconds();
        preferences.setActive(false);
        preferences.setBluetoothLe(false);
        preferences.getWorkoutSettings().setHidden(false);
        preferences.getWorkoutSettings().setMarked(false);
        preferences.getWorkoutSettings().setElapsedBase(0);
        preferences.getWorkoutSettings().setAccumulatedSeconds(0);
        // Sends type 10 on the same action for which finishSession sends type 11.
        Intent intent0 = AppUtils.createIntent("0ff8f49d-a789-446b-8e43-4eba80128662");
        intent0.putExtra("type", 10);
        AppUtils.sendIntent(context, intent0);
        long now = new Date().getTime();
        preferences.setEndTime(now);
        // Restores the BluetoothLe state that finishSession stored in statusFlag before it set
        // BluetoothLe from the workout's lock state.
        preferences.setBluetoothLe(preferences.isStatusFlag());
        preferences.setIdleLimit(preferences.getIdleLimit());
        // createWorkout reads getEndTime from these preferences, so the end time has to be set and
        // saved before startManualWorkout runs below.
        preferences.save(context);

        if (preferences.isBluetoothLe()) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // The flag is read again from preferences after 5 seconds, so the enabled=11 intent is
            // sent only if BluetoothLe is still on at that point.
            handler.postDelayed(() -> {
                if (UserPreferences.getInstance(context).isBluetoothLe()) {
                    Intent intent = AppUtils.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
                    intent.putExtra("enabled", 11);
                    AppUtils.sendIntent(context, intent);
                }
            }, 5000L);
        }

        // When the settings report connected, no workout record is built here; otherwise the
        // record covers the start time up to the end time just set.
        if (!preferences.getWorkoutSettings().isConnected()) {
            startManualWorkout(context, false, oldSportType);
        }

        // The in-memory current workout is reset and written back through the DAO, so the stored
        // in-progress state is cleared as well.
        WorkoutCurrent workoutCurrent = WorkoutHelper.instance.getCurrentWorkout();
        workoutCurrent.reset();
        NotifyDb.getInstance().getWorkoutCurrentDao().insert(workoutCurrent);
    }

    /**
     * Sends a stop request and passes a callback to sendWithCallback, with 2000 as its last
     * argument. The workout ends unless a successful, non-null reply carries the boolean extra set
     * to true. A failed reply, or a null data Intent, therefore still ends the workout.
     */
    public void stopWorkoutAfterDelay(final Context context) {
        Intent stopReq = AppUtils.createIntent("a7794d85-0772-417a-9163-a7d5e57cee53");
        AppUtils.sendWithCallback(context, stopReq, "b901d7a0-182e-4739-8500-28620be620e9",
                new PairCallback<Intent, Boolean>() {
            @Override
            public void accept(Intent data, Boolean ok) {
                handleResult(data, ok);
            }

            private void handleResult(Intent data, Boolean ok) {
                if (ok && data != null) {
                    if (data.getBooleanExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", false)) {
                        return;
                    }
                }
                WorkoutSessionHelper.this.endWorkout(context);
            }
        }, 2000);
    }

    /**
     * Adds one reading to the running statistics and returns the new integer average. For example,
     * samples 80 then 90 give sum 170, count 2, minimum 80, maximum 90 and average 85. A sample of
     * 0 while the minimum is 0 leaves it at 0, so the next nonzero sample becomes the minimum.
     */
    public int addHeartRateSample(int sample) {
        heartRateSum += sample;
        heartRateCount++;
        if (minHeartRate == 0) {
            minHeartRate = sample;
        } else {
            minHeartRate = Math.min(minHeartRate, sample);
        }
        maxHeartRate = Math.max(maxHeartRate, sample);
        updateAverageHeartRate();
        return averageHeartRate;
    }

    /**
     * Returns without saving when there is no app context or when either timestamp is 0. Otherwise
     * it builds a Workout for the range and fills it from stored GPS and track points before
     * computing calories and the average heart rate.
     */
    public void saveWorkout(BleConnectionManager bleConnectionManager,
                                  int selectedType,
                                  long workoutStartTime,
                                  long workoutEndTime,
                                  boolean bulkUpdate,
                                  double distanceKm) {
        final Context context = bleConnectionManager.getAppContext();
        if (context == null || workoutStartTime == 0 || workoutEndTime == 0) {
            return;
        }

        UserPreferences sp = UserPreferences.getInstance(context);
        Workout workout = new Workout(selectedType, workoutStartTime, workoutEndTime, NotifyDb.getTimezoneOffset());
        workout.loadGpsPoints(context);
        workout.loadTrackPoints(context);
        // Calories come from the workout's active seconds, the user preferences and the workout
        // itself.
        int calories = StepsHelper.stepsToEnergyForWorkout(workout.getActiveSeconds(), sp, workout);
        workout.setCalories(calories);
        workout.updateAvgHeartRate(context);

        // Only a bulk update rescales distance from the given distanceKm; otherwise the distance
        // from the loaded points is kept.
        if (bulkUpdate) {
            workout.estimateDistanceFromPercent(context, distanceKm);
        }

        NotifyDb.getInstance().getWorkoutDao().insert(workout);
        SyncManager.getInstance().queueSync(workout);

        // The refresh broadcast is delayed by 400 ms after the insert and is filtered to the saved
        // sport type.
        final Handler handler = new Handler(context.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("10019");
                intent.putExtra("forceRefresh", true);
                intent.putExtra("filterMain", selectedType);
                AppUtils.sendIntent(context, intent);
            }
        }, 400);
    }

    /**
     * Has four cases. (1) With the alert flag on and a positive weight, it returns steps / (weight
     * / 100), e.g. 7000 steps at weight 70 give 10000. (2) Otherwise an age of 0 returns 0. (3)
     * Type 4 divides by 1600 / (2520 - age × 13.5 × 0.393701); age 30 gives about 2360.55, so 1000
     * steps give 1475. (4) Otherwise it divides by the stored speed factor when preferences are
     * ready, else by age × 0.414 / 100; age 30 turns 1000 steps into 8051.
     */
    public int calculateCalories(int stepCount, UserPreferences prefs, int workoutType) {
        if (prefs.getWorkoutSettings().isAlert() && prefs.getWorkoutSettings().getWeight() > 0) {
            return (int) Math.round(stepCount / (prefs.getWorkoutSettings().getWeight() / 100.0));
        } else {
            int age = prefs.getAge();
            if (age == 0) {
                return 0;
            }
            if (workoutType == 4) {
                double strideLength = 2520.0 - age * 13.5 * 0.393701;
                return (int) (stepCount / ((1.0 / strideLength) * 1600.0));
            } else if (prefs.isReady()) {
                return (int) (stepCount / prefs.getSpeedFactor());
            } else {
                double maxSpeedCoeff = 0.414;
                return (int) (stepCount / ((age * maxSpeedCoeff) / 100.0));
            }
        }
    }

    /**
     * Uses integer division, so the average truncates: a sum of 250 over 3 readings gives 83.
     */
    public final void updateAverageHeartRate() {
        if (heartRateCount == 0) {
            averageHeartRate = 0;
        } else {
            averageHeartRate = heartRateSum / heartRateCount;
        }
    }

    /**
     * Returns a percentage capped at 100, based on the fields set by loadWorkoutStats. It is 0
     * when both stored distance and duration are 0. When the stored distance is under 500 or
     * distanceMeters is not positive, it uses step progress if at least 500 steps are stored and
     * step is positive (300 of 600 gives 50). Failing that, it compares elapsed seconds since the
     * session start with duration, and otherwise returns 0. In the remaining case it compares
     * distanceMeters with the stored distance, so 750 of 1500 gives 50.
     */
    public int calculateProgressPercent(BleConnectionManager bleConnectionManager, int step, int distanceMeters) {
        if (distance == 0 && duration == 0) {
            return 0;
        } else if (distance < 500 || distanceMeters <= 0) {
            if (this.steps >= 500 && step > 0) {
                return (int) Math.min(100, (float) step * 100 / (float) this.steps);
            } else if (duration > 0) {
                UserPreferences prefs = UserPreferences.getInstance(bleConnectionManager.getAppContext());
                int seconds = (int) ((System.currentTimeMillis() - prefs.getStartTime()) / 1000);
                return (int) Math.min(100, (float) seconds * 100 / (float) duration);
            } else {
                return 0;
            }
        } else {
            return (int) Math.min(100.0, distanceMeters * 100.0F / distance);
        }
    }

    public int getRecentHeartRate(Context context) {
        // Looks back at most 30 minutes but never before the session start, because the later of
        // the two times is used.
        long fromTime = Math.max(
                UserPreferences.getInstance(context).getStartTime(),
                System.currentTimeMillis() - (1000 * 60 * 30)
        );

        WorkoutHelper workoutHelper = WorkoutHelper.instance;
        // Tries the GPS-based calculation first and falls back to calculatePace when that gives
        // nothing positive; any non-positive result ends up as 0.
        int heartRate = workoutHelper.calculateGpsPace(fromTime);

        if (heartRate <= 0) {
            heartRate = workoutHelper.calculatePace(context, fromTime);
        }

        if (heartRate <= 0) {
            heartRate = 0;
        }
        return heartRate;
    }

    /**
     * Queries records from 61 seconds before to 10 seconds after the timestamp and returns the
     * last record's steps minus the first's, in list order. For a timestamp of 100000 ms the
     * window is 39000 to 110000. Fewer than two records give 0.
     */
    public int getStepDelta(Context context, long timestamp) {
        List values = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(timestamp - (1000 * 60 + 1000), timestamp + 1000 * 10);
        if (values != null && values.size() >= 2) {
            WorkoutRecord first = (WorkoutRecord) values.get(0);
            WorkoutRecord last = (WorkoutRecord) values.get(values.size() - 1);
            return last.getSteps() - first.getSteps();
        }
        return 0;
    }

    /**
     * Clears only the sum and count; minimum, maximum and average keep their values until
     * updateAverageHeartRate or recalculateHeartStats runs.
     */
    public void resetSamples() {
        heartRateCount = 0;
        heartRateSum = 0;
    }

    /**
     * The runnable runs on the calling thread right after WorkoutHelper.saveWorkout returns.
     */
    public void saveWorkoutThen(final Context context, Workout workout, final Runnable runnable) {
        WorkoutHelper.instance.saveWorkout(workout);
        runnable.run();
    }

    /**
     * Splits seconds into whole minutes and the remainder, e.g. 125 becomes "2 <minutes> 5
     * <seconds>". The minute part is left out below 60 seconds, and 0 gives "0 <seconds>".
     */
    public final String formatDuration(Context context, int seconds) {
        int minutes = seconds / 60;
        StringBuilder builder = new StringBuilder();
        if (minutes > 0) {
            builder.append(minutes);
            builder.append(" ");
            builder.append(context.getString(R.string.minutes));
            builder.append(" ");
        }
        builder.append(seconds - minutes * 60);
        builder.append(" ");
        builder.append(context.getString(R.string.seconds));
        return builder.toString();
    }

    /**
     * Builds an unsaved, in-progress snapshot of the running session from its start time up to
     * now. Heart rate and step counts come from stored records, and distance comes from the saved
     * workout with the same start time and type, if there is one. Active seconds, calories and the
     * final sport type are then taken from WorkoutCurrent.
     */
    public Workout createCurrentWorkout(Context context) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        Workout workout = null;
        if (preferences == null) {
            workout = new Workout();
        } else {
            int sportType = preferences.getWorkoutSettings().getSportType();
            long startTime = preferences.getStartTime();
            long endTime = new Date().getTime();
            List<Heart> heartLimited = NotifyDb.getInstance().getHeartDao().getBetween(startTime, endTime);
            List<WorkoutRecord> stepLimited = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(startTime, endTime);
            int heartRate = averageHeartRateOf(heartLimited);
            int stepCount = countSteps(stepLimited);
            Workout currentModel = NotifyDb.getInstance().getWorkoutDao().getByTimeAndType(preferences.getStartTime(), sportType);
            workout = new Workout(sportType, startTime, endTime, NotifyDb.getTimezoneOffset());
            // The step count from the records is stored as active seconds here;
            // updateActiveSeconds later replaces it with the current workout's steps.
            workout.activeSeconds = stepCount;
            workout.avgHeartRate = heartRate;
            workout.setInProgress(true);

            if (currentModel != null) {
                currentModel.computeDistance(context, true);
                workout.setDistance((int) currentModel.getDistance());
            }

            if (ApplicationMC.recordListRef != null) {
                // Attaches the shared record list to the summary only while ApplicationMC holds a
                // reference to one.
                workout.getSummary().setSummary((RecordList) ApplicationMC.recordListRef.get());
            }
            workout.setSportType(preferences.getWorkoutSettings().getElapsedSeconds());
            WorkoutCurrent active = WorkoutHelper.instance.getCurrentWorkout();
            workout.updateActiveSeconds(active.steps, true);
            workout.setCalories(active.calories);
            // The sport type applied last comes from the current WorkoutCurrent, so it is the one
            // the snapshot keeps.
            workout.setSportType(active.type);
        }
        return workout;
    }

    /**
     * Divides by the full list size, and null entries add nothing to the total: [80, null, 100]
     * gives 180 / 3 = 60. A null or empty list returns 0.
     */
    public int averageHeartRateOf(List<Heart> values) {
        if (values == null || values.size() == 0) {
            return 0;
        }
        double totalHeartRate = 0;
        for (int i = 0; i < values.size(); i++) {
            Heart current = values.get(i);
            if (current != null) {
                totalHeartRate += current.getBpm();
            }
        }
        int heartRate = (int) Math.round(totalHeartRate / values.size());
        return heartRate;
    }

    /**
     * Returns null when context is null; otherwise returns whatever the DAO reports as the last
     * workout.
     */
    public Workout getLastWorkout(Context context) {
        Workout model = null;
        if (context == null) {
            return model;
        }
        return NotifyDb.getInstance().getWorkoutDao().getLast();
    }

    /**
     * Starts with a pace line from formatDuration(time). It then appends distance and duration
     * using the first format resource, falling back to the "_local" resource with the same two
     * arguments if that formatting throws. A heart-rate line is added only when averageHeartRate
     * is nonzero.
     */
    public String buildShareText(Context context, int time, int duration, int averageHeartRate, String distance) {
        String timeString = context.getString(R.string.main_tab_pace)
                + ": "
                + formatDuration(context, time)
                + "\n";

        try {
            timeString += String.format(context.getString(R.string.workout_assistant_pace_distance_time),
                    distance,
                    formatDuration(context, duration));
        } catch (Exception e) {
            timeString += String.format(context.getString(R.string.workout_assistant_pace_distance_time_local),
                    distance,
                    formatDuration(context, duration));
        }
        if (averageHeartRate != 0) {
            timeString += "\n" + context.getString(R.string.widget_heartrate_label)
                    + ": "
                    + averageHeartRate;
        }
        return timeString;
    }

    public String buildSlowPaceTitle(Context context, int time) {
        return context.getString(R.string.workout_assistance_pace_slow_title)
                + " "
                + formatDuration(context, time);
    }

    /**
     * A null list or one with fewer than two records counts as 0 steps; otherwise DayStore sums
     * the list.
     */
    public final int countSteps(List<WorkoutRecord> stepLimited) {
        int result = 0;
        if (stepLimited != null) {
            if (stepLimited.size() < 2) {
                result = 0;
            } else {
                result = DayStore.INSTANCE.sumSteps(stepLimited);
            }
        }
        return result;
    }

    /**
     * position indexes the sorted sport-type list, so an out-of-range position throws
     * IndexOutOfBoundsException from List.get.
     */
    public WorkoutTypeRef getWorkoutItem(Context context, int position) {
        return (WorkoutTypeRef) Workout.getSortedSportTypes(context).get(position);
    }

    /**
     * Returns the first entry whose type equals id, or null when none matches.
     */
    public WorkoutTypeRef findWorkoutItemById(Context context, int id) {

        List<WorkoutTypeRef> list = Workout.getSortedSportTypes(context);

        for (int i = 0; i < list.size(); i = i + 1) {

            if (list.get(i).getType() == id) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Returns 0 when the id is not found, which is also the index of the first entry.
     */
    public int indexOfWorkoutItem(Context context, int id) {

        List<WorkoutTypeRef> list = Workout.getSortedSportTypes(context);

        for (int i = 0; i < list.size(); i++) {
            WorkoutTypeRef item = list.get(i);

            if (item.getType() == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Resets the three fields before the lookup, so they stay at 0 when no workout matches the
     * current start time and sport type.
     */
    public void loadWorkoutStats(BleConnectionManager bleConnectionManager) {
        distance = 0;
        duration = 0;
        steps = 0;
        UserPreferences prefs = UserPreferences.getInstance(bleConnectionManager.getAppContext());
        Workout model = NotifyDb.getInstance().getWorkoutDao().getByTimeAndType(prefs.getStartTime(), prefs.getWorkoutSettings().getSportType());
        if (model != null) {
            distance = model.getDistance();
            steps = model.getActiveSeconds();
            duration = model.getDuration();
        }
    }

    /**
     * Always clears every statistic. When markDirty is true it rebuilds them from the heart
     * records stored between the session start and now, skipping readings of 0 or less. When it is
     * false, the average becomes 0 because the count is 0.
     */
    public void recalculateHeartStats(Context context, boolean markDirty) {
        minHeartRate = 0;
        maxHeartRate = 0;
        heartRateSum = 0;
        heartRateCount = 0;
        if (markDirty) {
            UserPreferences prefs = UserPreferences.getInstance(context);
            long startTime = prefs.getStartTime();
            long endTime = new Date().getTime();
            List<Heart> heartLimited = NotifyDb.getInstance().getHeartDao().getBetween(startTime, endTime);
            for (Heart bpm : heartLimited) {
                int current = bpm.getBpm();
                if (current > 0) {
                    heartRateSum += current;
                    heartRateCount++;
                    if (minHeartRate == 0) {
                        minHeartRate = current;
                    } else {
                        minHeartRate = Math.min(minHeartRate, current);
                    }
                    maxHeartRate = Math.max(maxHeartRate, current);
                }
            }
        }
        updateAverageHeartRate();
    }

    /**
     * Maps the zone to a color and an arc level: 1 or less gives 16, then 2 → 32, 3 → 50, 4 → 66
     * and 5 → 80; 6 or more gives 100 with te_6. A null arcProgress does nothing.
     */
    public void updateZoneProgress(Activity activity, final ArcProgress arcProgress, int zoneId) {
        if (arcProgress != null) {
            int progress = 0;
            int zoneColor = ContextCompat.getColor(activity, R.color.te_1);
            if (zoneId <= 1) {
                zoneColor = ContextCompat.getColor(activity, R.color.te_1);
                progress = 16;
            } else if (zoneId <= 2) {
                zoneColor = ContextCompat.getColor(activity, R.color.te_2);
                progress = 32;
            } else if (zoneId <= 3) {
                zoneColor = ContextCompat.getColor(activity, R.color.te_3);
                progress = 50;
            } else if (zoneId <= 4) {
                zoneColor = ContextCompat.getColor(activity, R.color.te_4);
                progress = 66;
            } else if (zoneId <= 5) {
                zoneColor = ContextCompat.getColor(activity, R.color.te_5);
                progress = 80;
            } else if (zoneId >= 6) {
                zoneColor = ContextCompat.getColor(activity, R.color.te_6);
                progress = 100;
            }
            arcProgress.setFinishedStrokeColor(zoneColor);
            arcProgress.setProgress(progress);
        }
    }

    /**
     * Checks each sync service in turn on a new thread. Each one is gated by its preference flag
     * and by comparing a ByteTables reading with a ByteTables table value. A null workout starts
     * no thread.
     */
    public void syncWorkoutToServices(final Context context, final Workout workout) {
        if (workout == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserPreferences prefs = UserPreferences.getInstance(context);
                    if (prefs.isSyncOneEnabled() || prefs.getWorkoutSettings().isRecording()) {
                        if (new ByteTables().readStatus(context) != ByteTables.decodeCode(114)) {
                            WorkoutDetailsActivity.launchSyncOne(context, workout);
                        }
                    }
                    if (prefs.isSyncTwoEnabled()) {
                        if (new ByteTables().resolveOffsetDefault(context) != ByteTables.lookupByte(105)) {
                            WorkoutDetailsActivity.launchSyncTwo(context, workout);
                        }
                    }
                    if (prefs.isSyncThreeEnabled()) {
                        if (new ByteTables().readFlag(context) != ByteTables.lookupFlag(70)) {
                            WorkoutDetailsActivity.launchSyncThree(context, workout);
                        }
                    }
                    if (prefs.isSyncFourEnabled() || prefs.getWorkoutSettings().isFavorite()) {
                        if (new ByteTables().getStage(context) != ByteTables.methodTableByte(123)) {
                            HealthSyncManager.getInstance().syncWorkout(context, workout, false, false, false);
                        }
                    }
                    // HealthSync is called only on Android O (API 26) and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (prefs.isSyncFiveEnabled()) {
                            if (new ByteTables().getStatus(context) != ByteTables.lookupSecond(6)) {
                                HealthSync.getInstance().syncWorkout(context, workout, true, true, false);
                            }
                        }
                    }
                    if (prefs.isSyncSixEnabled()) {
                        if (new ByteTables().getStatus(context) != ByteTables.loadByteTable(25)) {
                            WorkoutDetailsActivity.launchSyncFour(context, workout);
                        }
                    }
                    if (prefs.isSyncSevenEnabled()) {
                        if (new ByteTables().readReminder(context) != ByteTables.lookupReminder(49)) {
                            WorkoutDetailsActivity.launchSyncFive(context, workout);
                        }
                    }
                } catch (Exception e) {
                    // An exception in any step skips the services after it and shows a long toast
                    // through the main thread.
                    e.printStackTrace();
                    AppUtils.runOnMainThread(context, new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,
                                    "Unable to sync the workout automatically, please redo the login if required",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Builds and saves the finished session's Workout from the stored start and end times. It
     * returns null without saving when preferences are missing or the session lasted under 6
     * seconds.
     */
    public final Workout createWorkout(Context context, int sportType, boolean saveSteps) {

        UserPreferences prefs = UserPreferences.getInstance(context);
        if (prefs == null) {
            return null;
        }

        int selectedWorkout = prefs.getWorkoutSettings().getSportType();
        // The constructor gets the stored sport type, with 0 replaced by 1, and setSportType below
        // then applies the caller's sportType.
        if (selectedWorkout == 0) {
            selectedWorkout = 1;
        }
        long startTime = prefs.getStartTime();
        long endTime = prefs.getEndTime();
        List<Heart> heartList = NotifyDb.getInstance().getHeartDao().getBetween(startTime, endTime);
        List<WorkoutRecord> stepList = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(startTime, endTime);
        int avgHeartRateDb = averageHeartRateOf(heartList);

        int averageHeartRate = avgHeartRateDb;

        int averagePace = 0;
        int timerPace = 0;
        WorkoutCurrent workoutHelper = NotifyDb.getInstance().getWorkoutCurrentDao().get();

        // The stored current workout is used only when its dateTime is within 5 minutes (300000
        // ms) of the start time. For example, a start of 1000000 and a dateTime of 1200000 differ
        // by 200000, so its steps are used both as the step count and as the summary's create
        // time.
        if (workoutHelper != null && Math.abs(startTime - workoutHelper.dateTime) <= 5 * 1000 * 60) {
            averagePace = workoutHelper.steps;
            timerPace = workoutHelper.steps;
        }
        int stepsCount = 0;

        // When the current workout supplied no steps, they are counted from the stored step
        // records instead.
        stepsCount = averagePace == 0 ? countSteps(stepList) : averagePace;
        long duration = endTime - startTime;
        // Sessions shorter than 6000 ms show the "ignored" toast and save nothing.
        if (duration < 6000) {
            AppUtils.showToast(context, context.getString(R.string.ignored));
            return null;
        }

        // Start to save the workout
        Workout model = new Workout(selectedWorkout, startTime, endTime, NotifyDb.getTimezoneOffset());
        model.avgHeartRate = averageHeartRate;
        model.activeSeconds = stepsCount;
        model.setSportType(sportType);

        // With saveSteps set and at most one step counted, track points are loaded to fill in the
        // missing step data.
        if (saveSteps && stepsCount <= 1) {
            AppUtils.showToast(context, context.getString(R.string.calculating_steps));
            model.loadTrackPoints(context);
        }

        AppUtils.showToast(context, context.getString(R.string.calculating_distance));
        model.computeDistance(context, true);
        AppUtils.showToast(context, context.getString(R.string.workout_saving));
        WorkoutRecord2 workoutRecord = model.getSummary();
        // The summary's calories come from the preferences' calorie factor, truncated to an int.
        workoutRecord.setCalories((int) prefs.getCalorieFactor());
        workoutRecord.setSequence(1);
        workoutRecord.setCreateTime(timerPace);

        workoutRecord.hrExists = prefs.getWorkoutSettings().isDualMode();
        // Clear the flag when no heart samples are found for the workout
        if (prefs.getWorkoutSettings().isDualMode()) {
            List<Heart> stillPairedHeartList = NotifyDb.getInstance().getHeartDao().getBetweenOfType(model.startTime, model.endTime, 5);
            if (stillPairedHeartList.isEmpty()) {
                workoutRecord.hrExists = false;
            }
        }
        // The record is inserted, queued for sync and announced with a forced-refresh broadcast,
        // in that order.
        NotifyDb.getInstance().getWorkoutDao().insert(model);
        SyncManager.getInstance().queueSync(model);
        Intent refreshIntent = AppUtils.createIntent("10019");
        refreshIntent.putExtra("forceRefresh", true);
        AppUtils.sendIntent(context, refreshIntent);
        return model;
    }

    /**
     * Starts a session from the given settings and must run before endWorkout for that session. It
     * stamps now as the start time, resets the elapsed counters and copies the settings into
     * preferences. It stores BluetoothLe in statusFlag for endWorkout to restore, then sets
     * BluetoothLe to the opposite of the workout's lock state.
     */
    public void finishSession(Context context, WorkoutSettings workout) {
        if (workout.isConnected()) {
            // Connected sessions are forced to level 1, which sets the idle limit to 1 below.
            workout.setLevel(1);
        }
        UserPreferences preferences = UserPreferences.getInstance(context);
        preferences.setActive(true);
        preferences.getWorkoutSettings().setElapsedTicks(0);
        preferences.setStartTime(System.currentTimeMillis());
        preferences.getWorkoutSettings().setMarked(false);
        preferences.getWorkoutSettings().setAccumulatedSeconds(0);
        preferences.getWorkoutSettings().setElapsedBase(0);
        workout.setStartTimestamp(preferences.getStartTime());
        preferences.getWorkoutSettings().copyFrom(context, workout);
        preferences.setStatusFlag(preferences.isBluetoothLe());
        preferences.setModeValue(preferences.getModeValue());
        preferences.setBluetoothLe(!workout.isLocked());

        // Levels 1, 2 and 3 set idle limits of 1, 60 and 600; any other level leaves the limit
        // unchanged.
        if (workout.getLevel() == 1) {
            preferences.setIdleLimit(1);
        } else if (workout.getLevel() == 2) {
            preferences.setIdleLimit(60);
        } else if (workout.getLevel() == 3) {
            preferences.setIdleLimit(600);
        }

        WorkoutCurrent workoutHelper = WorkoutHelper.instance.getCurrentWorkout();
        // The sport type is read after copyFrom has run, and the WorkoutCurrent is inserted before
        // preferences are saved.
        workoutHelper.loadFrom(preferences.getWorkoutSettings().getSportType());
        NotifyDb.getInstance().getWorkoutCurrentDao().insert(workoutHelper);
        preferences.save(context);

        // Sends type 11 with the workout as a Parcelable, then the session action with
        // session=true and the workout's sport type.
        Intent intent = AppUtils.createIntent("0ff8f49d-a789-446b-8e43-4eba80128662");
        intent.putExtra("type", 11);
        intent.putExtra("workout", (Parcelable) workout);
        AppUtils.sendIntent(context, intent);

        Intent intent2 = AppUtils.createIntent(AppConfig.sessionAction);
        intent2.putExtra("session", true);
        intent2.putExtra("type", workout.getSportType());
        AppUtils.sendIntent(context, intent2);
    }
}
