/*
 * Stores data decoded from a connected device in the local NotifyDb database and queues each saved
 * row for SyncManager. Raw payloads are deduplicated by a CRC32 over a header built from the
 * ClockSource fields plus the payload bytes, and a time field throttles cleanup of old hashes to
 * once a day. Per-minute activity records are written first and then read back by
 * saveDailySummary, which rolls them into a Day with active and intensive minute counts and a
 * gap-filled raw blob. Other handlers write heart, stress, SpO2, sleep, config, day-total and
 * workout data, and workout sport codes are translated into the app's own type numbers before
 * storage. All handlers go through the shared static instance.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import app.config2.AppConfig;

import com.google.gson.Gson;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.SleepHelper;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepInterval;
import com.mc.xiaomi1.modelX.SleepRecord;
import com.mc.xiaomi1.modelX.Spo2;
import com.mc.xiaomi1.modelX.Stress;
import com.mc.xiaomi1.modelX.SyncRecord;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutRecord2;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.modelXHelper.HeartStats;
import com.mc.xiaomi1.modelXHelper.MergeSettings;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.modelXHelper.SleepStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.modelXHelper.WorkoutHelper;
import com.mc.xiaomi1.ui.assistant.tasker.ActivityRealtimeStepsEvent;
import com.mc.xiaomi1.ui.assistant.tasker.ActivityValueSpo2Event;
import com.mc.xiaomi1.ui.assistant.tasker.ActivityValueStressEvent;

import app.plugin.AppUtils;

import app.homeassistant.HomeAssistantSync;
import app.sync.SyncManager;
import app.command.TimeUtils;
import app.brasator.ClockSource;
import app.brasator.SportModeChecker;
import app.brasator.SportReport;
import app.model4.ColorStyle;
import app.model4.ConfigRecord;
import app.model4.SessionState;
import app.model4.TaskOptions;
import app.model4.VehicleTelemetry;
import app.timing.CountedEvent;
import app.timing.CountedInterval;
import app.timing.CountedSegment;
import app.timing.SleepPeriod;
import app.timing.SleepSegment;
import sleep.data.SleepData;
import sleep.data.SleepDayRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Holds no per-device state apart from the cleanup timestamp, so callers share the static instance
 * and pass device context in through each ClockSource.
 */
public class DeviceDataSaver {

    /**
     * Shared singleton; saveSleepList reaches saveJsonData through this field rather than through
     * this.
     */
    public static final DeviceDataSaver instance = new DeviceDataSaver();
    /**
     * Wall-clock millis of the last hash cleanup; 0 makes the first new hash after start-up
     * trigger a cleanup.
     */
    public long lastCleanupTime = 0;

    // Returns true when the payload's checksum is already known; otherwise stores it
    public boolean checkAndStoreRecord(ClockSource clock, byte[] payload) {
        // When state and category are both 1 the method returns false before hashing, so such
        // payloads are reported as new every time and nothing is stored for them.
        if (clock.getState() == 1 && clock.getCategory() == 1) return false;
        // The hash covers the header as well as the payload, so identical payload bytes with a
        // different timestamp, sequence or flag count as a different record.
        byte[] header = concatHeader(clock, payload);
        long crc = crc32(header);
        // The key is the decimal text of the unsigned CRC value, which lies in 0..4294967295.
        boolean exists = NotifyDb.getInstance().getSyncRecordDao().exists(String.valueOf(crc));
        if (!exists) {
            // The device timestamp arrives in seconds and is stored in milliseconds next to the
            // key.
            NotifyDb.getInstance().getSyncRecordDao().insert(new SyncRecord(String.valueOf(crc), clock.getTimestamp() * 1000L));
            // Cleanup runs at most once per 86,400,000 ms (24 hours) and only on the path that
            // inserts a new hash. The time is set before the thread starts, so further calls
            // within the day do not start another delete.
            if (System.currentTimeMillis() - lastCleanupTime > 86400000) {
                lastCleanupTime = System.currentTimeMillis();
                // The expired-row delete runs on its own thread so the caller does not wait for
                // it.
                new Thread(new Runnable() { public void run() { NotifyDb.getInstance().getSyncRecordDao().deleteExpired(); } }).start();
            }
        }
        // Reports whether the hash existed before this call; a first call with new data inserts
        // the hash and returns false, and an identical second call returns true.
        return exists;
    }

