/*
 * Walks the track once on a background thread and keeps running totals across points: metres
 * covered, the heart-sample cursor, a dot counter and the last label and capture distances. For
 * each point it builds a time line and an info text. It then posts StyledMarkerTask, MarkerAddTask
 * and MarkerUpdateTask to the handler, which runs them in the order they were posted. run sleeps
 * and blocks on capture latches, so it must not run on the handler's thread. It reads
 * activity.animationDelay and showAltitude and writes activity.animationStep.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.ui.workouts.BaseWorkoutActivity;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.plugin.AppUtils;

/**
 * Replays a workout's track on the Google workout map, on its own thread: the moving marker
 * follows the points, thinned heart-zone dots and a numbered circle per km (or mile) are dropped,
 * and each step waits activity.animationDelay ms. When capture is set, the screen is saved to the
 * cache dir about every fiftieth of the distance (the images of a replay video). Map calls go
 * through the handler (main thread); at the end the marker is removed and onFinished runs.
 */
public class AnimationTask implements Runnable {
    public final MapHelper mapHelper;
    public final BaseWorkoutActivity activity;
    /**
     * Raw list that run casts to GPS; an element of another type throws ClassCastException inside
     * the loop.
     */
    public final List points;
    /**
     * Total route distance, used only to space captures. Below 50 the integer division gives an
     * interval of 0, so every point is captured.
     */
    public final int distance;
    /**
     * Heart samples read as Heart. The search in run only moves heartIndex forward, so it finds
     * the nearest sample only when samples and points are both in time order.
     */
    public final List hearts;
    public final Handler handler;
    public final Marker marker;
    public final boolean capture;
    public final Runnable onFinished;

    public AnimationTask(MapHelper mapHelper, BaseWorkoutActivity activity, List points, int distance, List hearts, Handler handler, Marker marker, boolean capture, Runnable onFinished) {
        this.mapHelper = mapHelper;
        this.activity = activity;
        this.points = points;
        this.distance = distance;
        this.hearts = hearts;
        this.handler = handler;
        this.marker = marker;
        this.capture = capture;
        this.onFinished = onFinished;
    }

