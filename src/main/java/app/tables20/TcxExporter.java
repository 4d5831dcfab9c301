/*
 * Builds a TCX XML document for one workout and writes it to the app cache directory. It can also
 * copy the file to a backup folder, and it then either shares the file through a chooser or
 * reports failure with a toast. writeTcxFile opens the file and calls writeDocument, which writes
 * the header and lap summary and then hands off to exactly one track writer: route segments for
 * pace sports, GPS points when map mode is 1, step records when there are at most 20 heart
 * samples, and otherwise heart-rate samples. Each track writer emits its own Track tags, and
 * writeDocument then closes the lap and the document. The lastPercent field carries the GPS export
 * progress between loop passes.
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

import app.tables4.ByteTables;

import app.analytics.BackupUtils;

import app.plugin.AppUtils;

import app.tables21.SegmentColumns;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutRecord;
import com.mc.xiaomi1.modelX.workout.WorkoutSummary;
import com.mc.xiaomi1.modelXHelper.DayStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TcxExporter {
    private final Workout workout;
    /**
     * Only writeGpsTrack updates this, and nothing resets it, so a second GPS export on the same
     * instance starts by comparing against the previous export's last percentage.
     */
    private int lastPercent;

    /**
     * A null workout is replaced by an empty Workout, so every later method can dereference the
     * field without a null check.
     */
    public TcxExporter(Workout workout) {
        if (workout == null) {
            workout = new Workout();
        }
        this.workout = workout;
    }

    /**
     * The TCX Sport attribute only allows Running, Biking and Other, so type codes 12 and 96 map
     * to Biking, 4 maps to Running, and every other code maps to Other.
     */
    private String getSport() {
        switch (workout.getSportType()) {
            case 12:
            case 96:
                return "Biking";
            case 4:
                return "Running";
            default:
                return "Other";
        }
    }

    private void writeDocument(Context context, OutputStreamWriter outputwriter) throws IOException {
        // The heart list read here is reused for the lap maximum and is also passed down to
        // whichever track writer runs, so the summary and the trackpoints come from the same
        // samples.
        workout.loadHeartSamples(context);
        List<Heart> heartList = workout.getHeartSamples(context);
        int maxHeart = workout.computeHeartStats(context, heartList)[0];
        String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>\n" +
                "<TrainingCenterDatabase xmlns=\"http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2 http://www.garmin.com/xmlschemas/TrainingCenterDatabasev2.xsd\">\n" +
                "  <Activities>\n" +
                "    <Activity Sport=\"" + getSport() + "\">\n" +
                "      <Id>" + AppUtils.formatIsoDate(workout.getStartTime()) + "</Id>\n" +
                "      <Notes>" + workout.getDisplayName(context, true) + "</Notes>\n" +
                "      <Lap StartTime=\"" + AppUtils.formatIsoDate(workout.getStartTime()) + "\">\n" +
                "        <TotalTimeSeconds>" + workout.getDuration() + "</TotalTimeSeconds>\n" +
                "        <DistanceMeters>" + workout.getDistance() + "</DistanceMeters>\n" +
                "        <Calories>" + workout.getCalories(context) + "</Calories>\n";
        // When no sample yields a positive maximum, both heart-rate summary elements are left out
        // instead of being written as zero.
        if (maxHeart > 0) {
            xmlString += "        <AverageHeartRateBpm>\n" +
                    "          <Value>" + workout.getAvgHeartRate() + "</Value>\n" +
                    "        </AverageHeartRateBpm>\n" +
                    "        <MaximumHeartRateBpm>\n" +
                    "          <Value>" + maxHeart + "</Value>\n" +
                    "        </MaximumHeartRateBpm>\n";
        }
        xmlString += "        <Intensity>Active</Intensity>\n" +
                "        <TriggerMethod>Manual</TriggerMethod>";
        outputwriter.write(xmlString);

        // The route check requires a pace sport with a non-null route-point list whose first entry
        // is non-null and non-empty.
        boolean hasDistance = workout.isPaceSport(workout.getSportType()) &&
                this.workout.getSummary().getRoutePoints() != null && this.workout.getSummary().getRoutePoints().get(0) != null && !this.workout.getSummary().getRoutePoints().get(0).isEmpty();
        // The branches are tried in order. Route segments win over GPS, and the 20-sample
        // threshold only matters when neither is available. For example, a ride with map mode 1
        // but no route segments goes to writeGpsTrack, while a workout with no map and 15 heart
        // samples goes to writeTrackPoints.
        if (hasDistance) {
            writeSampledTrack(this.workout, context, outputwriter, heartList, (ArrayList<WorkoutSummary>) this.workout.getSummary().getRoutePoints().get(0));
        } else if (workout.getMapMode(context) == 1) {
            writeGpsTrack(this.workout, context, outputwriter, heartList);
        } else if (heartList.size() <= 20) {
            writeTrackPoints(this.workout, context, outputwriter);
        } else {
            writeHeartRateTrack(this.workout, context, outputwriter, heartList);
        }

        // These closing tags are written whichever track writer ran, including writers that wrote
        // no Track element.
        outputwriter.write("      </Lap>\n" +
                "      </Activity>\n" +
                "  </Activities>\n" +
                "\n" +
                "</TrainingCenterDatabase>"
        );
    }

    /**
     * Writes either an evenly spread synthetic distance track or one trackpoint per stored workout
     * record, with no heart rate in either mode.
     */
    private void writeTrackPoints(Workout workout, Context context, OutputStreamWriter outputwriter) throws IOException {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        List<WorkoutRecord> records = new ArrayList<>(workout.loadTrackPoints(context));
        // The synthetic track is used when there are at most 20 records or their summed steps are
        // 10 or fewer.
        boolean estimatedDistances = records.size() <= 20 || DayStore.INSTANCE.sumSteps(records) <= 10;
        float distInc;

        outputwriter.write("\t  <Track>\n");
        if (estimatedDistances) {
            // one point per minute with the distance spread evenly
            int duration = (int) ((workout.getEndTime() - workout.getStartTime()) / (60 * 1000L));
            // For example, a 30-minute workout of 4500 distance gives an increment of 150, and
            // minutes 0 to 30 get 0, 150, up to 4500. Because the loop bound is inclusive, the
            // last point lands on the full distance.
            distInc = (float) (1d * workout.getDistance() / duration);

            for (int i = 0; i <= duration; i++) {
                String xmlString = "        <Trackpoint>\n" +
                        "          <Time>" + AppUtils.formatIsoDate(workout.getStartTime() + i * 60 * 1000) + "</Time>\n" +
                        "          <DistanceMeters>" + AppUtils.formatDistance(i * distInc) + "</DistanceMeters>\n";
                xmlString += "          <SensorState>Absent</SensorState>\n" +
                        "        </Trackpoint>\n";
                outputwriter.write(xmlString);
            }
        } else {
            int index = 0;
            for (WorkoutRecord record : records) {
                // In record mode, each point's distance comes from the record's own
                // scoreForWorkout result, not from a running sum.
                double distance = record.scoreForWorkout(userPreferences, workout);
                int cadence = 0;
                // The first pass compares the record with itself, a difference of 0. So every
                // record after the first gets its own step count as cadence, and the first record
                // keeps 0.
                for (int i = index; i > 0 && record.getTimestamp() - records.get(i).getTimestamp() < 60 * 1000L; i--) {
                    cadence = record.getSteps();
                }
                String xmlString = "        <Trackpoint>\n" +
                        "          <Time>" + AppUtils.formatIsoDate(record.getTimestamp()) + "</Time>\n" +
                        "          <DistanceMeters>" + AppUtils.formatDistance(distance) + "</DistanceMeters>\n";
                // Cadence is filtered with the same range check that is used for heart rates, and
                // the element is omitted when the check fails.
                if (Workout.isValidHeartRate(cadence))
                    xmlString += "          <Cadence><Value>" + cadence + "</Value></Cadence>\n";
                xmlString += "          <SensorState>Absent</SensorState>\n" +
                        "        </Trackpoint>\n";
                outputwriter.write(xmlString);
                index++;
            }
        }
        outputwriter.write("\t  </Track>\n");
    }

    /**
     * Writes one trackpoint per GPS point with a valid altitude. Heart rate is averaged around the
     * point's time, cadence comes from the database or from workout records, and the cumulative
     * distance is scaled.
     */
    private void writeGpsTrack(Workout workout, Context context, OutputStreamWriter outputwriter, List<Heart> heartList) throws IOException {
        float multiplier = workout.getRatios(context)[3];
        // The negated comparison also catches NaN, so any non-positive or non-numeric ratio falls
        // back to 1.
        if (!(multiplier > 0)) {
            multiplier = 1f;
        }
        Record record = AppUtils.firstOrNull(NotifyDb.getInstance().getRecordDao().getRecordsPage(workout.getStartTime(), workout.endTime, 1));
        // The activity counts as tracked when the first stored record in the workout window lies
        // within 3 minutes of the start. Cadence is then read per minute from the database instead
        // of from the workout records.
        boolean activityTracked = record != null && record.getTimestamp() - workout.getStartTime() <= 3 * 60 * 1000;

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        List<WorkoutRecord> records = workout.loadTrackPoints(context);
        if (records.size() > 0) {
            int steps = DayStore.INSTANCE.sumSteps(records);
            // If the summed steps fall short of the active seconds, a record at the end time
            // carries the difference. For example, 1800 active seconds and 1500 steps add a record
            // with 300.
            if (steps < workout.getActiveSeconds()) {
                WorkoutRecord placeholder = new WorkoutRecord(workout.getEndTime(), workout.getActiveSeconds() - steps);
                records.add(placeholder);
            }
        }

        List<GPS> gpsList = workout.getGpsPoints(context);
        int index = 0;
        int recordIndex = 0, heartIndex = 0;
        if (gpsList.size() > 0) {
            outputwriter.write("\t  <Track>\n");
        }
        int distance = 0;
        GPS prevGps = null;
        int heartCount = heartList.size(), recordCount = records.size(), gpsCount = gpsList.size();
        for (GPS gps : gpsList) {
            // A point with an invalid altitude writes nothing, but it still becomes prevGps, so
            // the next distance step is measured from it.
            if (gps.isAltitudeInvalid()) {
                prevGps = gps;
                continue;
            }
            int heartRate = 0, cadence = 0;
            // Heart rate and record-based cadence are computed only when heart samples exist.
            // Without them both stay 0, unless the activity is tracked.
            if (heartCount > 0) {
                // The cursors persist across GPS points and only move forward, then step back one,
                // so each lands on the last sample before the point's time. For example, heart
                // times 10, 20 and 30 with a point at 25 stop at index 2 and are stepped back to
                // 1.
                while (heartIndex < heartCount && heartList.get(heartIndex).getTimestamp() < gps.getTime()) {
                    heartIndex++;
                }
                if (heartIndex > 0) heartIndex--;
                boolean step = false;
                while (recordIndex < recordCount && records.get(recordIndex).getTimestamp() < gps.getTime()) {
                    recordIndex++;
                    step = true;
                }
                // The record cursor steps back only if it advanced on this pass, so it does not
                // drift backward on points with no new records.
                if (step && recordIndex > 0) recordIndex--;

                // At the ends of the list the point's own time stands in for the missing
                // neighbour, which makes that half of the averaging window zero wide.
                long prevTime = index < 1 ? gps.getTime() : gpsList.get(index - 1).getTime();
                long timeDiff = gps.getTime() - prevTime;
                long nextTime = index == gpsCount - 1 ? gps.getTime() : gpsList.get(index + 1).getTime();

                // average the heart rate over the half-intervals around this point
                int startPos = heartIndex;
                // The window runs from halfway back to the previous point to halfway on to the
                // next one. A point at 100 s with neighbours at 90 s and 110 s averages the
                // samples from 95 s to 105 s.
                while (startPos > 0 && heartList.get(startPos).getTimestamp() > gps.getTime() - timeDiff / 2) {
                    startPos--;
                }
                // The backward scan stops on the first sample outside the window, so the start
                // moves forward one when that is still inside the list and behind the cursor.
                if (startPos > 0 && startPos < heartCount - 1 && startPos < heartIndex) {
                    startPos++;
                }
                int endPos = heartIndex;
                while (endPos < heartCount && heartList.get(endPos).getTimestamp() < gps.getTime() + (nextTime - gps.getTime()) / 2) {
                    endPos++;
                }
                // The forward scan ends on the first sample at or past the midpoint, so it steps
                // back one if it moved at all.
                if (endPos > 0 && endPos > heartIndex) endPos--;
                int sum = 0;
                for (int j = startPos; j <= endPos; j++) {
                    sum += heartList.get(j).getBpm();
                }
                // This is an integer average: samples of 120, 124 and 127 give 371 / 3 = 123.
                heartRate = sum / (endPos - startPos + 1);

                // Without database tracking, cadence is the step difference between the current
                // record and the earliest record in the minute before the point. If no earlier
                // record qualifies, the current record's own steps are used.
                if (!activityTracked) {
                    int cadenceIndex = recordIndex;
                    if (recordCount > 0) {
                        while (cadenceIndex > 0 && records.get(cadenceIndex).getTimestamp() > gps.getTime() - 1 * 60 * 1000L) {
                            cadenceIndex--;
                        }
                        if (cadenceIndex > 0 && cadenceIndex < recordCount - 1 && cadenceIndex < recordIndex) {
                            cadenceIndex++;
                        }
                    }
                    if (recordCount > 0)
                        cadence = cadenceIndex == recordIndex ? records.get(cadenceIndex).getSteps() : records.get(recordIndex).getSteps() - records.get(cadenceIndex).getSteps();
                }
            }
            if (prevGps != null) {
                distance += gps.distanceTo(prevGps);
            }
            // The first written point is stamped with the workout start time, so the track begins
            // exactly at the lap start.
            long ts = index == 0 ? workout.getStartTime() : gps.getTime();
            if (activityTracked) {
                cadence = getCadenceAt(context, ts);
            }

            String xmlString = "        <Trackpoint>\n" +
                    "          <Time>" + AppUtils.formatIsoDate(ts) + "</Time>\n";
            // A user setting can drop latitude and longitude, while altitude and distance are
            // still written.
            if (!userPreferences.isTcxHidePosition()) {
                xmlString +=
                        "              <Position>\n" +
                                "                  <LatitudeDegrees>" + gps.getLatitude() + "</LatitudeDegrees>\n" +
                                "                  <LongitudeDegrees>" + gps.getLongitude() + "</LongitudeDegrees>\n" +
                                "              </Position>\n";
            }
            // The distance is summed unscaled and multiplied only when it is written.
            xmlString +=
                    "          <AltitudeMeters>" + (int) Math.round(gps.getAltitude()) + "</AltitudeMeters>\n" +
                            "          <DistanceMeters>" + AppUtils.formatGpsDistance(distance * multiplier) + "</DistanceMeters>\n";
            if (heartRate > 0) {
                xmlString +=
                        "          <HeartRateBpm>\n" +
                                "            <Value>" + heartRate + "</Value>\n" +
                                "          </HeartRateBpm>\n";
            }
            if (Workout.isValidHeartRate(cadence)) {
                xmlString += "          <Cadence><Value>" + cadence + "</Value></Cadence>\n";
            }
            xmlString += "          <SensorState>Absent</SensorState>\n" +
                    "        </Trackpoint>\n";
            prevGps = gps;
            outputwriter.write(xmlString);
            index++;
            // The percent is index * 100 / gpsCount, rounded. For example, 37 of 200 points gives
            // 18.5, which rounds to 19. The toast is refreshed only when that rounded value
            // changes.
            int percent = (int) Math.round((1.0 * index / (1.0 * gpsCount / 100)));
            if (this.lastPercent != percent) {
                this.lastPercent = percent;
                String title = context.getString(R.string.exporting_file_toast) + " " + percent + "%";
                AppUtils.showProgressToast(context, title, -2);
            }
        }
        // The progress toast is hidden only when there were points. With no GPS points no Track
        // element is written at all.
        if (gpsList.size() > 0) {
            outputwriter.write("\t  </Track>\n");
            AppUtils.hideProgressToast(context);
        }
    }

    /**
     * Writes one trackpoint per heart sample. It then adds a closing point when the last distance
     * differs from the workout total.
     */
    private void writeHeartRateTrack(Workout workout, Context context, OutputStreamWriter outputwriter, List<Heart> heartList) throws IOException {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        List<WorkoutRecord> records = new ArrayList<>(workout.loadTrackPoints(context));
        // Pads with the same end-time record as the GPS writer, so step sums reach the active
        // seconds.
        if (records.size() > 0) {
            int steps = DayStore.INSTANCE.sumSteps(records);
            if (steps < workout.getActiveSeconds()) {
                WorkoutRecord placeholder = new WorkoutRecord(workout.getEndTime(), workout.getActiveSeconds() - steps);
                records.add(placeholder);
            }
        }

        Record record = AppUtils.firstOrNull(NotifyDb.getInstance().getRecordDao().getRecordsPage(workout.getStartTime(), workout.endTime, 1));
        boolean activityTracked = record != null && record.getTimestamp() - workout.getStartTime() <= 3 * 60 * 1000;

        // Here the ratio comes from computeRatios index 1, which is a different source from the
        // GPS writer's getRatios index 3. Non-positive or NaN values still fall back to 1.
        float multiplier = workout.computeRatios(context, userPreferences, records)[1];
        if (!(multiplier > 0)) {
            multiplier = 1f;
        }
        // Without distance sections, each point's distance is interpolated from its timestamp.
        // With sections, the aligned record's score times the multiplier is used, but only once
        // the cursor is past the first record. Until then, distInc keeps its previous value,
        // starting at 0.
        boolean hasDistance = workout.hasDistanceSections();

        if (heartList.size() > 0) {
            outputwriter.write("\n\t  <Track>\n");
            double distInc = 0.0;
            long lastHeart = 0;
            int lastHr = 0;
            int recordCount = records.size();
            int recordIndex = 0;
            for (Heart heart : heartList) {
                int heartRate = heart.getBpm();
                int cadence = 0;
                if (recordCount > 0) {
                    // Here a record with exactly the heart sample's timestamp still counts as at
                    // or before it, because the comparison is <=.
                    while (recordIndex < recordCount && records.get(recordIndex).getTimestamp() <= heart.getTimestamp()) {
                        recordIndex++;
                    }
                    if (recordIndex > 0) recordIndex--;
                }
                // Database cadence takes priority. Record-based cadence only fills in when that
                // lookup returns 0.
                if (activityTracked) {
                    cadence = getCadenceAt(context, heart.getTimestamp());
                }
                if (!hasDistance) {
                    distInc = workout.interpolateDistance(heart.getTimestamp());
                } else if (recordIndex > 0) {
                    WorkoutRecord record1 = records.get(recordIndex);
                    distInc = record1.scoreForWorkout(userPreferences, workout) * multiplier;
                    if (cadence == 0) {
                        // Each pass overwrites cadence, so the result is the step difference
                        // against the earliest record, at index 1 or above, that lies less than a
                        // minute before. The first pass compares the record with itself and gives
                        // 0.
                        for (int i = recordIndex; i > 0 && record1.getTimestamp() - records.get(i).getTimestamp() < 60 * 1000L; i--) {
                            cadence = record1.getSteps() - records.get(i).getSteps();
                        }
                    }
                }
                lastHeart = heart.getTimestamp();
                String xmlString = "        <Trackpoint>\n" +
                        "          <Time>" + AppUtils.formatIsoDate(lastHeart) + "</Time>\n" +
                        "          <DistanceMeters>" + AppUtils.formatDistance(distInc) + "</DistanceMeters>\n";
                if (heartRate > 0) {
                    // lastHr keeps the most recent positive reading so that the closing point can
                    // repeat it.
                    lastHr = heartRate;
                    xmlString += "          <HeartRateBpm>\n" +
                            "            <Value>" + heartRate + "</Value>\n" +
                            "          </HeartRateBpm>\n";
                }
                if (Workout.isValidHeartRate(cadence))
                    xmlString += "          <Cadence><Value>" + cadence + "</Value></Cadence>\n";
                xmlString += "          <SensorState>Absent</SensorState>\n" +
                        "        </Trackpoint>\n";
                outputwriter.write(xmlString);
            }
            // closing point so the track ends at the workout's total distance
            if (distInc != workout.getDistance()) {
                // The closing time is the later of one second after the last sample and start plus
                // duration. With a 1800-second workout and a last sample at 1795 s this gives 1800
                // s; with a last sample at 1805 s it gives 1806 s.
                String xmlString = "        <Trackpoint>\n" +
                        "          <Time>" + AppUtils.formatIsoDate(Math.max(lastHeart + 1000, workout.getStartTime() + workout.getDuration() * 1000)) + "</Time>\n" +
                        "          <DistanceMeters>" + AppUtils.formatDistance(workout.getDistance()) + "</DistanceMeters>\n" +
                        "           <HeartRateBpm>\n" +
                        "            <Value>" + lastHr + "</Value>\n" +
                        "           </HeartRateBpm>\n" +
                        "          <SensorState>Absent</SensorState>\n" +
                        "        </Trackpoint>\n";
                outputwriter.write(xmlString);
            }
            outputwriter.write("\t  </Track>\n");
        }
    }

    /**
     * Uses whichever source is denser. With more heart samples than segments, it writes one point
     * per sample with interpolated distance. Otherwise it writes one point per segment, taking
     * getCadence as the offset in seconds from the start and getRest as the distance.
     */
    private void writeSampledTrack(Workout workout, Context context, OutputStreamWriter outputwriter, List<Heart> heartList, ArrayList<WorkoutSummary> segments) throws IOException {
        UserPreferences.getInstance(context);

        if (heartList.size() > segments.size()) {
            outputwriter.write("\t  <Track>\n");
            for (Heart hr : heartList) {
                int heartRate = hr.getBpm();
                // The offset is whole seconds since the start, truncated. A sample 95.4 s in looks
                // up index 95.
                int index = (int) ((hr.getTimestamp() - workout.getStartTime()) / 1000);
                double distance = SegmentColumns.interpolateDistance(segments, index);
                String xmlString = "        <Trackpoint>\n" +
                        "          <Time>" + AppUtils.formatIsoDate(hr.getTimestamp()) + "</Time>\n" +
                        "          <DistanceMeters>" + AppUtils.formatDistance(distance) + "</DistanceMeters>\n";
                if (heartRate > 0) {
                    xmlString += "          <HeartRateBpm>\n" +
                            "            <Value>" + heartRate + "</Value>\n" +
                            "          </HeartRateBpm>\n";

                }
                xmlString += "          <SensorState>Absent</SensorState>\n" +
                        "        </Trackpoint>\n";
                outputwriter.write(xmlString);
            }
            outputwriter.write("\t  </Track>\n");
        } else {
            outputwriter.write("\t  <Track>\n");
            for (WorkoutSummary segment : segments) {
                long time = workout.getStartTime() + segment.getCadence() * 1000;
                double distance = segment.getRest();
                String xmlString = "        <Trackpoint>\n" +
                        "          <Time>" + AppUtils.formatIsoDate(time) + "</Time>\n" +
                        "          <DistanceMeters>" + AppUtils.formatDistance(distance) + "</DistanceMeters>\n";
                xmlString += "          <SensorState>Absent</SensorState>\n" +
                        "        </Trackpoint>\n";
                outputwriter.write(xmlString);
            }
            outputwriter.write("\t  </Track>\n");
        }
    }

    /**
     * The file is written on the calling thread. Both outcomes are posted with runOnUiThread, so
     * the chooser or the failure toast is always created on the UI thread.
     */
    public void shareFile(Activity activity) {
        AppHelper.prepare(activity, AppHelper.getDefaultConfig());
        File file = this.writeTcxFile(activity);
        if (file != null && file.exists()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The content URI comes from the app's file provider. The read-permission flag
                    // and the ClipData entry let the receiving app open the stream, and the
                    // ClipData label gives it a dated .tcx name.
                    Uri exportUri = GenericFileProvider.getUriForFile(activity, file);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.externalsync_tcx_share_title));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, exportUri);
                    shareIntent.setClipData(ClipData.newRawUri("workout_" + (new SimpleDateFormat("yyyy-MM-dd_hhmmss")).format(new Date(workout.getStartTime())) + ".tcx", exportUri));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.externalsync_tcx_share_hint)));
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Success returns silently; only a null result shows a toast, and that toast is shown directly
     * on the calling thread.
     */
    public void exportAndReport(final Context context) {
        AppHelper.prepare(context, AppHelper.getDefaultConfig());
        File result = this.writeTcxFile(context);
        if (result != null) {
            return;
        } else {
            Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
        }
    }

    private int getCadenceAt(Context context, long timestamp) {
        Record record;
        // Floors the timestamp to the start of its minute. For example, 12:03:47.500 becomes
        // 12:03:00.000, and the query then fetches at most one record stored for exactly that
        // minute.
        long ts = timestamp - timestamp % (60 * 1000L);
        record = AppUtils.firstOrNull(NotifyDb.getInstance().getRecordDao().getRecordsPage(ts, ts, 1));
        if (record != null) {
            return record.getSteps();
        }
        return 0;
    }

    /**
     * Writes the file as workout.tcx, or with a start-date suffix when the user enables it. The
     * file is created in the cache directory, and any earlier file of that name is deleted first.
     * If opening the file fails, it logs the error and returns null with no toast. Any later
     * exception posts a toast with its message and also returns null.
     */
    public File writeTcxFile(final Context context) {
        ByteTables storageHelper = new ByteTables();
        storageHelper.initFromContext(context);
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        try {
            String filename = "workout";
            if (userPreferences.isTcxFileNameWithDate()) {
                filename += "_" + (new SimpleDateFormat("yyyy-MM-dd_hhmmss")).format(new Date(workout.getStartTime()));
            }
            filename += ".tcx";
            File file;
            OutputStreamWriter osw;
            try {
                file = BackupUtils.childFile(context.getCacheDir(), filename);
                file.delete();
                osw = new OutputStreamWriter(new FileOutputStream(file));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            this.writeDocument(context, osw);

            osw.close();
            // A failed copy to the backup folder is only logged. The cache file is still returned,
            // so sharing can go ahead.
            if (BackupUtils.hasBackupFolder(context)) {
                try {
                    BackupUtils.exportToFolder(context, file, filename);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return file;
        } catch (Exception e) {
            // The error toast is posted through a main-looper Handler, so it can be shown even
            // when the export runs on a background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(context, e.getMessage());
                }
            });
            return null;
        }
    }
}
