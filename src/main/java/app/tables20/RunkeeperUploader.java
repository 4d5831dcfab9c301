/*
 * Converts a stored workout into an Activity2, serializes it with Gson and POSTs it over
 * HttpURLConnection with a bearer token. buildActivity first fills in summary values and
 * heart-rate samples. If the map mode is 1 it adds a GPS path; otherwise it adds distance samples
 * from records, route summaries or a single total, plus a path. upload marks the sync as started,
 * increments the ByteTables counter, builds the activity and sends it, then returns the uploaded
 * field. Only a 201 response sets uploaded to true. Any other code reads the error body, sets
 * uploaded to false and throws, and the empty catch absorbs the exception, so the caller sees only
 * the boolean.
 */
package app.tables20;

import android.content.Context;

import com.google.gson.Gson;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutRecord;
import com.mc.xiaomi1.modelX.workout.WorkoutSummary;

import app.health.Activity2;
import app.health.DistanceSample;
import app.health.HeartRateSample;
import app.health.PathPoint;
import app.tables4.ByteTables;
import app.plugin.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RunkeeperUploader
{
    public final String getAccessToken(Context context)
    {
        return ExternalSyncPrefs.getInstance().getRunKeeperAccessToken(context);
    }

    public final Activity2 buildActivity(Context context, UserPreferences userPref, Workout workout)
    {
        // Loads the heart samples before getHeartSamples reads them below.
        workout.loadHeartSamples(context);
    	Activity2 activity = new Activity2();
        activity.setAverageHeartRate(workout.getAvgHeartRate());
        activity.setDuration((double) workout.getDuration());
        activity.setNotes(workout.getDisplayName(context, true));
        // Pause detection is turned on only when the workout has at least 20 pause seconds.
        activity.setDetectPauses(workout.getPauseSeconds() >= 20);
        // Locale.US keeps the date text the same whatever locale the device uses.
        activity.setStartTime(AppUtils.formatDate(workout.getStartTime(), Locale.US));
        activity.setTotalCalories((double) workout.getCalories(context));
        activity.setTotalDistance(workout.getDistance());
        // Maps sport-type codes to activity names; 12 and 96 both map to Cycling, and any code not
        // listed becomes Other.
        switch(workout.getSportType())
        {
            case 4: activity.setType("Running"); break;
            case 3: activity.setType("Walking"); break;
            case 17: activity.setType("Hiking"); break;
            case 40: activity.setType("Skating"); break;
            case 44: activity.setType("Swimming"); break;
            case 12: case 96: activity.setType("Cycling"); break;
            default: activity.setType("Other"); break;
        }

        List<Heart> hrSamples = workout.getHeartSamples(context);
        if (hrSamples.size() > 0)
        {
            List<HeartRateSample> entries = new ArrayList<HeartRateSample>();
            long startMillis = workout.getStartTime();
            for (Heart hr : hrSamples)
            {
                // Each sample's time is its offset from the workout start in seconds, as a double;
                // a sample 90500 ms after start gives 90.5.
                entries.add(new HeartRateSample((hr.getTimestamp2() - startMillis) / 1000d, hr.getBpm()));
            }
            HeartRateSample[] vals = new HeartRateSample[entries.size()];
            entries.toArray(vals);
            activity.setHeartRateSamples(vals);
        }

        int gpsStatus = workout.getMapMode(context);
        // Map mode 1 takes the GPS-path branch. With two or fewer points that branch adds nothing
        // and falls through to the final return with no path points or distance samples set.
        if (gpsStatus == 1)
        {
            List<GPS> gpsSamples = workout.getGpsPoints(context);
            if (gpsSamples.size() > 2)
            {
                List<PathPoint> entries = new ArrayList<PathPoint>();
                // Each point is typed by the one before it: a point after a "pause" becomes
                // "resume", and a point with invalid altitude becomes "pause". Valid, invalid,
                // valid gives gps, pause, resume.
                String lastType = "gps"; // will begin with "no pause"
                for (GPS gps : gpsSamples)
                {
                    if ("pause".equals(lastType))
                        lastType = "resume";
                    else
                        lastType = "gps";
                    if (gps.isAltitudeInvalid())
                        lastType = "pause";
                    // The long millisecond difference is divided before the cast, so seconds are
                    // truncated: 90500 ms becomes 90.0.
                    entries.add(new PathPoint((double) ((gps.getTime() - workout.getStartTime()) / 1000), (double) gps.getLatitude(), (double) gps.getLongitude(), (double) gps.getAltitude(), lastType));
                }

                PathPoint[] vals = (PathPoint[]) AppUtils.listToArray(entries, PathPoint.class);
                // The first and last points are overwritten as start and end whatever their pause
                // type; more than two points means these are different points.
                vals[0].setType("start");
                vals[vals.length - 1].setType("end");
                activity.setPathPoints(vals);

                // Distance samples are cleared and the method returns here, so the distance branch
                // below never runs for this mode.
                activity.setDistanceSamples(null);
                return activity;
            }
        }
        else
        {
            // Placeholder path of two points at 0,0 spanning the whole workout in whole seconds;
            // the GPS block at the end replaces it when there are more than 10 points.
            activity.setPathPoints(new PathPoint[] { new PathPoint(0.0, 0.0, 0.0, 0.0, "start"), new PathPoint((double) ((workout.getEndTime() - workout.getStartTime()) / 1000), 0.0, 0.0, 0.0, "end")});

            List<WorkoutRecord> distanceSamples = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(workout.getStartTime(), workout.getEndTime());

            // Record-based distance samples are built only when there are more than 10 records.
            if (distanceSamples.size() > 10)
            {
                WorkoutRecord distanceSample;
                float[] setting = workout.computeRatios(context, UserPreferences.getInstance(context), distanceSamples);
                float paceOffset = setting[0];
                float distanceCorrection = setting[1]; // Correction factor, 1 when not positive
                // A correction that is zero, negative or NaN fails the test and becomes 1, leaving
                // distances unscaled.
                if (!(distanceCorrection > 0))
                    distanceCorrection = 1;

                DistanceSample[] vals = new DistanceSample[distanceSamples.size()];
                double initialTimestamp = distanceSamples.get(0).getTimestamp();
                double lastDistance = 0;
                for (int i = 0; i < vals.length; i++)
                {
                    distanceSample = distanceSamples.get(i);
                    // Distance is cumulative: record scores 10 and 12 with a correction of 1.5
                    // give 15 and then 33.
                    lastDistance += distanceSample.scoreForWorkout(userPref, workout) * distanceCorrection;

                    // Time is measured in seconds from the first record, not from the workout
                    // start.
                    vals[i] = new DistanceSample((distanceSample.getTimestamp() - initialTimestamp) / 1000d, lastDistance);
                }
                activity.setDistanceSamples(vals);
            }
            // First fallback: uses the first route-point list of the summary, with getCadence as
            // each sample's time and getRest as its distance.
            if (activity.getDistanceSamples() == null) {
                List<ArrayList<WorkoutSummary>> summaryList = workout.getSummary().getRoutePoints();
                if (summaryList.get(0).size() > 0) {
                    DistanceSample[] vals = new DistanceSample[summaryList.get(0).size()];
                    int i = 0;
                    for (WorkoutSummary summary : summaryList.get(0)) {
                        vals[i++] = new DistanceSample((double) summary.getCadence(), (double) summary.getRest());
                    }
                    activity.setDistanceSamples(vals);
                }
            }

            // Last fallback: a single sample at the workout's full duration and total distance.
            if (activity.getDistanceSamples() == null) {
                activity.setDistanceSamples(new DistanceSample[]{new DistanceSample((double) workout.getDuration(), (double) workout.getDistance())});
            }

            List<GPS> gpsSamples = workout.getGpsPoints(context);
            // With more than 10 GPS points the placeholder path is replaced; points with invalid
            // altitude are left out, and the array is trimmed to the count kept.
            if (gpsSamples.size() > 10) {
                int kept = 0;
                PathPoint[] vals = new PathPoint[gpsSamples.size()];
                for (GPS gps : gpsSamples) {
                    if (gps.isAltitudeInvalid())
                        continue;
                    vals[kept++] = new PathPoint((double) ((gps.getTime() - workout.getStartTime()) / 1000), (double) gps.getLatitude(), (double) gps.getLongitude(), (double) gps.getAltitude(), "gps");
                }
                // Drop the empty slots left by skipped points
                if (kept < vals.length)
                    vals = Arrays.copyOf(vals, kept);
                // The first and last kept points are marked start and end.
                vals[0].setType("start");
                vals[vals.length - 1].setType("end");
                activity.setPathPoints(vals);
            }
        }
        return activity;
    }

    public boolean uploaded;
    public boolean upload(Context context, Workout workout)
    {
        // Marks the sync as started before anything is built or sent.
        AppHelper.markSyncStarted(context, AppHelper.getRunKeeperSyncName());

        new ByteTables().incrementCounter(context);

        UserPreferences userPref = UserPreferences.getInstance(context);
        Activity2 activity = buildActivity(context, userPref, workout);

        Gson gson = new Gson();
        // Gson writes the fields of Activity2 as the JSON body.
        final String data = gson.toJson(activity, Activity2.class);

        try
        {
            // Send
        byte[] contents = data.getBytes();
        URL url = new URL("https://api.runkeeper.com/fitnessActivities");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "Bearer " + getAccessToken(context));
        // Content-Length is the byte count of the same default-charset encoding that is written
        // below.
        connection.setRequestProperty("Content-Length", String.valueOf(contents.length));
        connection.setRequestProperty("Content-Type", "application/vnd.com.runkeeper.NewFitnessActivity+json");
        connection.setUseCaches(false);

        connection.setDoInput(true);
        connection.setDoOutput(true);

        // Writing the body sends the request; getResponseCode then waits for the server's reply.
        connection.getOutputStream().write(contents);
        // Only 201 counts as success; any other code, 200 included, takes the error path.
        if (connection.getResponseCode() != 201) {
            BufferedReader br = new BufferedReader(new InputStreamReader((connection.getErrorStream())));
            String output;

            String response = "";
            while ((output = br.readLine()) != null) {
                response += output;
            }

            uploaded = false;
            // A 429 response also shows a toast before the exception is thrown.
            if (connection.getResponseCode() == 429) // Too many requests
            {
                AppUtils.showErrorToast(context, context.getString(R.string.runkeeper_429error));
            }

            // Throwing moves control to the catch below, where the message with code, reason and
            // body is dropped.
            throw new IOException(connection.getResponseCode() + " " + connection.getResponseMessage() + " " + response);
        }

        uploaded = true;
        }
        catch (Exception e)
        {
        }
        // Returns the result of this call, stored in the field.
        return uploaded;
    }
}