    /** A 26 px dot of the color, shared by the thinned markers of one zone. */
    public static BitmapDescriptor zoneDot(Paint paint, int color) {
        // The circle has radius 13 and is centred in the 26 px bitmap, so it fills it edge to
        // edge. The color set here stays on the shared paint.
        Bitmap bitmap = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(13.0f, 13.0f, 13, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void run() {
        List<GPS> gpsList = (List<GPS>) points;
        UserPreferences prefs = UserPreferences.getInstance(activity);
        // The label step is 1609 (a mile) when getSteps() is 1, otherwise 1000.
        int labelStep = prefs.getSteps() == 1 ? 1609 : 1000;
        Rect rect = new Rect();
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(ContextCompat.getColor(activity, R.color.workoutBg));
        circlePaint.setStyle(Paint.Style.FILL);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextSize(40.0f);
        Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);

        // Index 0 holds the default heart-zone color and indexes 1 to 5 hold the zone colors, so a
        // zone number can be used directly as the index.
        BitmapDescriptor[] dots = {
                zoneDot(dotPaint, prefs.getHeartZoneColor(activity)),
                zoneDot(dotPaint, prefs.getZone1Color(activity)),
                zoneDot(dotPaint, prefs.getZone2Color(activity)),
                zoneDot(dotPaint, prefs.getZone3Color(activity)),
                zoneDot(dotPaint, prefs.getZone4Color(activity)),
                zoneDot(dotPaint, prefs.getZone5Color(activity))};

        String speedLabel = activity.getString(R.string.workout_current_speed);
        // Capitalises only the first letter and lowercases the rest; a one-letter or empty label
        // is left as it is.
        if (speedLabel.length() > 1) {
            speedLabel = speedLabel.substring(0, 1).toUpperCase() + speedLabel.substring(1).toLowerCase();
        }
        int size = gpsList.size();
        // About 50 captures over the whole distance.
        int imageInterval = distance / 50;
        View root = activity.findViewById(R.id.workoutDetailsRoot);
        // One dot per (keep + 1) points, about 100 in all.
        int keep = size / 100;
        int heartIndex = 0;
        int index = 0;
        // Whole metres. Because covered is an int, any fractional part of each step's distance is
        // dropped as it is added.
        int covered = 0;
        int sinceDot = 0;
        int lastLabel = 0;
        int lastImage = 0;
        int imageIndex = 0;
        GPS previous = null;

        for (GPS gps : gpsList) {
            // Stopping here posts neither the camera reset nor RouteClearTask, so onFinished does
            // not run.
            if (activity.isDestroyed() || Thread.interrupted()) {
                return;
            }
            if (previous != null) {
                covered += gps.distanceTo(previous);
            }
            LatLng position = new LatLng(gps.getLatitude(), gps.getLongitude());
            String info = activity.getString(R.string.settings_miband2_display_distance) + ": "
                    + AppUtils.formatDistanceValue(covered, prefs.getSteps(), activity, Locale.getDefault());
            // The first and last points get no speed line. A rounded speed of 0, or of 200 or
            // more, is also left out.
            if (index > 0 && index < size - 1) {
                int speed = (int) Math.round(GPS.speedAt(gpsList, index));
                if (speed > 0 && speed < 200) {
                    if (prefs.getSteps() != 0) {
                        // Converts km/h to mph: for example, 16 km/h becomes round(9.94), which is
                        // 10.
                        info += "\n" + speedLabel + ": " + Math.round(speed / 1.609) + " " + activity.getString(R.string.unit_mile_h);
                    } else {
                        info += "\n" + speedLabel + ": " + speed + " " + activity.getString(R.string.unit_km_h);
                    }
                }
            }
            if (activity.showAltitude) {
                if (prefs.getSteps() != 0) {
                    // Converts metres to feet: for example, 100 m becomes 328 ft.
                    info += "\n" + activity.getString(R.string.altitude) + ": " + Math.round(gps.getAltitude() * 3.281) + " " + activity.getString(R.string.unit_feet);
                } else {
                    info += "\n" + activity.getString(R.string.altitude) + ": " + Math.round(gps.getAltitude()) + " " + activity.getString(R.string.unit_m);
                }
            }
            // The heart sample nearest in time; one more than a minute away counts as none.
            int heartRate = 0;
            // Runs only with two or more samples, so a single sample is never shown. Example:
            // samples at 0, 30 and 60 s and a point at 40 s. The diffs go 40, 10 and then 20. The
            // loop breaks at the third sample, and the step back lands on the 30 s sample.
            if (hearts.size() > 1) {
                long diff = Math.abs(gps.getTime() - ((Heart) hearts.get(heartIndex)).getTimestamp2());
                while (heartIndex < hearts.size()) {
                    long nextDiff = Math.abs(gps.getTime() - ((Heart) hearts.get(heartIndex)).getTimestamp2());
                    if (nextDiff > diff) {
                        break;
                    }
                    ++heartIndex;
                    diff = nextDiff;
                }
                // The loop stops one past the last sample that was no farther away. If it runs off
                // the end, this step back lands on the last sample.
                --heartIndex;
                // Falls back to the first sample if the index is ever out of range.
                if (heartIndex < 0 || heartIndex >= hearts.size()) {
                    heartIndex = 0;
                }
                if (Math.abs(gps.getTime() - ((Heart) hearts.get(heartIndex)).getTimestamp2()) < 60000) {
                    heartRate = ((Heart) hearts.get(heartIndex)).getBpm();
                    info += "\n" + activity.getString(R.string.settings_miband2_display_heartrate) + ": " + heartRate + " " + activity.getString(R.string.heart_bpm);
                }
            }
            String time;
            // Shows either the point's clock time or the time elapsed since the workout's start
            // time.
            if (prefs.isAbsoluteTime()) {
                time = activity.getString(R.string.main_export_column_time) + ": " + gps.formatDate(activity);
            } else {
                time = activity.getString(R.string.main_export_column_time) + ": " + AppUtils.formatElapsedTime(activity, gps.getTime() - activity.workout.getStartTime());
            }

            // Interior points: every (keep + 1)th gets a dot of its heart zone.
            if (gpsList.get(0) != gps && gpsList.get(size - 1) != gps) {
                // With 450 points, keep is 4: four points are skipped and each fifth interior
                // point gets a dot. Under 100 points, keep is 0 and every interior point gets one.
                if (sinceDot >= keep) {
                    int zone = Heart.zoneFor(prefs, heartRate);
                    // A heart rate of 0 or any zone outside 1 to 5 uses the default dot at index
                    // 0.
                    handler.post(new StyledMarkerTask(this, gps, dots[zone >= 1 && zone <= 5 ? zone : 0], time, info));
                    sinceDot = 0;
                } else {
                    sinceDot++;
                }
            }

            // A numbered circle each time another full label step is covered.
            if (covered - lastLabel >= labelStep) {
                // Labels by rounding. For example, at 1005 m with a 1000 m step the label is "1".
                // Because lastLabel then becomes 1005, the next circle appears at 2005 m or later.
                String label = String.valueOf(Math.round(covered * 1.0 / labelStep));
                Bitmap output = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                int zone = Heart.zoneFor(prefs, heartRate);
                if (zone == 1) {
                    circlePaint.setColor(prefs.getZone1Color(activity));
                } else if (zone == 2) {
                    circlePaint.setColor(prefs.getZone2Color(activity));
                } else if (zone == 3) {
                    circlePaint.setColor(prefs.getZone3Color(activity));
                } else if (zone == 4) {
                    circlePaint.setColor(prefs.getZone4Color(activity));
                } else if (zone == 5) {
                    circlePaint.setColor(prefs.getZone5Color(activity));
                } else {
                    circlePaint.setColor(prefs.getHeartZoneColor(activity));
                }
                canvas.drawCircle(30, 30, 30, circlePaint);
                textPaint.getTextBounds(label, 0, label.length(), rect);
                // Subtracting the text bounds' centre from 30 puts the middle of the digits at the
                // centre of the circle.
                canvas.drawText(label, 30 - rect.exactCenterX(), 30 - rect.exactCenterY(), textPaint);
                // The tap title gives the distance covered in feet when getSteps() is not 0,
                // otherwise in metres.
                String title = prefs.getSteps() != 0
                        ? Math.round(covered * 3.281) + " " + activity.getString(R.string.unit_feet)
                        : covered + " " + activity.getString(R.string.unit_m);
                // The anchor at 0.5, 0.5 centres the circle on the point. zIndex 300 draws it over
                // markers with a lower z.
                handler.post(new MarkerAddTask(this, new MarkerOptions().position(position)
                        .icon(BitmapDescriptorFactory.fromBitmap(output)).title(title).snippet(time)
                        .zIndex(300.0f).anchor(0.5f, 0.5f)));
                lastLabel = covered;
            }
            index++;

            // The moving marker jumps on after each 50 m covered.
            if (activity.animationDelay > 0 && covered - activity.animationStep >= 50) {
                activity.animationStep = covered;
                handler.post(new MarkerUpdateTask(this, time, info, position));
            }
            if (activity.animationDelay > 0) {
                try {
                    Thread.sleep(activity.animationDelay);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends run at once, without the final posts.
                    return;
                }
            }

            // Example: with a distance of 5000, a capture is taken at most about every 100 m
            // covered.
            if (capture && (covered - lastImage >= imageInterval || index == size - 1)) {
                // Waits for the capture (at most 2 s) before the next point is drawn.
                CountDownLatch latch = new CountDownLatch(1);
                // Captures are numbered in order and each callback receives its number, which
                // keeps the images in sequence.
                final int captureIndex = imageIndex++;
                // Captures the window from the details root when that view exists; otherwise it
                // asks the map for a snapshot.
                if (root != null) {
                    final View captureRoot = root;
                    final BitmapCallback callback = new BitmapCallback(this, captureIndex, latch);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.captureWindowBitmap(activity.getWindow(), captureRoot, callback);
                        }
                    });
                } else {
                    final SnapshotCallback callback = new SnapshotCallback(this, captureIndex, latch);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mapHelper.workoutMap.snapshot(callback);
                        }
                    });
                }
                lastImage = covered;
                try {
                    // If the callback never counts down, the wait gives up after 2 s. The result
                    // is not checked, so the loop goes on either way.
                    latch.await(2L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return;
                }
            }
            previous = gps;
        }

        // After every marker post: the camera goes back over the whole route, the moving marker
        // goes and the buttons swap back, then onFinished runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MapHelper.dispatchBindWorkout(mapHelper, activity);
            }
        });
        handler.post(new RouteClearTask(this));
    }
}
