/*
 * Builds a binary FIT activity file for one workout in the app's cache directory and offers it
 * through the Android share sheet. buildFitFile writes messages in a fixed order: file id, device
 * info, a timer start event, a run of records, a timer stop event, one lap, one session and an
 * activity message, then closes the encoder. When the workout's map mode is 1, records follow the
 * GPS points, and each point gets the steps and heart rate read from NotifyDb for the interval
 * since the previous point. Otherwise records follow the heart rate samples, with zero positions
 * and a distance scaled from step energy. shareFit builds the file on the caller's thread and
 * posts the toast or chooser to the UI thread.
 */
package app.tables20;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.HeartRateHelper;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelXHelper.DayStore;

import app.tables4.ByteTables;
import app.analytics.BackupUtils;
import app.plugin.AppUtils;

import com.garmin.fit.FileEncoder;
import com.garmin.fit.DeviceInfoMesg;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.ActivityMesg;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.Event;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventType;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.DateTime;
import com.garmin.fit.LapMesg;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FitExporter {

    /**
     * Never null: the constructor substitutes a new Workout for null, so every method reads it
     * without checks.
     */
    public final Workout workout;

    public FitExporter(Workout workout) {
        this.workout = workout == null ? new Workout() : workout;
    }

    /**
     * Every timestamp written to the file passes through here, wrapping epoch milliseconds in the
     * FIT library's DateTime by way of java.util.Date.
     */
    public final DateTime toTimestamp(long millisUtc) {
        Date d = new Date();
        d.setTime(millisUtc);
        return new DateTime(d);
    }

    /**
     * Delegates to HeartRateHelper's representative heart rate for the samples, bounded by heartLo
     * and heartHi; the result becomes one record's heart rate.
     */
    public final int countInRange(List heartList, int heartLo, int heartHi) {
        return HeartRateHelper.getInstance().getRepresentativeHeartRate(heartList, heartLo, heartHi);
    }

    /** Sums the steps of the entries in source that are not in exclude. */
    public final int countExcluding(List source, List exclude) {
        // Works on a copy so removeAll leaves the caller's list intact. Entries already returned
        // for the previous interval are dropped by equals, so a step record that falls inside two
        // adjacent minute-aligned queries adds its steps only once.
        List distinct = new ArrayList<>(source);
        // A null or empty exclude, as on the first interval, sums the whole source.
        if (exclude != null && !exclude.isEmpty()) distinct.removeAll(exclude);
        return DayStore.INSTANCE.sumSteps(distinct);
    }

    /**
     * Logs the export event, then builds the file synchronously on the calling thread; only the
     * toast and the chooser are moved to the UI thread. A null or missing file ends with a failure
     * toast.
     */
    public void shareFit(final Activity host) {
        AppHelper.logEvent(host, AppHelper.fitExportEvent());
        final File outFile = buildFitFile(host);

        if (outFile == null || !outFile.exists()) {
            host.runOnUiThread(() -> Toast.makeText(host, host.getString(R.string.failed), Toast.LENGTH_SHORT).show());
            return;
        }

        host.runOnUiThread(() -> {
            // The content URI comes from the app's file provider, and
            // FLAG_GRANT_READ_URI_PERMISSION below lets the chosen app read it. The ClipData
            // always carries a dated name, even when the file on disk is named workout.fit.
            Uri uri = GenericFileProvider.getUriForFile(host, outFile);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, host.getString(R.string.externalsync_export_fit));
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.setClipData(ClipData.newRawUri("workout_" + new SimpleDateFormat("yyyy-MM-dd_hhmmss").format(new Date(workout.getStartTime())) + ".fit", uri));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            host.startActivity(Intent.createChooser(send, host.getString(R.string.externalsync_export_fit)));
        });
    }

    /**
     * Several workout sport codes share one FIT Sport, and the mapping is one-way. The session's
     * sport is the only place the result is used.
     */
    public final Sport toSportType(final int source) {
        switch (source) {
            case 3:
            case 80:
            case 93:
            case 109:
                return Sport.WALKING;
            case 4:
                return Sport.RUNNING;
            case 5:
            case 9:
            case 13:
            case 51:
            case 52:
            case 55:
            case 56:
            case 72:
            case 74:
            case 75:
            case 86:
            case 88:
            case 98:
            case 99:
            case 101:
            case 103:
            case 106:
            case 117:
            case 118:
            case 137:
            case 142:
                return Sport.TRAINING;
            case 7:
                return Sport.BASEBALL;
            case 8:
                return Sport.BASKETBALL;
            case 11:
            case 12:
                return Sport.CYCLING;
            case 14:
            case 15:
            case 18:
            case 29:
            case 50:
            case 53:
            case 54:
            case 83:
            case 85:
            case 121:
            case 124:
            case 135:
                return Sport.FITNESS_EQUIPMENT;
            case 17:
            case 59:
                return Sport.HIKING;
            case 19:
                return Sport.DANCE;
            case 24:
                return Sport.GOLF;
            case 25:
                return Sport.HOCKEY;
            case 26:
                return Sport.HORSEBACK_RIDING;
            case 27:
                return Sport.JUMP_ROPE;
            case 30:
                return Sport.BOXING;
            case 33:
                return Sport.TENNIS;
            case 34:
                return Sport.CRICKET;
            case 36:
                return Sport.WINDSURFING;
            case 37:
                return Sport.MIXED_MARTIAL_ARTS;
            case 38:
                return Sport.MEDITATION;
            case 39:
                return Sport.RUGBY;
            case 40:
                return Sport.INLINE_SKATING;
            case 41:
                return Sport.AMERICAN_FOOTBALL;
            case 42:
                return Sport.SOCCER;
            case 43:
                return Sport.SURFING;
            case 45:
                return Sport.ROWING;
            case 47:
                return Sport.JUMPMASTER;
            case 64:
                return Sport.VOLLEYBALL;
            case 65:
                return Sport.VOLLEYBALL;
            case 66:
            case 82:
                return Sport.ALPINE_SKIING;
            case 67:
                return Sport.PADDLING;
            case 71:
                return Sport.HIIT;
            case 81:
                return Sport.CROSS_COUNTRY_SKIING;
            case 96:
                return Sport.E_BIKING;
            case 100:
                return Sport.MOTORCYCLING;
            case 105:
                return Sport.MOUNTAINEERING;
            case 107:
                return Sport.WHEELCHAIR_PUSH_RUN;
            case 110:
                return Sport.DRIVING;
            case 111:
                return Sport.SNOWBOARDING;
            case 112:
                return Sport.KITESURFING;
            case 114:
                return Sport.STAND_UP_PADDLEBOARDING;
            case 115:
                return Sport.RACKET;
            case 127:
                return Sport.FISHING;
            case 129:
                return Sport.HUNTING;
            case 133:
                return Sport.SNOWSHOEING;
            case 138:
                return Sport.ICE_SKATING;
        }
        // Any code without a case, including negative values, falls through to GENERIC.
        return Sport.GENERIC;
    }

    /**
     * Returns the written file, or null when the cache file can't be prepared or any encoding step
     * throws. In that second case, the exception message is posted to the main looper as an error
     * toast, so the method can run on a background thread, where its per-record NotifyDb queries
     * belong.
     */
    public File buildFitFile(Context ctx) {
        new ByteTables().check(ctx);
        UserPreferences prefs = UserPreferences.getInstance(ctx);

        File file;
        try {
            // Any earlier export with the same name is deleted first; with dated names turned off,
            // every export reuses workout.fit.
            file = BackupUtils.childFile(ctx.getCacheDir(), prefs.useDateInExportFileName() ? "workout_" + new SimpleDateFormat("yyyy-MM-dd_hhmmss").format(new Date(workout.getStartTime())) + ".fit" : "workout.fit");
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            // No cycle counts are written for workout types 11, 12, 44 and 56
            boolean isWalkOrOutdoor = workout.getSportType() != 12 && workout.getSportType() != 56 && workout.getSportType() != 11 && workout.getSportType() != 44;

            // Distance and cycle counts in lap, session and heart-rate-branch records are written
            // only from 300 upward; 299.9 writes none.
            boolean hasDistance = workout.getDistance() >= 300.0;
            // Only map mode 1 takes the GPS branch; every other mode uses the heart rate samples.
            boolean canGetGps = (workout.getMapMode(ctx) == 1);

            // Degrees to semicircles
            double m2sc = Math.pow(2, 31) / 180;

            // Metadata
            int manufacturerId = 255;
            // The same manufacturer, product and random serial go into both the file id and the
            // device info messages, and the serial may be negative before widening to long.
            int product = 0;
            long serialNumber = new Random().nextInt();

            // Protocol 2.0 encoder on the prepared file; close at the end finishes the file, and
            // the file is returned only after that.
            FileEncoder encoder = new FileEncoder(file, Fit.ProtocolVersion.V2_0);

            FileIdMesg fileid = new FileIdMesg();
            fileid.setType(com.garmin.fit.File.ACTIVITY);
            fileid.setSerialNumber(serialNumber);
            fileid.setTimeCreated(toTimestamp(workout.getStartTime()));
            fileid.setManufacturer(manufacturerId);
            fileid.setProduct(product);
            encoder.write(fileid);

            DeviceInfoMesg devinfo = new DeviceInfoMesg();
            devinfo.setManufacturer(manufacturerId);
            devinfo.setProduct(product);
            devinfo.setDeviceIndex((short) 0);
            devinfo.setProductName(ctx.getString(R.string.app_name_short));
            devinfo.setSerialNumber(serialNumber);
            devinfo.setSoftwareVersion(1.0f);
            // Device info reuses the file id's creation time, which is the workout start.
            devinfo.setTimestamp(fileid.getTimeCreated());
            encoder.write(devinfo);

            // The timer START at the workout start pairs with the STOP_ALL event written after the
            // records.
            EventMesg event = new EventMesg();
            event.setTimestamp(toTimestamp(workout.getStartTime()));
            event.setEvent(Event.TIMER);
            event.setEventType(EventType.START);
            encoder.write(event);

            // Records
            List<Heart> heartRates = workout.getHeartSamples(ctx);

            if (canGetGps) {

                // The first and last points are read by index, so an empty list throws here; the
                // outer catch turns that into an error toast and a null result.
                List<GPS> gps = workout.getGpsPoints(ctx);

                // The first two entries of the stats array bound the representative heart rate
                // computed for each point.
                int[] bpmLimit = workout.computeHeartStats(ctx, heartRates);
                int heartLo = bpmLimit[0];
                int heartHi = bpmLimit[1];
                int currentSteps = 0;

                // An opening record at the workout start sits at the first point's position with
                // zero cycles.
                final GPS first = gps.get(0);
                final RecordMesg record = new RecordMesg();
                record.setTimestamp(toTimestamp(workout.startTime));
                record.setPositionLat((int) (first.getLatitude() * m2sc));
                record.setPositionLong((int) (first.getLongitude() * m2sc));
                record.setAltitude((float) first.getAltitude());
                if (isWalkOrOutdoor) record.setTotalCycles(0L);
                encoder.write(record);

                GPS lastGps = null;
                List lastStepsPart = null;
                List stepsPart;
                // Each point with a valid altitude becomes one record covering the interval from
                // the previous point, or from the workout start for the first.
                for (final GPS next : gps) {

                    // Skipped points still become lastGps, so the next interval starts at their
                    // time.
                    if (next.isAltitudeInvalid()) {
                        lastGps = next;
                        continue;
                    }
                    long from = lastGps == null ? workout.getStartTime() : lastGps.getTime();

                    // Step records are fetched between the whole minutes containing the interval's
                    // start and end.
                    stepsPart = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(AppUtils.truncateToMinute(from), AppUtils.truncateToMinute(next.getTime()));

                    currentSteps += countExcluding(stepsPart, lastStepsPart);

                    // Heart samples run from the start minute to the exact point time. If none are
                    // found, the window widens by three minutes on each side; for example, from
                    // 10:02:40 to a point at 10:03:10 searches 10:02:00–10:03:10 first, then
                    // 09:59:00–10:06:00.
                    final List part = NotifyDb.getInstance().getHeartDao().getBetween(AppUtils.truncateToMinute(from), next.getTime());
                    final List hrPart = part.isEmpty() ? NotifyDb.getInstance().getHeartDao().getBetween(AppUtils.truncateToMinute(from) - 3 * 60000, AppUtils.truncateToMinute(next.getTime() + 3 * 60000)) : part;

                    final int avg = countInRange(hrPart, heartLo, heartHi);

                    RecordMesg rec = new RecordMesg();
                    rec.setTimestamp(toTimestamp(next.getTime()));
                    rec.setPositionLat((int) (next.getLatitude() * m2sc));
                    rec.setPositionLong((int) (next.getLongitude() * m2sc));
                    rec.setAltitude((float) next.getAltitude());
                    // Cycles are half the running step total, using integer division on long; 1001
                    // steps give 500.
                    if (isWalkOrOutdoor) rec.setTotalCycles(currentSteps / 2L);
                    rec.setHeartRate((short) avg);
                    encoder.write(rec);
                    // This interval's records become the exclusion list for the next interval.
                    lastStepsPart = stepsPart;
                    lastGps = next;
                }

                // A closing record at the workout end sits at the last point. Its cycles are
                // ensureActiveSeconds halved, the same value the lap and session use.
                final GPS last = gps.get(gps.size() - 1);

                final RecordMesg lastRecord = new RecordMesg();
                lastRecord.setTimestamp(toTimestamp(workout.endTime));
                lastRecord.setPositionLat((int) (last.getLatitude() * m2sc));
                lastRecord.setPositionLong((int) (last.getLongitude() * m2sc));
                lastRecord.setAltitude((float) last.getAltitude());
                if (isWalkOrOutdoor) lastRecord.setTotalCycles(workout.ensureActiveSeconds(ctx) / 2L);

                encoder.write(lastRecord);
            } else {
                int currentCal = 0;

                // A value of 0 or 1 is refreshed before it feeds the distance coefficient below.
                if (workout.getActiveSeconds() <= 1) workout.refreshActiveSeconds(ctx);

                // Records
                final RecordMesg record = new RecordMesg();
                record.setTimestamp(toTimestamp(workout.startTime));
                record.setPositionLat(0);
                record.setPositionLong(0);
                if (isWalkOrOutdoor) record.setTotalCycles(0L);
                encoder.write(record);

                // Distance per unit of step energy. Each record's distance is its cumulative
                // energy times this ratio; for example, distance 2000 over 100 gives 20, so 25
                // accumulated gives 500.
                double distanceCoeff = workout.getDistance() / StepsHelper.stepsToEnergyDefault(workout.activeSeconds, prefs);
                Heart lastHr = null;
                List steps;
                List lastSteps = null;
                int currentSteps = 0;

                // One record per heart sample, carrying its bpm and timestamp2, with steps taken
                // from the interval since the previous sample.
                for (final Heart hr : heartRates) {
                    long from = (lastHr == null ? workout.getStartTime() : lastHr.getTimestamp2());

                    steps = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(AppUtils.truncateToMinute(from), AppUtils.truncateToMinute(hr.getTimestamp2()));

                    int ns = countExcluding(steps, lastSteps);
                    currentSteps += ns;

                    // The energy returned is added to an int total through compound assignment, so
                    // any fraction is dropped at each step.
                    if (ns > 0)
                        currentCal += StepsHelper.stepsToEnergyDefault(ns, prefs);

                    RecordMesg rec = new RecordMesg();
                    rec.setTimestamp(toTimestamp(hr.getTimestamp2()));
                    rec.setHeartRate((short) hr.getBpm());
                    rec.setPositionLat(0);
                    rec.setPositionLong(0);
                    // Without enough distance, records carry only time, heart rate and zero
                    // positions.
                    if (hasDistance) {
                        if (isWalkOrOutdoor) rec.setTotalCycles(currentSteps / 2L);
                        rec.setDistance((float) (currentCal * distanceCoeff));
                    }
                    encoder.write(rec);
                    lastSteps = steps;
                    lastHr = hr;
                }

                // The closing record writes the full workout distance, so the last cumulative
                // distance matches the lap and session totals.
                final RecordMesg record2 = new RecordMesg();
                record2.setTimestamp(toTimestamp(workout.endTime));
                record2.setPositionLat(0);
                record2.setPositionLong(0);
                if (hasDistance) {
                    if (isWalkOrOutdoor) record2.setTotalCycles(workout.ensureActiveSeconds(ctx) / 2L);
                    record2.setDistance((float) workout.getDistance());
                }
                encoder.write(record2);
            }

            // Ends the timer opened by the START event at the workout start.
            event = new EventMesg();
            event.setTimestamp(toTimestamp(workout.getEndTime()));
            event.setEvent(Event.TIMER);
            event.setEventType(EventType.STOP_ALL);
            encoder.write(event);

            // A single lap spans the whole workout; the session points at it with first lap index
            // 0 and one lap.
            LapMesg lap = new LapMesg();
            lap.setMessageIndex(0);
            lap.setTimestamp(toTimestamp(workout.getEndTime()));
            lap.setStartTime(toTimestamp(workout.getStartTime()));
            // The lap uses getDuration for both elapsed and timer time, while the session below
            // uses moving seconds for timer time.
            lap.setTotalElapsedTime((float) workout.getDuration());
            lap.setTotalTimerTime((float) workout.getDuration());
            if (hasDistance) {
                lap.setTotalDistance((float) workout.getDistance());
                if (isWalkOrOutdoor) lap.setTotalCycles(workout.ensureActiveSeconds(ctx) / 2L);
            }
            encoder.write(lap);

            // Session
            SessionMesg session = new SessionMesg();

            session.setSport(toSportType(workout.getSportType()));
            session.setSubSport(SubSport.GENERIC);
            session.setTimestamp(toTimestamp(workout.getEndTime()));
            session.setStartTime(toTimestamp(workout.getStartTime()));
            session.setTotalTimerTime((float) workout.getMovingSeconds());
            session.setTotalElapsedTime((float) workout.getDuration());
            session.setTotalCalories((int) workout.getCalories(ctx));
            // Entry 2 of the stats array is written as the average and entry 0 as the maximum,
            // each recomputed and narrowed to short.
            session.setAvgHeartRate((short) workout.computeHeartStats(ctx, heartRates)[2]);
            session.setMaxHeartRate((short) workout.computeHeartStats(ctx, heartRates)[0]);
            session.setTotalMovingTime((float) workout.getMovingSeconds());
            if (hasDistance) {
                session.setTotalDistance((float) workout.getDistance());
                if (isWalkOrOutdoor) session.setTotalCycles(workout.ensureActiveSeconds(ctx) / 2L);
            }

            session.setFirstLapIndex(0);
            session.setNumLaps(1);

            encoder.write(session);

            // The activity message closes the message list, with one session and type MANUAL.
            ActivityMesg lapMsg = new ActivityMesg();
            lapMsg.setTimestamp(toTimestamp(workout.getEndTime()));
            lapMsg.setNumSessions(1);
            lapMsg.setType(com.garmin.fit.Activity.MANUAL);
            lapMsg.setEvent(Event.LAP);
            encoder.write(lapMsg);

            // Closing finishes the file, so it must run before the file is returned.
            encoder.close();
            return file;
        } catch (final Exception e) {
            // The toast goes through the main looper because this method may run off the UI
            // thread; the method then returns null.
            new Handler(Looper.getMainLooper()).post(() -> AppUtils.showErrorToast(ctx, e.getMessage()));
        }
        return null;
    }

}
