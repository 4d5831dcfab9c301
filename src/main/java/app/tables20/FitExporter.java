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
import com.xiaomi.helper.Helper_RawBpmSample;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelXHelper.DayStore;

import capability.Capability;
import app.analytics.BackupUtils;
import app.plugin.AppUtils;

import app.watchface2.a1_2;
import app.watchface2.b0_2;
import app.watchface2.b1_2;
import app.watchface2.c1_2;
import app.watchface2.c_2;
import app.watchface2.d_2;
import app.watchface2.f3_2;
import app.watchface2.i0_2;
import app.watchface2.j0_2;
import app.watchface2.k0_2;
import app.watchface2.p3_2;
import app.watchface2.t3_2;
import app.watchface2.w2_2;
import app.watchface2.w_2;
import app.watchface2.x0_2;
import app.watchface2.z1_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Builds a FIT activity file for one workout, either from its GPS track or, when no track is
 * available, from its heart rate samples.
 */
public class FitExporter {

    public final Workout workout;

    public FitExporter(Workout workout) {
        // A null workout is replaced by an empty one, so later calls on workout never hit null.
        this.workout = workout == null ? new Workout() : workout;
    }

    /**
     * Wraps epoch milliseconds in the encoder's timestamp type.
     */
    public final w_2 toTimestamp(long millisUtc) {
        Date d = new Date();
        d.setTime(millisUtc);
        return new w_2(d);
    }

    /**
     * Returns the helper's representative heart rate for the samples, bounded by heartLo and
     * heartHi, rather than a count of samples.
     */
    public final int countInRange(List heartList, int heartLo, int heartHi) {
        return Helper_RawBpmSample.getInstance().getRepresentativeHeartRate(heartList, heartLo, heartHi);
    }

    /** Sums the steps of the entries in source that are not in exclude. */
    public final int countExcluding(List source, List exclude) {
        // Works on a copy so the caller's list is left untouched. Entries already counted for the
        // previous segment are dropped, so overlapping minute ranges are not summed twice.
        List distinct = new ArrayList<>(source);
        if (exclude != null && !exclude.isEmpty()) distinct.removeAll(exclude);
        return DayStore.INSTANCE.sumSteps(distinct);
    }