    /**
     * CRC32.getValue gives the unsigned 32-bit checksum widened to a long, so the result is never
     * negative.
     */
    public static long crc32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return crc32.getValue();
    }

    /**
     * Layout: the timestamp bytes from AppUtils.timestampByte, then one byte each for sequence,
     * category, channel, source, state and flags, then the data. write(int) keeps only the low 8
     * bits of each value, so for example 300 is written as 44.
     */
    public static byte[] concatHeader(ClockSource clock, byte[] data) {
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        // The catch blocks exist because OutputStream.write(byte[]) declares IOException; the
        // in-memory stream itself does not do I/O.
        try { res.write(AppUtils.timestampByte(clock.getTimestamp())); } catch (IOException e) { e.printStackTrace(); }
        res.write(clock.getSequence()); res.write(clock.getCategory());
        res.write(clock.getChannel()); res.write(clock.getSource());
        res.write(clock.getState()); res.write(clock.getFlags());
        try { res.write(data); } catch (IOException e) { e.printStackTrace(); }
        return res.toByteArray();
    }

    /**
     * Rolls stored per-minute records into the Day row for each local day from time to today. A
     * time of 0 returns false at once. Inside the loop a day with no records returns false, and a
     * day that is stored returns true, so later days are reached only when storing a day throws.
     */
    public static boolean saveDailySummary(long time, int deviceId) {
        if (time == 0) return false;
        long startLocal = AppUtils.localMillis(time);
        // Counts local calendar days inclusively: a start on local day 100 with today being day
        // 102 gives 102 - 100 + 1 = 3.
        int totalDays = (int) (AppUtils.localMillis(System.currentTimeMillis()) / 86400000L - startLocal / 86400000L) + 1;
        for (int d = 0; d < totalDays; d++) {
            // d is an int but is multiplied by a long literal, so the offset is computed in long
            // arithmetic and cannot overflow for realistic day counts.
            long dayTime = AppUtils.startOfDay(startLocal + d * 86400000L);
            // The query end is capped at the current time, so today's range stops at now rather
            // than at midnight.
            List<Record> records = NotifyDb.getInstance().getRecordDao().getRecords(dayTime, Math.min(AppUtils.endOfDay(dayTime), System.currentTimeMillis()));
            if (records.size() == 0) return false;
            // The Day is found by a key built from the day start and the device id; a missing row
            // starts as a fresh Day for that time and device.
            Day day = NotifyDb.getInstance().getDayDao().getDayByKey(NotifyDb.formatDayKey(dayTime, deviceId));
            if (day == null) day = new Day(dayTime, deviceId);
            int stepCount = 0, counter2 = 0;
            long lastMinute = 0;
            // Samples at most one record per minute. A record counts only when it is at least
            // 60,000 ms after the last counted one. For example, records at 0 s, 30 s and 60 s
            // with 40, 100 and 95 steps count the first and third, giving 2 active minutes (30 or
            // more steps) and 1 intensive minute (90 or more).
            for (Record r : records) {
                if (r.getTimestamp() - lastMinute >= 60000) {
                    lastMinute = r.getTimestamp();
                    if (r.getSteps() >= 30) counter2++;
                    if (r.getSteps() >= 90) stepCount++;
                }
            }
            // Minute counts only ever rise here, so a shorter rescan never lowers a larger value
            // already stored.
            if (day.activeMinutes < counter2) day.activeMinutes = counter2;
            if (day.intensiveMinutes < stepCount) day.intensiveMinutes = stepCount;
            int sumSteps = DayStore.INSTANCE.sumSteps(records);
            boolean changed = false;
            // The test uses the raw sum, but the value stored is the sum minus a per-day offset
            // read from settings. For example, a sum of 5000 with an offset of 200 stores 4800.
            if (sumSteps > day.steps) {
                day.steps = sumSteps - SettingsStore.instance.getInt("55ae5ef3-8a3e-40fe_" + day.getTimeMillis());
                changed = true;
            }
            // Gap filling runs on a copy, so the list returned by the DAO is left as it was.
            ArrayList<Record> filled = new ArrayList<>(records);
            fillGapRecords(filled);
            try {
                // The raw blob is each record's bytes laid end to end in list order after gap
                // filling. Any exception from packing or storing falls to the catch below.
                day.rawData = packRecords(filled);
                NotifyDb.getInstance().getDayDao().insert(day);
                SyncManager.getInstance().queueSync(day);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // The service refresh is requested only when this pass changed the steps and the
                // day is today; the null check covers a missing connection manager.
                if (changed && AppUtils.isSameDay(System.currentTimeMillis(), day.getTimeMillis())) {
                    BleConnectionManager mgr = BleConnectionManager.getInstance();
                    if (mgr != null) mgr.requestServiceRefresh();
                }
            }
        }
        return false;
    }

    /**
     * Concatenates record.toBytes() for each record; an IOException is passed to the caller rather
     * than handled here.
     */
    public static byte[] packRecords(ArrayList<Record> records) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Record r : records) out.write(r.toBytes());
        return out.toByteArray();
    }

    // Pads the list with empty one-minute records from the start of the day, inside gaps and up to the end of the day
    public static void fillGapRecords(ArrayList<Record> records) {
        // An empty list is left untouched, and the index 0 reads below rely on this.
        if (records.size() == 0) return;
        // All gap arithmetic uses the rounded record times, counted in whole 60,000 ms minutes.
        long startTime = records.get(0).getRoundedTime();
        long dayStart = AppUtils.startOfDay(startTime);
        ArrayList<Record> gaps = new ArrayList<>();
        // Adds one empty record for each whole minute between the start of the day and the first
        // record.
        while (startTime - dayStart >= 60000) {
            startTime -= 60000;
            gaps.add(Record.withTime(startTime));
        }
        records.addAll(0, gaps);
        gaps.clear();
        // The loop walks a snapshot because records grows as gaps are inserted; each insert
        // position is found again with indexOf, which compares using Record.equals.
        ArrayList<Record> copy = new ArrayList<>(records);
        long prev = copy.get(0).getRoundedTime() / 60000L;
        for (int i = 1; i < copy.size(); i++) {
            Record r = copy.get(i);
            // Fills the minutes missing between neighbours: previous minute 10 and current minute
            // 13 give diff 3, so minutes 11 and 12 are inserted in that order just before the
            // current record. A diff of 0 or 1 inserts nothing.
            int diff = (int) (r.getRoundedTime() / 60000L - prev);
            for (int j = 1; j < diff; j++) {
                records.add(records.indexOf(r), Record.withTime((j + prev) * 60000L));
            }
            prev = r.getRoundedTime() / 60000L;
        }
        long endTime = records.get(records.size() - 1).getRoundedTime();
        long dayEnd = AppUtils.endOfDay(endTime);
        // The tail is filled only when more than one minute remains before the end of the day. For
        // example, a gap of 150,000 ms adds records at +60,000 and +120,000 and stops when 30,000
        // ms is left.
        if (dayEnd - endTime > 60000) {
            while (dayEnd - endTime >= 60000) {
                endTime += 60000;
                gaps.add(Record.withTime(endTime));
            }
            records.addAll(gaps);
            gaps.clear();
        }
    }

    /**
     * Sets the stats timestamp on the Day covering the adjusted device time: the current time when
     * synced, otherwise 0. saveSleepSessions resets the same field to 0.
     */
    public void updateDayFlag(ClockSource clock, SessionState session, boolean synced) {
        // Device seconds are converted to millis and passed through TimeAdjust with the device id
        // before the Day is chosen, so the row matches the one saveRawData and saveJsonData pick.
        long adjTime = TimeAdjust.adjustTimestamp(clock.getTimestamp() * 1000L, clock.getDeviceId());
        Day day = StatsRepository.instance.getDayAtOffset(adjTime, clock.getDeviceId());
        day.getStats().timestamp = synced ? System.currentTimeMillis() : 0;
        NotifyDb.getInstance().getDayDao().insert(day);
    }

    /**
     * Turns each item into a per-minute Record, with each null getter read as 0, and stores it.
     * Afterwards it rolls the batch into day summaries and updates the last-sync times once, from
     * the oldest and newest valid record.
     */
    public void saveHeartRecords(ClockSource clock, List<ColorStyle> items) {
        BleConnectionManager mgr = BleConnectionManager.getInstance();
        // A positive stored time that falls on today marks minutes whose step fields are zeroed
        // below.
        long lastSync = SettingsStore.instance.getLong("c795cf6c-735f-434e");
        boolean isSameDay = lastSync > 0 && AppUtils.isSameDay(System.currentTimeMillis(), lastSync);
        boolean checkExisting = MergeSettings.instance.isEnabled();
        long newestTime = 0, oldestTime = Long.MAX_VALUE;
        int latestHr = 0, oldestDevice = -1;
        for (ColorStyle item : items) {
            Record record = new Record(item.getTimestamp() * 1000L, clock.getDeviceId());
            // On the same day, records at or before the stored time keep zero in both step fields,
            // while the other fields are filled as usual.
            if (isSameDay && record.getTime() <= lastSync) {
                record.steps = 0; record.steps2 = 0;
            } else {
                record.steps = item.getBorderWidth() != null ? item.getBorderWidth() : 0;
                record.steps2 = item.getAlphaChannel() != null ? item.getAlphaChannel() : 0;
            }
            record.calories = item.getContrast() != null ? item.getContrast() : 0;
            record.energy = item.getOpacity() != null ? item.getOpacity() : 0;
            record.stress = item.getBorderRadius() != null ? item.getBorderRadius() : 0;
            // A stress value of 255 or more is stored as 0.
            if (record.stress >= 255) record.stress = 0;
            record.hr = item.getBlue() != null ? item.getBlue() : 0;
            record.spo2 = item.getGreen() != null ? item.getGreen() : 0;
            record.activityType = item.getHue() != null ? item.getHue() : 0;
            // Invalid records are skipped entirely: they are not stored and do not move the oldest
            // or newest bounds.
            if (!record.isValid()) continue;
            // The lookup by exact millisecond time runs only when the merge setting is on;
            // otherwise existing is null and every valid record is written.
            Record existing = checkExisting ? NotifyDb.getInstance().getRecordDao().get(item.getTimestamp() * 1000L) : null;
            if (existing == null || !record.isBetterThan(existing)) {
                NotifyDb.getInstance().getRecordDao().insert(record);
                SyncManager.getInstance().queueSync(record);
            }
            // Every record in the batch comes from the same clock, so oldestDevice ends up as that
            // device id once any record is valid.
            if (record.getTimestamp() <= oldestTime) oldestDevice = clock.getDeviceId();
            oldestTime = Math.min(oldestTime, record.getTimestamp());
            // The check runs before newestTime is raised, so latestHr takes the calories field
            // only from a record strictly newer than all earlier ones.
            if (record.getTimestamp() > newestTime && record.calories > 0) latestHr = record.calories;
            newestTime = Math.max(newestTime, record.getTimestamp());
        }
        // This block runs only when at least one valid record was seen. The daily rollup starts
        // from the oldest record, so every day the batch touched is rebuilt from the database.
        if (newestTime > 0) {
            saveDailySummary(oldestTime, oldestDevice);
            SettingsStore s = SettingsStore.instance;
            s.setLastTime(newestTime);
            AppUtils.logEvent(mgr.getAppContext(), "60bbfa90-a632-4424-b241-c968d4e8e9ec");
            s.updateMainTime(newestTime, false);
            // Heart rate and the extra event are updated only when the newest record falls on
            // today.
            if (AppUtils.isSameDay(newestTime, System.currentTimeMillis())) {
                AppUtils.logEvent(mgr.getAppContext(), "326ff92a-3ff4-4c76-9c1e-29f3ea7f0a86");
                if (latestHr > 0) StatsRepository.instance.setHeartRate(latestHr);
            }
            // Clearing lastTick on the connection manager's mode object follows each stored batch.
            mgr.getMode().lastTick = 0;
            AppUtils.logEvent(mgr.context, "b284fb2f-30ff-40a7-98cf-482895e26c91");
        }
    }

    /**
     * Keeps a Base64 copy of the session signature on the Day for the adjusted device time,
     * together with the sleep times from the session.
     */
    public void saveRawData(ClockSource clock, SessionState session) {
        long adjTime = TimeAdjust.adjustTimestamp(clock.getTimestamp() * 1000L, clock.getDeviceId());
        Day day = StatsRepository.instance.getDayAtOffset(adjTime, clock.getDeviceId());
        // Flag 0 is Base64.DEFAULT.
        String encoded = Base64.encodeToString(session.getSignature(), 0);
        // A new encoding shorter than the stored one is ignored, while an equal or longer one
        // replaces it. For example, stored length 100 and new length 80 returns without writing.
        if (day.getStats().sleepLabel != null && encoded.length() < day.getStats().sleepLabel.length()) return;
        day.getStats().sleepLabel = encoded;
        // The device timestamp is stored here in seconds, not millis.
        day.getStats().sleepDeepStart = clock.getTimestamp();
        // Null session times leave the stored start and end as they were.
        if (session.getEndTime() != null) day.getStats().sleepEndTime = session.getEndTime();
        if (session.getStartTime() != null) day.getStats().sleepStartTime = session.getStartTime();
        day.getStats().deviceId = clock.getDeviceId();
        NotifyDb.getInstance().getDayDao().insert(day);
    }

    public void saveDaySummary(ClockSource clock, VehicleTelemetry telemetry) {
        // The day record holds the steps in its first field (engineTemp, 4 bytes), the distance in
        // the second (throttle) and the total distance in the first of its second group (torque).
        if (telemetry.getEngineTemp() == null) return;
        // The Day is chosen from the telemetry start code converted from seconds to millis,
        // without TimeAdjust, unlike the other Day writers.
        Day day = StatsRepository.instance.getDayAtOffset(telemetry.getStartCode() * 1000L, clock.getDeviceId());
        Day yesterday = StatsRepository.instance.getDayAtOffset(day.getTimeMillis() - 86400, clock.getDeviceId());
        int steps = AppUtils.toInt(telemetry.getEngineTemp());
        // The write happens only when the new step total is not below the stored one. In addition,
        // the previous day's lookup must not lie before this day, or the previous day's steps must
        // differ from the new value, or the local hour must be 4 or later.
        if (steps >= day.steps && (yesterday.getTimeMillis() >= day.getTimeMillis() || yesterday.steps != steps || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 4)) {
            int prev = SettingsStore.instance.getInt("55ae5ef3-8a3e-40fe_" + day.getTimeMillis());
            // Both change flags are taken before the fields are overwritten; they decide which
            // events are logged after the write.
            boolean zUpdated = day.pai != AppUtils.toInt(telemetry.getRoll());
            boolean xUpdated = day.calories != AppUtils.pickValue(telemetry.getBrakeTemp(), telemetry.getYaw());
            // Subtracts the same per-day settings offset that saveDailySummary uses.
            day.steps = steps - prev;
            day.calories = AppUtils.toInt(telemetry.getBrakeTemp());
            day.pai = AppUtils.toInt(telemetry.getRoll());
            // A positive throttle value supplies the distance; a null or zero throttle falls back
            // to torque.
            if (telemetry.getThrottle() != null && telemetry.getThrottle() > 0) day.distance = AppUtils.toInt(telemetry.getThrottle());
            else day.distance = AppUtils.toInt(telemetry.getTorque());
            day.paiEarned = AppUtils.toInt(telemetry.getPitch());
            day.getStats().oilPressure = AppUtils.toInt(telemetry.getOilPressure());
            day.getStats().bestLap = AppUtils.toInt(telemetry.getBestLap());
            day.getStats().bestLapSeconds = AppUtils.toInt(telemetry.getBestLap());
            day.getStats().yaw = AppUtils.toInt(telemetry.getYaw());
            day.getStats().sectorIndex = AppUtils.toInt(telemetry.getSectorIndex());
            day.getStats().speedLimit = AppUtils.toInt(telemetry.getSpeedLimit());
            day.getStats().roll = AppUtils.toInt(telemetry.getRoll());
            day.getStats().pitStops = AppUtils.toInt(telemetry.getPitStops());
            day.getStats().lapCount = AppUtils.toInt(telemetry.getLapCount());
            NotifyDb.getInstance().getDayDao().insert(day);
            SyncManager.getInstance().queueSync(day);
            // Everything after the insert runs only when the Day is today, so older days are
            // stored and queued without any push, event or refresh.
            if (!AppUtils.isSameDay(System.currentTimeMillis(), day.getTimeMillis())) return;
            HomeAssistantSync.getInstance().updateSteps(BleConnectionManager.getInstance().getAppContext(), day.steps, false);
            ActivityRealtimeStepsEvent.Companion.trigger(BleConnectionManager.getInstance().getAppContext(), day.steps);
            // Each event fires only when its value is positive and differs from what the Day held
            // before this call.
            if (day.calories > 0 && xUpdated) AppUtils.logEvent(BleConnectionManager.getInstance().getAppContext(), "cb9e12d7-d7c1-44ee-b98a-73d9a210db3c");
            if (day.pai > 0 && zUpdated) AppUtils.logEvent(BleConnectionManager.getInstance().getAppContext(), "ac25eabe-86d6-41d8-838d-252f41657e2c");
            AppUtils.logEvent(BleConnectionManager.getInstance().getAppContext(), "60bbfa90-a632-4424-b241-c968d4e8e9ec");
            BleConnectionManager.getInstance().requestServiceRefresh();
        }
    }

    /**
     * Stores the Gson JSON of the record on the Day for the adjusted device time, with the device
     * time in seconds.
     */
    public void saveJsonData(ClockSource clock, ConfigRecord record) {
        long adjTime = TimeAdjust.adjustTimestamp(clock.getTimestamp() * 1000L, clock.getDeviceId());
        Day day = StatsRepository.instance.getDayAtOffset(adjTime, clock.getDeviceId());
        String json = new Gson().toJson(record);
        // The write is skipped when the stored JSON already contains the new string, which
        // includes the case where the two are equal.
        if (day.getStats().configJson != null && day.getStats().configJson.contains(json)) return;
        day.getStats().configJson = json;
        day.getStats().configTime = clock.getTimestamp();
        NotifyDb.getInstance().getDayDao().insert(day);
    }

    /**
     * Stores heart, stress and SpO2 samples for one device. Each sample converts its seconds to
     * millis and is written only when its isValid check passes.
     */
    public void saveVitals(ClockSource clock, ArrayList<?> samples, ArrayList<CountedEvent> heartRates, ArrayList<CountedSegment> stressList, ArrayList<CountedInterval> spo2List) {
        Context ctx = BleConnectionManager.getInstance().getAppContext();
        UserPreferences prefs = UserPreferences.getInstance(ctx);
        if (!heartRates.isEmpty()) {
            // The time window comes from the first and last heart entries only, taking the smaller
            // and larger of the two, so it fits a batch ordered in either direction.
            long startTime = Math.min(heartRates.get(0).getTimestamp(), heartRates.get(heartRates.size() - 1).getTimestamp()) * 1000L;
            long endTime = Math.max(heartRates.get(0).getTimestamp(), heartRates.get(heartRates.size() - 1).getTimestamp()) * 1000L;
            List<Workout> workouts = WorkoutHelper.instance.getFlaggedWorkouts(startTime, endTime);
            for (CountedEvent event : heartRates) {
                Heart heart = new Heart(event.getTimestamp() * 1000L, clock.getDeviceId(), event.getCount());
                heart.source = clock.getDeviceId();
                boolean discard = false;
                // The bpm range filter applies only when refreshInterval() is true and a positive
                // maximum is set. For example, with limits 40 to 200, a bpm of 220 is dropped.
                if (prefs.refreshInterval() && prefs.getHeartRateMax() > 0) {
                    int bpm = heart.getBpm();
                    if (bpm < prefs.getHeartRateMin() || bpm > prefs.getHeartRateMax()) discard = true;
                }
                // Heart samples falling inside a flagged workout in the window are dropped, even
                // when they pass the range check.
                if (!discard && WorkoutHelper.instance.isTimeInWorkouts(heart.time, workouts)) discard = true;
                if (!discard && heart.isValid()) {
                    NotifyDb.getInstance().getHeartDao().insert(heart);
                    SyncManager.getInstance().queueSync(heart);
                }
            }
            // The event is logged once for any non-empty heart batch, even if every sample was
            // discarded.
            AppUtils.logEvent(ctx, "6df58f55-d07e-413c-bdf8-7189896169b1");
        }
        int lastStress = 0;
        for (CountedSegment s : stressList) {
            Stress stress = new Stress(s.getStart() * 1000L, clock.getDeviceId(), s.getTotal());
            if (stress.isValid()) {
                NotifyDb.getInstance().getStressDao().insert(stress);
                SyncManager.getInstance().queueSync(stress);
                HomeAssistantSync.getInstance().updateStress(BleConnectionManager.getInstance().getAppContext(), stress);
                // Holds the last valid stress value in batch order, which feeds the single trigger
                // below.
                lastStress = stress.getValue();
            }
        }
        if (lastStress > 0) {
            ActivityValueStressEvent.Companion.trigger(BleConnectionManager.getInstance().getAppContext(), lastStress);
            AppUtils.logEvent(ctx, "ac25eabe-86d6-41d8-838d-252f41657e2c");
        }
        int lastSpo2 = 0;
        List<Spo2> spo2Saved = new ArrayList<>();
        for (CountedInterval s : spo2List) {
            // The level is cast to byte, so levels above 127 wrap to negative values in Java.
            Spo2 spo2 = new Spo2(s.getDuration() * 1000L, clock.getDeviceId(), (byte) s.getLevel());
            spo2.source = clock.getDeviceId();
            if (spo2.isValid()) {
                spo2Saved.add(spo2);
                HomeAssistantSync.getInstance().updateSpo2(BleConnectionManager.getInstance().getAppContext(), spo2);
                lastSpo2 = spo2.getValue();
            }
        }
        // SpO2 rows are written together in one saveAll call, which runs even when the list is
        // empty.
        NotifyDb.getInstance().getSpo2Dao().saveAll(spo2Saved);
        SyncManager.getInstance().queueSyncAll(spo2Saved);
        if (lastSpo2 > 0) {
            ActivityValueSpo2Event.Companion.trigger(BleConnectionManager.getInstance().getAppContext(), lastSpo2);
            AppUtils.logEvent(ctx, "cb9e12d7-d7c1-44ee-b98a-73d9a210db3c");
        }
    }

    /**
     * Replaces stored sleep with the given segments: the config JSON is saved first, then each
     * segment is saved and its periods are added as scored intervals.
     */
    public void saveSleepList(Context ctx, List<SleepSegment> segments, ClockSource clock, ConfigRecord record) {
        instance.saveJsonData(clock, record);
        long maxEnd = 0;
        for (SleepSegment seg : segments) {
            Sleep sleep = seg.toSleep(clock);
            // Segments of 4 minutes or less are skipped before anything is deleted, so they never
            // replace stored sleep.
            if (sleep.getTotalMinutes(true) <= 4) continue;
            maxEnd = Math.max(maxEnd, sleep.endTime);
            // Overlapping sleeps of the same day key are deleted along with their intervals before
            // the new one is saved, so a re-sync of the same night replaces rather than
            // duplicates.
            for (Sleep existing : NotifyDb.getInstance().getSleepDao().getByTypeBetween(sleep.dayKey, sleep.startTime, sleep.endTime)) {
                NotifyDb.getInstance().getSleepDao().delete(existing);
                SleepHelper.getInstance().deleteIntervals(ctx, existing.startTime, existing.endTime);
            }
            SleepStore.INSTANCE.saveSleep(sleep);
            SyncManager.getInstance().queueSync(sleep);
            if (seg.getPeriods() != null) {
                int idx = 0;
                for (SleepPeriod period : seg.getPeriods()) {
                    // The index counts the periods within one segment and restarts at 0 for each
                    // segment.
                    SleepInterval interval = period.toSleepInterval(clock, idx);
                    interval.score = HeartStats.INSTANCE.getHeartScore(interval.startTime, interval.endTime);
                    NotifyDb.getInstance().getSleepIntervalDao().insert(interval);
                    SyncManager.getInstance().queueSync(interval);
                    idx++;
                }
            }
        }
        // The event and last-sleep update run after the loop, even when every segment was skipped.
        AppUtils.logEvent(ctx, AppConfig.SLEEP_SYNC_EVENT);
        SleepHelper.getInstance().saveLastSleep(ctx);
    }

    /**
     * Works like saveSleepList for decoded sleep days, with two differences: each saved day also
     * has its stats timestamp cleared, and interval scores come from the session's primary source
     * when it has one.
     */
    public void saveSleepSessions(Context ctx, SleepData sleepData, ClockSource clock, SessionState session) {
        long maxEnd = 0;
        for (SleepDayRecord record : sleepData.days) {
            Sleep sleep = record.toSleepWithDefaults(clock, session);
            if (sleep.getTotalMinutes(true) <= 4) continue;
            maxEnd = Math.max(maxEnd, sleep.endTime);
            for (Sleep existing : NotifyDb.getInstance().getSleepDao().getByTypeBetween(sleep.dayKey, sleep.startTime, sleep.endTime)) {
                NotifyDb.getInstance().getSleepDao().delete(existing);
                SleepHelper.getInstance().deleteIntervals(ctx, existing.startTime, existing.endTime);
            }
            SleepStore.INSTANCE.saveSleep(sleep);
            SyncManager.getInstance().queueSync(sleep);
            Day day = sleep.getDay();
            // Resetting this field to 0 is the same value updateDayFlag writes for an unsynced
            // day.
            day.getStats().timestamp = 0;
            NotifyDb.getInstance().getDayDao().insert(day);
            int idx = 0;
            for (sleep.data.SleepSegment seg : record.intervals) {
                SleepInterval interval = seg.toIntervalWithSource(clock, idx);
                if (session.getPrimary() != null) {
                    // computeRange must run before getValue, since the score is read from the
                    // range just computed on the shared primary object.
                    session.getPrimary().computeRange(seg.startSeconds, seg.endSeconds);
                    interval.score = session.getPrimary().getValue();
                } else {
                    interval.score = HeartStats.INSTANCE.getHeartScore(interval.startTime, interval.endTime);
                }
                NotifyDb.getInstance().getSleepIntervalDao().insert(interval);
                SyncManager.getInstance().queueSync(interval);
                idx++;
            }
        }
        AppUtils.logEvent(ctx, AppConfig.SLEEP_SYNC_EVENT);
        SleepHelper.getInstance().saveLastSleep(ctx);
    }

    /**
     * Builds one Sleep from task options, whose two time getters are read as seconds and converted
     * to millis, and stores it with intervals rebuilt from the tags.
     */
    public void saveSleep(Context ctx, TaskOptions options, ClockSource clock) {
        Sleep sleep = new Sleep(options.getTimeoutMillis() * 1000L, options.getDeadlineMillis() * 1000L, clock.getDeviceId());
        if (options.getRadius() != null) sleep.lightMinutes = options.getRadius();
        if (options.getBrightness() != null) sleep.remMinutes = options.getBrightness();
        if (options.getWidth() != null) sleep.deepMinutes = options.getWidth();
        if (options.getSecondValue() != null) sleep.awakeMinutes = options.getSecondValue();
        // The total is set from getLevel unconditionally, while the other minute fields change
        // only when their getter is non-null.
        sleep.totalMinutes = options.getLevel();
        sleep.detail = new SleepRecord();
        if (options.getPriority() != null) sleep.detail.awakeCount = options.getPriority();
        // Sleeps of 4 minutes or less return before anything is saved or deleted.
        if (sleep.getTotalMinutes(true) <= 4) return;
        long maxEnd = Math.max(0, sleep.endTime);
        SleepStore.INSTANCE.saveSleep(sleep);
        SyncManager.getInstance().queueSync(sleep);
        // Intervals in the sleep's range are deleted after the sleep is saved, so the tag
        // intervals inserted next replace any earlier ones.
        SleepHelper.getInstance().deleteIntervals(ctx, sleep.startTime, sleep.endTime);
        if (options.getTags() != null) {
            for (SleepPeriod period : (List<SleepPeriod>) options.getTags()) {
                SleepInterval interval = new SleepInterval(period.getStartTime() * 1000L, period.getEndTime() * 1000L, clock.getDeviceId(), 4);
                // Kinds 2 to 6 map to types 5, 4, 8, 7 and 9; any other kind keeps type 4, the
                // same value passed to the constructor.
                if (period.getKind() == 2) interval.type = 5;
                else if (period.getKind() == 3) interval.type = 4;
                else if (period.getKind() == 4) interval.type = 8;
                else if (period.getKind() == 5) interval.type = 7;
                else if (period.getKind() == 6) interval.type = 9;
                else interval.type = 4;
                NotifyDb.getInstance().getSleepIntervalDao().insert(interval);
                SyncManager.getInstance().queueSync(interval);
            }
        }
        AppUtils.logEvent(ctx, AppConfig.SLEEP_SYNC_EVENT);
    }

    /**
     * Converts a sport report into a Workout with a summary record. Unless the workout has no
     * duration, it is stored, synced to services, reflected in the weekly time and announced by
     * broadcast.
     */
    public void saveWorkout(Context ctx, ClockSource clock, SportReport report) {
        UserPreferences prefs = UserPreferences.getInstance(ctx);
        // The start comes from startSeconds, the end from the report's end time, and the time zone
        // is quarterHours converted to seconds by TimeUtils.
        Workout workout = new Workout(mapWorkoutType(report), startSeconds(report) * 1000L,
                report.getEndTime() * 1000L, TimeUtils.quarterHoursToSeconds(quarterHours(report)));
        WorkoutRecord2 rec = buildWorkoutRecord(report);
        // Calories are set here to the same preference value buildWorkoutRecord already applied.
        rec.setCalories(prefs.getCalorieBase());
        rec.setSourceType(2);
        rec.deviceTime = clock.getTimestamp();
        workout.setSummary(rec);
        if (report.getSteps() != null) workout.updateActiveSeconds(report.getSteps(), true);
        // Start and end are set again from the report fields after construction, and the start
        // uses the report's own start time rather than startSeconds.
        workout.setStartTime(ctx, report.getStartTime());
        workout.setEndTime(report.getEndTime());
        if (report.getAvgPace() != null) workout.averageSpeed = report.getAvgPace();
        if (report.getAvgHr() != null) workout.setAvgHeartRate(report.getAvgHr());
        // A workout without duration returns before any storage, sync or broadcast.
        if (workout.isNoDuration()) return;
        NotifyDb.getInstance().getWorkoutDao().insert(workout);
        SyncManager.getInstance().queueSync(workout);
        WorkoutSessionHelper.getInstance().syncWorkoutToServices(ctx, workout);
        // The weekly time is the workout end minus the lead minutes plus 4000 ms. For example, a
        // lead of 10 gives end - 600,000 + 4,000 = end - 596,000.
        SettingsStore.instance.updateWeeklyTime(workout.getEndTime() - prefs.getAlarmLeadMinutes() * 60000 + 4000L, false);
        Intent intent = new Intent("10019");
        intent.putExtra("filterMain", workout.getSportType());
        // The stored filter changes only when it is already non-zero; the broadcast carries the
        // sport type in either case.
        if (prefs.getWorkoutFilter() != 0) prefs.setWorkoutFilter(workout.getSportType());
        AppUtils.sendBroadcast(ctx, intent);
    }

    // The workout's time zone in quarter hours: the report's own value, else the one of the
    // record id it was decoded from.
    public static int quarterHours(SportReport report) {
        // Math.round turns a fractional value into the nearest whole quarter, for example 7.6
        // becomes 8. With no summary the offset is 0.
        if (report.getTzIn15Min() != null) return Math.round(report.getTzIn15Min());
        return report.getSummary() != null ? report.getSummary().getOffset() : 0;
    }

    // The workout's start in seconds: the report's time stamp, else the start of its record id.
    public static long startSeconds(SportReport report) {
        // With no time stamp and no summary the start is 0.
        if (report.getTimeStamp() != null) return report.getTimeStamp();
        return report.getSummary() != null ? report.getSummary().getTimestamp() : 0;
    }

    /**
     * Translates the report's sport code into the app's workout type through lookup switches
     * grouped by code range, checked in order; any code not listed returns 1.
     */
    public static int mapWorkoutType(SportReport report) {
        int sportType = report.getSportType();
        // A code-1 report with a mode code that passes SportModeChecker maps to 20 minus the mode
        // code, for example mode 3 gives 17. Other code-1 reports reach case 1 below and return 4.
        if (sportType == 1 && report.getSportModeCode() != null && SportModeChecker.check(report)) {
            return 20 - report.getSportModeCode();
        }
        // Codes 19 and 20 are checked before the switches and return 8 and 24.
        if (sportType == 19) return 8;
        if (sportType == 20) return 24;

        // Covers codes 1 to 17 and 100 to 115; several codes share a result, such as 9 and 10,
        // which both give 44.
        switch (sportType) {
            case 1:
                return 4;
            case 2:
                return 3;
            case 3:
                return 55;
            case 4:
                return 105;
            case 5:
                return 102;
            case 6:
                return 12;
            case 7:
                return 56;
            case 8:
                return 142;
            case 9:
            case 10:
                return 44;
            case 11:
                return 49;
            case 12:
                return 38;
            case 13:
                return 88;
            case 14:
                return 27;
            case 15:
                return 1;
            case 16:
                return 71;
            case 17:
                return 103;
            case 100:
                return 89;
            case 101:
                return 67;
            case 102:
            case 109:
            case 111:
            case 112:
                return 44;
            case 103:
                return 109;
            case 104:
                return 43;
            case 105:
            case 106:
                return 120;
            case 107:
                return 45;
            case 108:
                return 100;
            case 110:
                return 110;
            case 113:
            case 114:
            case 115:
                return 43;
        }

        switch (sportType) {
            case 200:
                return 59;
            case 201:
                return 40;
            case 202:
                return 140;
            case 203:
                return 4;
            case 204:
                return 110;
            case 205:
                return 1;
            case 206:
                return 123;
            case 207:
                return 3;
        }

        // Each later block covers one range of hundreds, and most also include the code just below
        // its hundred, such as 399 here in the 400 block and 499 in the 500 block.
        switch (sportType) {
            case 300: return 52;
            case 301: return 52;
            case 302: return 75;
            case 303: return 135;
            case 304: return 15;
            case 305: return 46;
            case 306: return 15;
            case 307: return 98;
            case 308: return 54;
            case 309: return 51;
            case 310: return 5;
            case 311: return 15;
            case 312: return 22;
            case 313: case 314: return 29;
            case 315: case 316: return 53;
            case 317: return 72;
            case 318: return 86;
            case 319: case 320: case 321: case 322: case 323: return 15;
            case 324: return 13;
            case 325: return 1;
            case 326: return 75;
            case 327: case 328: case 329: return 15;
            case 330: return 130;
            case 331: return 27;
            case 332: return 5;
            case 333: return 55;
        }

        switch (sportType) {
            case 399: return 15;
            case 400: case 401: case 402: case 405: case 406: case 407: case 408:
                return 19;
            case 403: return 134;
            case 404: return 63;
            case 409: return 76;
            case 410: case 411: case 412: return 19;
        }

        switch (sportType) {
            case 499: return 19;
            case 500: return 30;
            case 501: return 30;
            case 502: case 503: case 504: case 505: case 506: case 507:
                return 37;
            case 508: return 137;
            case 509: return 21;
            case 510: return 21;
            case 511: return 37;
        }

        switch (sportType) {
            case 600: return 42;
            case 601: return 8;
            case 602: return 65;
            case 603: return 7;
            case 604: return 132;
            case 605: return 41;
            case 606: return 25;
            case 607: return 131;
            case 608: return 57;
            case 609: return 33;
            case 610: return 34;
            case 611: return 16;
            case 612: return 94;
            case 613: return 60;
            case 614: return 79;
            case 615: return 1;
            case 616: return 64;
            case 617: return 64;
            case 618: return 1;
            case 619: return 24;
            case 620: case 621: return 42;
            case 622: return 1;
            case 623: case 624: case 625: case 626: case 627: return 94;
        }

        switch (sportType) {
            case 700: return 40;
            case 701: return 124;
            case 702: case 703: return 111;
            case 704: return 1;
            case 705: return 111;
            case 706: return 1;
            case 707: return 40;
            case 708: return 111;
            case 709: return 66;
            case 710: return 81;
        }

        switch (sportType) {
            case 800: return 68;
            case 801: return 125;
            case 802: return 26;
            case 805: return 40;
            case 806: return 127;
            case 807: return 22;
            case 811: return 116;
        }

        // The last block also handles the 10000 to 10002 codes.
        switch (sportType) {
            case 900: case 901: return 116;
            case 902: return 1;
            case 903: case 904: return 116;
            case 10000: return 126;
            case 10001: return 1;
            case 10002: return 110;
        }

        return 1;
    }

    /**
     * Copies report fields into a new WorkoutRecord2, where each optional field is set only when
     * its getter is non-null. The setter names differ from the getters they read, so mapping
     * changes must follow these pairs as written.
     */
    public final WorkoutRecord2 buildWorkoutRecord(SportReport report) {
        UserPreferences prefs = UserPreferences.getInstance(BleConnectionManager.getInstance().getAppContext());
        WorkoutRecord2 rec = new WorkoutRecord2(report);
        rec.setGpsState(report.getGpsSourceValid());
        rec.setType(report.getSportType());
        rec.setCalories(prefs.getCalorieBase());
        rec.setStartTime(report.getStartTime());
        rec.setAvgPace(report.getAvgPace());
        rec.setSyncTime(report.getEndTime());
        // The update time uses the same start fallback as saveWorkout, and the status uses its
        // quarter-hour offset.
        rec.setUpdateTime(startSeconds(report));
        rec.setStatus(quarterHours(report));
        if (report.getSteps() != null) rec.setCreateTime(report.getSteps());
        if (report.getGross() != null) rec.setWeight(report.getGross());
        if (report.getAvgHr() != null) rec.setStepCount(report.getAvgHr());
        if (report.getMinHr() != null) rec.setStrokeCount(report.getMinHr());
        if (report.getMaxHr() != null) rec.setSportMode(report.getMaxHr());
        if (report.getSleepRestCount() != null) rec.setPauseCount(report.getSleepRestCount());
        if (report.getSegmentCount() != null) rec.setSprintCount(report.getSegmentCount());
        if (report.getRiseHeight() != null) rec.setAscent(report.getRiseHeight());
        // Three fields feed setLaps and later calls overwrite earlier ones, so a non-null lap
        // count wins over both frequency values.
        if (report.getAvgRowFreq() != null) rec.setLaps(report.getAvgRowFreq());
        if (report.getAvgSkipFreq() != null) rec.setLaps(report.getAvgSkipFreq());
        if (report.getLapCount() != null) rec.setLaps(report.getLapCount());
        if (report.getMaxCadence() != null) rec.setDescent(report.getMaxCadence());
        if (report.getMinCadence() != null) rec.setMinCadence(report.getMinCadence());
        if (report.getMaxHr() != null) rec.setSportMode(report.getMaxHr());
        if (report.getAvgCadence() != null) rec.cadenceAvg = report.getAvgCadence();
        if (report.getMaxSpeed() != null) rec.setSpeedMax(report.getMaxSpeed());
        if (report.getLapDistance() != null) rec.setLapDistance(report.getLapDistance());
        if (report.getPace() != null) rec.setPace(report.getPace());
        if (report.getEnergyConsume() != null) rec.setEnergy(report.getEnergyConsume());
        if (report.getBackhandSwingCount() != null) rec.setTurns(report.getBackhandSwingCount());
        // The field type id is rounded and cast to byte for the flag, and is also stored
        // unconverted in walkCount below.
        if (report.getFieldTypeId() != null) rec.setFlag((byte) Math.round(report.getFieldTypeId()));
        if (report.getTrainingLoad() != null) rec.sessionCount = report.getTrainingLoad();
        if (report.getTrainEffectLevel() != null) rec.idleCount = report.getTrainEffectLevel();
        if (report.getRecoveryTime() != null) rec.sportCount = report.getRecoveryTime();
        if (report.getTrainEffect() != null) rec.restTime = report.getTrainEffect();
        if (report.getAnaerobicTrainEffect() != null) rec.walkDistance = report.getAnaerobicTrainEffect();
        if (report.getFieldTypeId() != null) rec.walkCount = report.getFieldTypeId();
        if (report.getAnaerobicTrainEffectLevel() != null) rec.runCount = report.getAnaerobicTrainEffectLevel();
        return rec;
    }

    /**
     * Computes the same header hash as checkAndStoreRecord but does not check for an existing row,
     * throttle cleanup or test state and category. A true flag inserts the hash, and a false flag
     * deletes the row whose key that hash produces.
     */
    public void recordSyncHash(ClockSource clock, byte[] data, boolean save) {
        byte[] header = concatHeader(clock, data);
        long crc = crc32(header);
        if (save) {
            NotifyDb.getInstance().getSyncRecordDao().insert(new SyncRecord(String.valueOf(crc), clock.getTimestamp() * 1000L));
        } else {
            // The SyncRecord is built only to derive the key in the same form used for insertion.
            NotifyDb.getInstance().getSyncRecordDao().deleteById(new SyncRecord(String.valueOf(crc), clock.getTimestamp() * 1000L).key);
        }
    }
}
