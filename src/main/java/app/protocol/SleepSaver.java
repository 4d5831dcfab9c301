/*
 * Turns decoded band data into stored sleep, activity, heart and SpO2 rows, and reports sync
 * progress. parseSleep and parseSleepIntervals build sleep objects from JSON and hex text, and
 * saveSleep and saveSleepList write them in place of matching stored sleeps. saveRecords stores
 * per-record rows while collecting the newest timestamp, heart rate and SpO2 sample in instance
 * fields. finishSync reads those fields to save summaries, log events and push values, and reset
 * clears the counters, so one shared instance carries state across a sync.
 */
package app.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.SleepHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepInterval;
import com.mc.xiaomi1.modelX.Spo2;
import com.mc.xiaomi1.modelXHelper.HeartStats;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.modelXHelper.SleepStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.modelXHelper.WorkoutHelper;
import com.mc.xiaomi1.ui.assistant.tasker.ActivityValueSpo2Event;

import app.audio.DeviceDataSaver;
import app.config2.AppConfig;
import app.homeassistant.HomeAssistantSync;
import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.records.RawSync;
import app.sync.SyncManager;

import sleep.data.SleepData;
import sleep.data.SleepDayRecord;
import sleep.data.SleepSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SleepSaver {

    /**
     * Created on the first getInstance call and then shared; the fields below accumulate across
     * saveRecords calls until reset.
     */
    public static SleepSaver instance = null;

    /**
     * Heart rate of the newest record seen with a rate above zero; finishSync pushes it to
     * StatsRepository when the sync is due.
     */
    public int pendingRecordValue = 0;
    /**
     * Latest record time in milliseconds; while it stays 0, finishSync does nothing.
     */
    public long lastTimestamp;
    public boolean heartUpdated;
    public boolean spo2Updated;
    /**
     * Newest valid SpO2 sample by timestamp, not the highest value.
     */
    public Spo2 peakSpo2;

    public static SleepSaver getInstance() {
        if (instance == null) {
            instance = new SleepSaver();
        }
        return instance;
    }

    /**
     * Device states 1 to 5 map to 22101 to 22105, so 3 gives 22103; 0, negatives and values above
     * 5 fall back to 22101.
     */
    public static int toSleepCode(int v1) {
        if (v1 == 1) {
            return 22101;
        } else if (v1 == 2) {
            return 22102;
        } else if (v1 == 3) {
            return 22103;
        } else if (v1 == 4) {
            return 22104;
        } else if (v1 == 5) {
            return 22105;
        } else {
            return 22101;
        }

    }

    /**
     * Clears the per-sync counters; peakSpo2 and the context argument are left untouched.
     */
    public void reset(Context context) {
        pendingRecordValue = 0;
        lastTimestamp = 0L;
        heartUpdated = false;
        spo2Updated = false;
    }

    /**
     * Reads the hex text in 16-character chunks, each holding a state and a duration in seconds,
     * and lays the segments end to end from the adjusted start time. The length must be a multiple
     * of 16, or substring throws on the last chunk.
     */
    public List parseSleepIntervals(String hexStr, RefreshConfig config, JSONObject json) {
        List intervals = new ArrayList(16);
        long adjustedTime = SleepUtils.getAdjustedTime(config, json);
        for (int i = 0; i < hexStr.length(); i += 16) {
            String reversed = hexStr.substring(i, i + 16);
            int state = SleepUtils.parseTailHexByte(reversed);
            int durationSeconds = SleepUtils.parseReversedHex(reversed);
            // Chunks with a zero state or a zero duration add nothing and do not move the time
            // cursor.
            if (durationSeconds != 0 && state != 0) {
                int sleepState = toSleepCode(state);
                // Integer division drops leftover seconds, so 150 seconds give 2 minutes, and a
                // segment under 60 seconds has equal start and end.
                int durationMinutes = durationSeconds / 60;
                // Segments longer than a day are dropped without advancing the cursor, so the next
                // segment starts where this one would have.
                if (durationMinutes > 1440) {
                    continue;
                }
                SleepSegment entry = new SleepSegment();
                entry.startSeconds = adjustedTime / 1000;
                // Adds 60000 ms once per minute, the same as adding durationMinutes * 60000, so
                // each segment ends where the next one starts.
                for (int k = 0; k < durationMinutes; ++k) {
                    adjustedTime += 60000L;
                }
                entry.endSeconds = adjustedTime / 1000;
                entry.type = sleepState;
                intervals.add(entry);
            }
        }
        return intervals;
    }

    /**
     * Stores one sleep day. Stored sleeps that getByTypeBetween finds for its day key and time
     * range are deleted first, along with their intervals. Days of 4 minutes or less return early,
     * with no event logged.
     */
    public void saveSleep(Context context, SleepDayRecord intervals, String type, String data) {
        Sleep result = intervals.toSleep();
        if (result.getTotalMinutes(true) <= 4) {
            return;
        }
        List<Sleep> existing = NotifyDb.getInstance().getSleepDao().getByTypeBetween(result.dayKey, result.startTime, result.endTime);
        for (Sleep sleep : existing) {
            NotifyDb.getInstance().getSleepDao().delete(sleep);
            SleepHelper.getInstance().deleteIntervals(context, sleep.startTime, sleep.endTime);
        }
        if (TextUtils.isEmpty(type)) {
            Day day = result.getDay();
            day.getStats().label = type;
            day.getStats().comment = data;
            NotifyDb.getInstance().getDayDao().insert(day);
        }
        SleepStore.INSTANCE.saveSleep(result);
        SyncManager.getInstance().queueSync(result);
        ArrayList<SleepInterval> sleepIntervals = new ArrayList<SleepInterval>();
        int index = 0;
        // Each segment becomes an interval numbered by its position and scored from heart data
        // between its start and the segment's end, then is stored and queued for sync.
        for (SleepSegment entry : intervals.intervals) {
            SleepInterval convertedInterval = entry.toInterval(index);
            convertedInterval.score = HeartStats.INSTANCE.getHeartScore(convertedInterval.startTime, entry.endSeconds);
            NotifyDb.getInstance().getSleepIntervalDao().insert(convertedInterval);
            SyncManager.getInstance().queueSync(convertedInterval);
            sleepIntervals.add(convertedInterval);
            ++index;
        }
        // The first interval's start and the last interval's end are set to the sleep's own
        // bounds, and each is inserted again; with a single interval both changes land on the same
        // object.
        if (!sleepIntervals.isEmpty()) {
            SleepInterval first;
            first = sleepIntervals.get(0);
            first.startTime = result.startTime;
            NotifyDb.getInstance().getSleepIntervalDao().insert(first);
            SleepInterval last;
            last = sleepIntervals.get(sleepIntervals.size() - 1);
            last.endTime = result.endTime;
            NotifyDb.getInstance().getSleepIntervalDao().insert(last);
        }
        AppUtils.logEvent(context, AppConfig.SLEEP_SYNC_EVENT);
        SleepHelper.getInstance().saveLastSleep(context);
    }

    /**
     * Builds a SleepDayRecord from a sleep summary JSON. Missing keys read as 0, several keys are
     * read but their values discarded, and any exception is printed and gives null.
     */
    public SleepDayRecord parseSleep(JSONObject json, RefreshConfig config) {
        try {
            json.optInt("fallAsleepTime", 0);
            // Local names differ from the keys they hold, so trace by key: bedTime goes to
            // lightSleepMinutes, wakeupTime to both endTimeSeconds and remMinutes, sleepEfficiency
            // to fallAsleepMinutes, sleepScore to wakeCount, turnOverCount to sleepScore and
            // wakeCount to intervalCount.
            int deepSleepMinutes = json.optInt("bedTime", 0);
            json.optInt("deepPart", 0);
            json.optInt("risingTime", 0);
            int totalSleepMinutes = json.optInt("wakeupTime", 0);
            json.optDouble("minBreathrate", 0.0);
            json.optDouble("maxBreathrate", 0.0);
            json.optInt("sleepLatency", 0);
            double sleepScore = json.optDouble("minOxygenSaturation", 0.0);
            double movementScore = json.optDouble("maxOxygenSaturation", 0.0);
            json.optInt("snoreFreq", 0);
            int remMinutes = json.optInt("sleepEfficiency", 0);
            int lightMinutes = json.optInt("sleepScore", 0);
            int cycles = json.optInt("turnOverCount", 0);
            int totalWakeTime = json.optInt("wakeCount", 0);
            int avgTemp = json.optInt("avgHeartrate", 0);
            // Values of 250 or more become 0, so an avgHeartrate of 255 is stored as 0 while 62
            // stays 62; the same cap applies to the other two heart rates, avgHrv and
            // avgOxygenSaturation.
            int avgHeartRate = avgTemp < 250 ? avgTemp : 0;
            int minTemp = json.optInt("minHeartrate", 0);
            int minHeartRate = minTemp < 250 ? minTemp : 0;
            int maxTemp = json.optInt("maxHeartrate", 0);
            int maxHeartRate = maxTemp < 250 ? maxTemp : 0;
            int avgBreathRate = json.optInt("avgHrv", 0);
            int breathRate = avgBreathRate < 250 ? avgBreathRate : 0;
            int maxBreathTemp = json.optInt("avgOxygenSaturation", 0);
            int maxBreathRate = maxBreathTemp < 250 ? maxBreathTemp : 0;
            SleepDayRecord recordy = new SleepDayRecord();
            recordy.hasNap = true;
            // The start comes from the adjusted time in milliseconds, divided down to seconds.
            recordy.startTimeSeconds = SleepUtils.getAdjustedTime(config, json) / 1000;
            recordy.endTimeSeconds = totalSleepMinutes;
            recordy.sleepScore = cycles;
            // autoDetected is true whenever the turnOverCount key exists, even if its value is 0.
            recordy.autoDetected = json.has("turnOverCount");
            recordy.intervalCount = totalWakeTime;
            recordy.wakeCount = lightMinutes;
            recordy.lightSleepMinutes = deepSleepMinutes;
            recordy.remMinutes = totalSleepMinutes;
            recordy.fallAsleepMinutes = remMinutes;
            // minHeartrate goes to sleepScoreHigh, maxHeartrate to sleepScoreLow and avgHeartrate
            // to sleepScoreMid.
            recordy.sleepScoreHigh = minHeartRate;
            recordy.sleepScoreLow = maxHeartRate;
            recordy.sleepScoreMid = avgHeartRate;
            // minOxygenSaturation and maxOxygenSaturation are truncated into bedtimeMinutes and
            // wakeTimeMinutes, so 94.8 becomes 94.
            recordy.bedtimeMinutes = (int) sleepScore;
            recordy.wakeTimeMinutes = (int) movementScore;
            // avgOxygenSaturation goes to napMinutes and avgHrv to snoreMinutes.
            recordy.napMinutes = maxBreathRate;
            recordy.snoreMinutes = breathRate;

            return recordy;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Applies the same replace-and-store steps as saveSleep to every day in sleepData, skipping
     * days of 4 minutes or less. The completion event and saveLastSleep run once after the loop,
     * even when every day was skipped.
     */
    public void saveSleepList(Context context, byte[] state, byte[] data, SleepData sleepData) {
        for(SleepDayRecord intervals : sleepData.days) {
            Sleep result = intervals.toSleep();
            if (result.getTotalMinutes(true) <= 4) {
                continue;
            }
            List<Sleep> existing = NotifyDb.getInstance().getSleepDao().getByTypeBetween(result.dayKey, result.startTime, result.endTime);
            for (Sleep sleep : existing) {
                NotifyDb.getInstance().getSleepDao().delete(sleep);
                SleepHelper.getInstance().deleteIntervals(context, sleep.startTime, sleep.endTime);
            }
            // When both raw buffers are present, they are kept on the day's stats as Base64 text,
            // data as timeData and state as stageData; Base64.DEFAULT inserts line breaks in long
            // output.
            if (data != null && state != null) {
                Day day = result.getDay();
                day.getStats().timeData = Base64.encodeToString(data, android.util.Base64.DEFAULT);
                day.getStats().stageData = Base64.encodeToString(state, android.util.Base64.DEFAULT);
                NotifyDb.getInstance().getDayDao().insert(day);
            }
            SleepStore.INSTANCE.saveSleep(result);
            SyncManager.getInstance().queueSync(result);
            ArrayList<SleepInterval> sleepIntervals = new ArrayList<SleepInterval>();
            int index = 0;
            for (SleepSegment entry : intervals.intervals) {
                SleepInterval convertedInterval = entry.toInterval(index);
                convertedInterval.score = HeartStats.INSTANCE.getHeartScore(convertedInterval.startTime, entry.endSeconds);
                NotifyDb.getInstance().getSleepIntervalDao().insert(convertedInterval);
                SyncManager.getInstance().queueSync(convertedInterval);
                sleepIntervals.add(convertedInterval);
                ++index;
            }
            if (!sleepIntervals.isEmpty()) {
                SleepInterval first = (SleepInterval) sleepIntervals.get(0);
                first.startTime = result.startTime;
                NotifyDb.getInstance().getSleepIntervalDao().insert(first);
                SleepInterval last = sleepIntervals.get(sleepIntervals.size() - 1);
                last.endTime = result.endTime;
                NotifyDb.getInstance().getSleepIntervalDao().insert(last);
            }
        }
        AppUtils.logEvent(context, AppConfig.SLEEP_SYNC_EVENT);
        SleepHelper.getInstance().saveLastSleep(context);
    }

    /**
     * Stores each raw record as a Record row, adds Heart and Spo2 rows when those readings pass
     * their checks, and updates the fields that finishSync reads.
     */
    public void saveRecords(Context context, List records) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        RawSync.RawRecord entry;
        long timestamp;
        // A first pass finds the earliest and latest record times in milliseconds, so flagged
        // workouts are fetched once for the whole batch; an empty list leaves the sentinels in
        // place and skips the query.
        long startTime = Long.MAX_VALUE;
        long endTime = 0;
        for (Iterator iter = records.iterator(); iter.hasNext();) {
            entry = (RawSync.RawRecord) iter.next();
            startTime = Math.min(startTime, entry.timeSeconds * 1000L);
            endTime = Math.max(endTime, entry.timeSeconds * 1000L);
        }
        List workouts;
        if (startTime == Long.MAX_VALUE || endTime == 0) {
            workouts = new ArrayList();
        } else {
            workouts = WorkoutHelper.instance.getFlaggedWorkouts(startTime, endTime);
        }
        for (Iterator iter = records.iterator(); iter.hasNext();) {
            entry = (RawSync.RawRecord) iter.next();
            timestamp = entry.timeSeconds * 1000L;
            // Records without a payload are skipped entirely and do not affect lastTimestamp.
            if (entry.payload == null) {
                continue;
            }
            short cal;
            byte heartRate;
            byte spo2;
            short steps = (short) entry.steps;
            cal = (short) entry.calories;
            short dis = (short) entry.distance;
            heartRate = (byte) entry.heartRate;
            spo2 = (byte) entry.spo2;
            // After narrowing, -1 marks a missing reading and is stored as 0; an int 255 cast to
            // byte, for example, becomes -1 and so 0.
            if (steps == -1) {
                steps = 0;
            }
            if (cal == -1) {
                cal = 0;
            }
            if (dis == -1) {
                dis = 0;
            }
            if (heartRate == -1) {
                heartRate = 0;
            }
            if (spo2 == -1) {
                spo2 = 0;
            }
            for (Iterator iter2 = entry.entries.iterator(); iter2.hasNext();) {
                RawSync.RawRecord.RawEntry iteration = (RawSync.RawRecord.RawEntry) iter2.next();
            }

            Record record = new Record(timestamp, NotifyDb.getSourceId());
            record.steps = steps;
            record.distance = dis;
            record.hr = heartRate;
            record.spo2 = spo2;
            record.calories = cal;
            NotifyDb.getInstance().getRecordDao().insert(record);
            SyncManager.getInstance().queueSync(record);
            if (heartRate > 0) {
                Heart heart = new Heart(timestamp, NotifyDb.getSourceId(), heartRate);
                boolean shouldFilter = false;
                // Out-of-range heart rates are dropped only when prefs.refreshInterval() is true
                // and a positive maximum is set; with a minimum of 40 and a maximum of 180, a rate
                // of 185 is not stored.
                if (prefs.refreshInterval()
                        && prefs.getHeartRangeMax() > 0) {
                    int rate = heart.getBpm();
                    if (rate < prefs.getHeartRangeMin()
                            || rate > prefs.getHeartRangeMax()) {
                        shouldFilter = true;
                    }
                }
                // Readings inside a flagged workout are also dropped, and so are readings for
                // which isPast() is false.
                if (!shouldFilter && WorkoutHelper.instance.isTimeInWorkouts(heart.time, workouts)) {
                    shouldFilter = true;
                }
                if (!shouldFilter && heart.isPast()) {
                    NotifyDb.getInstance().getHeartDao().insert(heart);
                    SyncManager.getInstance().queueSync(heart);
                    heartUpdated = true;
                }
            }
            if (spo2 > 0) {
                Spo2 spo2Obj = new Spo2(timestamp, NotifyDb.getSourceId(), spo2);
                if (spo2Obj.isValid()) {
                    // Keeps the newest valid sample, so a later sample replaces an earlier one
                    // even when its value is lower.
                    if (peakSpo2 == null || spo2Obj.getTimestamp() > peakSpo2.getTimestamp()) {
                        peakSpo2 = spo2Obj;
                    }
                    NotifyDb.getInstance().getSpo2Dao().insert(spo2Obj);
                    SyncManager.getInstance().queueSync(spo2Obj);
                    HomeAssistantSync.getInstance().updateSpo2(BleConnectionManager.getInstance().getAppContext(), spo2Obj);
                    spo2Updated = true;
                }
            }
            // Checked before lastTimestamp is raised, so only a record newer than every earlier
            // one since reset updates pendingRecordValue.
            if (record.getTimestamp() > lastTimestamp
                    && record.hr > 0) {
                pendingRecordValue = record.hr;
            }
            lastTimestamp = Math.max(lastTimestamp, record.getTimestamp());
        }
        // Runs once per call with the newest time seen so far, which may come from an earlier
        // call.
        DeviceDataSaver.saveDailySummary(lastTimestamp, NotifyDb.getSourceId());
    }

    /**
     * Acts only when lastTimestamp is above 0, that is, when some record was handled since reset;
     * otherwise nothing is saved, logged or cleared.
     */
    public void finishSync(BandSyncManager syncManager) {
        Context context = syncManager.getContext();
        if (lastTimestamp > 0L) {
            DeviceDataSaver.saveDailySummary(lastTimestamp, NotifyDb.getSourceId());
            SettingsStore.instance.setLastTime(lastTimestamp);
            // The event identifiers are fixed strings passed through as they are.
            AppUtils.logEvent(context, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
            if (heartUpdated) {
                AppUtils.logEvent(context, "6df58f55-d07e-413c-bdf8-7189896169b1");
            }
            // Pushes the newest SpO2 value to the ActivityValueSpo2Event trigger, then logs it.
            if (peakSpo2 != null) {
                ActivityValueSpo2Event
                        .Companion
                        .trigger(
                                BleConnectionManager
                                        .getInstance()
                                        .getAppContext(),
                                peakSpo2.getValue());
                AppUtils.logEvent(context, "cb9e12d7-d7c1-44ee-b98a-73d9a210db3c");
            }
            SettingsStore.instance.updateMainTime(lastTimestamp, false);
            // The heart rate is pushed only when AppUtils.isDue accepts the gap between the last
            // record and now, and only if a rate above 0 was seen.
            if (AppUtils.isDue(lastTimestamp, System.currentTimeMillis())) {
                AppUtils.logEvent(context, "326ff92a-3ff4-4c76-9c1e-29f3ea7f0a86");
                if (pendingRecordValue > 0) {
                    StatsRepository.instance.setHeartRate(pendingRecordValue);
                }
            }
            // Clears the sync manager's lastSyncTime; this object's own fields stay set until
            // reset.
            syncManager.lastSyncTime = 0L;
            AppUtils.logEvent(context, "b284fb2f-30ff-40a7-98cf-482895e26c91");
        }
    }
}