    public void shareFit(final Activity host) {
        AppHelper.logEvent(host, AppHelper.fitExportEvent());
        // The file is built on the calling thread. Only the toast and the share intent are posted
        // to the UI thread.
        final File outFile = buildFitFile(host);

        if (outFile == null || !outFile.exists()) {
            host.runOnUiThread(() -> Toast.makeText(host, host.getString(R.string.failed), Toast.LENGTH_SHORT).show());
            return;
        }

        host.runOnUiThread(() -> {
            Uri uri = GenericFileProvider.getUriForFile(host, outFile);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, host.getString(R.string.externalsync_export_fit));
            send.putExtra(Intent.EXTRA_STREAM, uri);
            // The clip label carries a dated name, for example "workout_2021-03-05_021500.fit".
            // The pattern uses hh, a 12-hour clock, so a morning and an evening start give the
            // same name.
            send.setClipData(ClipData.newRawUri("workout_" + new SimpleDateFormat("yyyy-MM-dd_hhmmss").format(new Date(workout.getStartTime())) + ".fit", uri));
            // Without this flag the receiving app could not read the content URI.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            host.startActivity(Intent.createChooser(send, host.getString(R.string.externalsync_export_fit)));
        });
    }

    /**
     * Maps the app's numeric workout type to a FIT sport. Any type not listed, including negative
     * values, falls through to GENERIC.
     */
    public final p3_2 toSportType(final int source) {
        switch (source) {
            case 3:
            case 80:
            case 93:
            case 109:
                return p3_2.WALKING;
            case 4:
                return p3_2.RUNNING;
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
                return p3_2.TRAINING;
            case 7:
                return p3_2.BASEBALL;
            case 8:
                return p3_2.BASKETBALL;
            case 11:
            case 12:
                return p3_2.CYCLING;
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
                return p3_2.FITNESS_EQUIPMENT;
            case 17:
            case 59:
                return p3_2.HIKING;
            case 19:
                return p3_2.DANCE;
            case 24:
                return p3_2.GOLF;
            case 25:
                return p3_2.HOCKEY;
            case 26:
                return p3_2.HORSEBACK_RIDING;
            case 27:
                return p3_2.JUMP_ROPE;
            case 30:
                return p3_2.BOXING;
            case 33:
                return p3_2.TENNIS;
            case 34:
                return p3_2.CRICKET;
            case 36:
                return p3_2.WINDSURFING;
            case 37:
                return p3_2.MIXED_MARTIAL_ARTS;
            case 38:
                return p3_2.MEDITATION;
            case 39:
                return p3_2.RUGBY;
            case 40:
                return p3_2.INLINE_SKATING;
            case 41:
                return p3_2.AMERICAN_FOOTBALL;
            case 42:
                return p3_2.SOCCER;
            case 43:
                return p3_2.SURFING;
            case 45:
                return p3_2.ROWING;
            case 47:
                return p3_2.JUMPMASTER;
            case 64:
                return p3_2.VOLLEYBALL;
            case 65:
                return p3_2.VOLLEYBALL;
            case 66:
            case 82:
                return p3_2.ALPINE_SKIING;
            case 67:
                return p3_2.PADDLING;
            case 71:
                return p3_2.HIIT;
            case 81:
                return p3_2.CROSS_COUNTRY_SKIING;
            case 96:
                return p3_2.E_BIKING;
            case 100:
                return p3_2.MOTORCYCLING;
            case 105:
                return p3_2.MOUNTAINEERING;
            case 107:
                return p3_2.WHEELCHAIR_PUSH_RUN;
            case 110:
                return p3_2.DRIVING;
            case 111:
                return p3_2.SNOWBOARDING;
            case 112:
                return p3_2.KITESURFING;
            case 114:
                return p3_2.STAND_UP_PADDLEBOARDING;
            case 115:
                return p3_2.RACKET;
            case 127:
                return p3_2.FISHING;
            case 129:
                return p3_2.HUNTING;
            case 133:
                return p3_2.SNOWSHOEING;
            case 138:
                return p3_2.ICE_SKATING;
        }
        return p3_2.GENERIC;
    }

    /**
     * Returns the written file, or null when the cache file cannot be prepared or encoding fails.
     * Encoding errors are shown as a toast on the main thread.
     */
    public File buildFitFile(Context ctx) {
        new Capability().check(ctx);
        UserPreferences prefs = UserPreferences.getInstance(ctx);

        File file;
        try {
            file = BackupUtils.childFile(ctx.getCacheDir(), prefs.useDateInExportFileName() ? "workout_" + new SimpleDateFormat("yyyy-MM-dd_hhmmss").format(new Date(workout.getStartTime())) + ".fit" : "workout.fit");
            // An earlier export with the same name is removed before it is rewritten.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            // No cycle counts are written for workout types 11, 12, 44 and 56
            boolean isWalkOrOutdoor = workout.getType() != 12 && workout.getType() != 56 && workout.getType() != 11 && workout.getType() != 44;

            // Distance, step and cumulative distance fields are written only for workouts of at
            // least 300 metres.
            boolean hasDistance = workout.getDistance() >= 300.0;
            boolean canGetGps = (workout.getGpsStatus(ctx) == 1);

            // Degrees to semicircles
            double m2sc = Math.pow(2, 31) / 180;

            // Metadata
            int manufacturerId = 255;
            int product = 0;
            // The serial number is random on every export, so two exports of the same workout
            // differ in this field.
            long serialNumber = new Random().nextInt();

            a1_2 encoder = new a1_2(file, c1_2.a_2.V2_0);

            b1_2 fileid = new b1_2();
            fileid.r(x0_2.ACTIVITY);
            fileid.p(serialNumber);
            fileid.q(toTimestamp(workout.getStartTime()));
            fileid.n(manufacturerId);
            fileid.o(product);
            encoder.c(fileid);

            b0_2 devinfo = new b0_2();
            devinfo.n(manufacturerId);
            devinfo.o(product);
            devinfo.m((short) 0);
            devinfo.p(ctx.getString(R.string.app_name_short));
            devinfo.q(serialNumber);
            devinfo.r(1.0f);
            // Reuses the file id's value so the device info matches the file id message.
            devinfo.s(fileid.m());
            encoder.c(devinfo);

            j0_2 event = new j0_2();
            event.o(toTimestamp(workout.getStartTime()));
            event.m(i0_2.TIMER);
            event.n(k0_2.START);
            encoder.c(event);

            // Records
            List<Heart> heartRates = workout.getHeartList(ctx);

            if (canGetGps) {

                List<GPS> gps = workout.getGpsList(ctx);

                int[] bpmLimit = workout.getHeartLimits(ctx, heartRates);
                int heartLo = bpmLimit[0];
                int heartHi = bpmLimit[1];
                int currentSteps = 0;

                // Assumes the GPS list is not empty when the GPS status is 1. An empty list throws
                // here, and the exception path returns null.
                final GPS first = gps.get(0);
                final w2_2 record = new w2_2();
                record.r(toTimestamp(workout.startTimestamp));
                record.p((int) (first.getLatitude() * m2sc));
                record.q((int) (first.getLongitude() * m2sc));
                record.m((float) first.getAltitude());
                // Each step field is written as half the step total, for example 1000 steps are
                // written as 500.
                if (isWalkOrOutdoor) record.s(0L);
                encoder.c(record);

                GPS lastGps = null;
                List lastStepsPart = null;
                List stepsPart;
                for (final GPS next : gps) {

                    // A point with invalid altitude still becomes lastGps, so the next segment
                    // starts from its time but no record is written for it.
                    if (next.isAltitudeInvalid()) {
                        lastGps = next;
                        continue;
                    }
                    long from = lastGps == null ? workout.getStartTime() : lastGps.getTime();

                    stepsPart = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(AppUtils.truncateToMinute(from), AppUtils.truncateToMinute(next.getTime()));

                    currentSteps += countExcluding(stepsPart, lastStepsPart);

                    final List part = NotifyDb.getInstance().getHeartDao().getRange(AppUtils.truncateToMinute(from), next.getTime());
                    // When no heart sample falls in the segment, the search widens by 3 minutes on
                    // each side.
                    final List hrPart = part.isEmpty() ? NotifyDb.getInstance().getHeartDao().getRange(AppUtils.truncateToMinute(from) - 3 * 60000, AppUtils.truncateToMinute(next.getTime() + 3 * 60000)) : part;

                    final int avg = countInRange(hrPart, heartLo, heartHi);

                    w2_2 rec = new w2_2();
                    rec.r(toTimestamp(next.getTime()));
                    rec.p((int) (next.getLatitude() * m2sc));
                    rec.q((int) (next.getLongitude() * m2sc));
                    rec.m((float) next.getAltitude());
                    if (isWalkOrOutdoor) rec.s(currentSteps / 2L);
                    rec.o((short) avg);
                    encoder.c(rec);
                    // Kept for the next call to countExcluding so minutes shared with the next
                    // segment are not counted twice.
                    lastStepsPart = stepsPart;
                    lastGps = next;
                }

                // The closing record reuses the last fix's position but carries the workout's end
                // time.
                final GPS last = gps.get(gps.size() - 1);

                final w2_2 lastRecord = new w2_2();
                lastRecord.r(toTimestamp(workout.endTimestamp));
                lastRecord.p((int) (last.getLatitude() * m2sc));
                lastRecord.q((int) (last.getLongitude() * m2sc));
                lastRecord.m((float) last.getAltitude());
                if (isWalkOrOutdoor) lastRecord.s(workout.getTotalSteps(ctx) / 2L);

                encoder.c(lastRecord);
            } else {
                int currentCal = 0;

                // A step count of 0 or 1 is treated as not loaded.
                if (workout.getSteps() <= 1) workout.loadSteps(ctx);

                // Records
                final w2_2 record = new w2_2();
                record.r(toTimestamp(workout.startTimestamp));
                record.p(0);
                record.q(0);
                if (isWalkOrOutdoor) record.s(0L);
                encoder.c(record);

                // Scales the energy estimate from steps into metres, so the running calorie sum
                // grows towards the total distance. If the estimate for workout.steps is zero, the
                // ratio becomes infinite or NaN.
                double distanceCoeff = workout.getDistance() / StepsHelper.stepsToEnergyDefault(workout.steps, prefs);
                Heart lastHr = null;
                List steps;
                List lastSteps = null;
                int currentSteps = 0;

                for (final Heart hr : heartRates) {
                    // Each heart sample closes a segment that starts at the previous sample, or at
                    // the workout start for the first one.
                    long from = (lastHr == null ? workout.getStartTime() : lastHr.getTimestamp2());

                    steps = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(AppUtils.truncateToMinute(from), AppUtils.truncateToMinute(hr.getTimestamp2()));

                    int ns = countExcluding(steps, lastSteps);
                    currentSteps += ns;

                    if (ns > 0)
                        currentCal += StepsHelper.stepsToEnergyDefault(ns, prefs);

                    w2_2 rec = new w2_2();
                    rec.r(toTimestamp(hr.getTimestamp2()));
                    rec.o((short) hr.getBpm());
                    rec.p(0);
                    rec.q(0);
                    if (hasDistance) {
                        if (isWalkOrOutdoor) rec.s(currentSteps / 2L);
                        rec.n((float) (currentCal * distanceCoeff));
                    }
                    encoder.c(rec);
                    lastSteps = steps;
                    lastHr = hr;
                }

                final w2_2 record2 = new w2_2();
                record2.r(toTimestamp(workout.endTimestamp));
                record2.p(0);
                record2.q(0);
                if (hasDistance) {
                    if (isWalkOrOutdoor) record2.s(workout.getTotalSteps(ctx) / 2L);
                    // The final record carries the workout's stored distance, which corrects any
                    // drift in the scaled running total.
                    record2.n((float) workout.getDistance());
                }
                encoder.c(record2);
            }

            // The STOP_ALL event goes before the lap, session and activity messages, all timed at
            // the workout end.
            event = new j0_2();
            event.o(toTimestamp(workout.getEndTime()));
            event.m(i0_2.TIMER);
            event.n(k0_2.STOP_ALL);
            encoder.c(event);

            z1_2 lap = new z1_2();
            lap.m(0);
            lap.o(toTimestamp(workout.getEndTime()));
            lap.n(toTimestamp(workout.getStartTime()));
            lap.r((float) workout.getDuration());
            lap.s((float) workout.getDuration());
            if (hasDistance) {
                lap.q((float) workout.getDistance());
                if (isWalkOrOutdoor) lap.p(workout.getTotalSteps(ctx) / 2L);
            }
            encoder.c(lap);

            // Session
            f3_2 session = new f3_2();

            session.r(toSportType(workout.getType()));
            session.t(t3_2.GENERIC);
            session.u(toTimestamp(workout.getEndTime()));
            session.s(toTimestamp(workout.getStartTime()));
            session.z((float) workout.getMovingDuration());
            session.y((float) workout.getDuration());
            session.m((short) workout.getCalories());
            session.o((short) workout.getHeartSummary().avgBpm);
            session.p((short) workout.getHeartSummary().maxBpm);
            session.v(workout.getActiveTime(ctx));
            if (hasDistance) {
                session.x((float) workout.getDistance());
                if (isWalkOrOutdoor) session.w(workout.getTotalSteps(ctx) / 2L);
            }

            session.n(0);
            // Session and activity messages come last, after all records, then the encoder is
            // finished.
            session.q(1);

            encoder.c(session);

            d_2 lapMsg = new d_2();
            lapMsg.o(toTimestamp(workout.getEndTime()));
            lapMsg.n(1);
            lapMsg.p(c_2.MANUAL);
            lapMsg.m(i0_2.LAP);
            encoder.c(lapMsg);

            // Finishes the encoder. A failure before this point leaves the file incomplete and
            // returns null.
            encoder.a();
            return file;
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> AppUtils.showErrorToast(ctx, e.getMessage()));
        }
        return null;
    }

}
