/*
 * Does the slow part of drawTrack on a worker thread: it loads the workout's GPS points, fills the
 * distance, speed and altitude charts, and builds the track polyline, zone-coloured dots, start
 * and end pins and distance badges. Every map change it needs is posted to the main looper, mostly
 * through the handler drawTrack passed in, so these changes run after drawTrack's clearing task
 * and in the order posted. The track is added and the map fitted to its bounds last, after which
 * FitBoundsRunnable may start the route animation. With fewer than two GPS points it draws
 * interval-based charts instead and posts HideChartsRunnable.
 */
package app.workout.map;

import app.lookup14.LatLngPoint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.analytics.SharedPrefs;
import app.plugin.AppUtils;
import app.model3.SplitRecord;

import com.github.mikephil.charting.charts.LineChart;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.workouts.BaseWorkoutActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutDetailsActivity;

import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

public class WorkoutTrackRenderer implements Runnable {
    /**
     * Controller whose track and bounds fields this renderer replaces, and whose map the posted
     * tasks draw on.
     */
    public final WorkoutMapController mapController;
    public final Workout workout;
    public final BaseWorkoutActivity activity;
    /**
     * Heart samples from drawTrack; run works on a copy and leaves this list unchanged.
     */
    public final List heartSamples;
    /**
     * When true, or when tracking is disabled, only the polyline and bounds are built, with no
     * info pins, dots or badges.
     */
    public final boolean skipLabels;
    /**
     * Main-looper handler shared with drawTrack's clearing task.
     */
    public final Handler handler;

    public WorkoutTrackRenderer(WorkoutMapController controller, Workout workout, BaseWorkoutActivity activity, List heartSamples, boolean skipLabels, Handler handler) {
        this.mapController = controller;
        this.workout = workout;
        this.activity = activity;
        this.heartSamples = heartSamples;
        this.skipLabels = skipLabels;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Loads the points here, off the main thread; a null or one-point list leads to the else
        // branch at the end.
        List<GPS> gps18 = workout.loadGpsPoints(activity);
        LineChart distanceChart19 = activity.findViewById((R.id.distance_chart));
        LineChart speedChart20 = activity.findViewById((R.id.speed_chart));
        LineChart altitudeChart21 = activity.findViewById((R.id.altitude_chart));
        View relativeClimb22 = activity.findViewById((R.id.altitude_container));
        // The copy is reversed when AppUtils.isSorted reports ascending order, so timestamps 1, 2,
        // 3 become 3, 2, 1 before the forward-only matching scan below reads them.
        List heartList23 = new ArrayList();
        if (heartSamples != null) {
            heartList23.addAll(heartSamples);
            if (AppUtils.isSorted(heartList23, AppUtils.SortOrder.ASC)) {
                Collections.reverse(heartList23);
            }
        }

        if (gps18 != null && gps18.size() >= 2) {
            // Splits feed the distance and speed charts, and any chart missing from the layout is
            // skipped.
            List splits24 = SplitRecord.buildSplits(activity, workout);
            if (distanceChart19 != null)
                WorkoutDetailsActivity.showDistanceChart(activity, workout, distanceChart19, splits24, true);

            if (speedChart20 != null)
                WorkoutDetailsActivity.showSpeedChart(activity, workout, speedChart20, splits24, true);

            if (relativeClimb22 != null) {
                // These new main-looper handlers post to the same queue as handler, so the
                // altitude container, elevation and heart-rate updates run on the main thread in
                // posting order.
                new Handler(Looper.getMainLooper()).post(new app.workout.map.ShowViewRunnable(this, relativeClimb22));
            }

            if (altitudeChart21 != null)
                WorkoutDetailsActivity.showAltitudeChart(activity, workout, altitudeChart21, gps18, true);

            double[] elevation = workout.getExtremes(activity, splits24, workout.getSportType());
            new Handler(Looper.getMainLooper()).post(new app.workout.map.ShowElevationRunnable(this, elevation));

            int[] heartRateAppendix30 = workout.computeHeartRateRange(activity, gps18, false);
            new Handler(Looper.getMainLooper()).post(new app.workout.map.ShowHeartRateRunnable(this, heartRateAppendix30));

            activity.mapLoading = true;
            UserPreferences prefs31 = UserPreferences.getInstance(activity);
            // This stored setting decides whether info snippets include the altitude line.
            boolean showAltitude32 = SharedPrefs.getInstance().getBoolean2(activity, "workoutDetailsShowAltitudeGraphs");
            DeviceSettings.Stats dBounds33 = new DeviceSettings.Stats();

            // The polyline is replaced here, off the main thread, and receives every point before
            // AddTrackRunnable puts it on the map after the loop.
            mapController.track = new Polyline();
            mapController.track.getPaint().setColor(ContextCompat.getColor(activity, R.color.workoutBg));
            mapController.track.getPaint().setStrokeWidth(14);
            // Same thinning as the animation: with k = points / 100, one interior point in k + 1
            // gets a dot, and below 100 points every interior point gets one.
            int mappingInterval34 = gps18.size() / 100;
            // Badge spacing is 1609 m when getSteps() is 1 and 1000 m otherwise.
            int h_16 = prefs31.getSteps() == 1 ? 1609 : 1000;
            Rect rect35 = new Rect();
            Paint paint36 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint36.setColor(ContextCompat.getColor(activity, R.color.workoutBg));
            paint36.setStyle(Paint.Style.FILL);
            Paint textPaint37 = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint37.setColor(Color.WHITE);
            textPaint37.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            textPaint37.setTextSize(40.0f);
            Paint barPaint38 = new Paint(Paint.ANTI_ALIAS_FLAG);
            barPaint38.setStyle(Paint.Style.FILL);
            // Six shared 26 px circles, for zones 1 to 5 and a heart-zone fallback, drawn once for
            // all dots.
            Bitmap bitmap39 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
            Canvas canvas40 = new Canvas(bitmap39);
            barPaint38.setColor(prefs31.getZone1Color(activity));
            canvas40.drawCircle(13.0f, 13.0f, 13, barPaint38);
            Bitmap bitmap50 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
            Canvas canvas51 = new Canvas(bitmap50);
            barPaint38.setColor(prefs31.getZone2Color(activity));
            canvas51.drawCircle(13.0f, 13.0f, 13, barPaint38);
            Bitmap bitmap41 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
            Canvas canvas42 = new Canvas(bitmap41);
            barPaint38.setColor(prefs31.getZone3Color(activity));
            canvas42.drawCircle(13.0f, 13.0f, 13, barPaint38);
            Bitmap bitmap59 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
            Canvas canvas60 = new Canvas(bitmap59);
            barPaint38.setColor(prefs31.getZone4Color(activity));
            canvas60.drawCircle(13.0f, 13.0f, 13, barPaint38);
            Bitmap bitmap68 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
            Canvas canvas69 = new Canvas(bitmap68);
            barPaint38.setColor(prefs31.getZone5Color(activity));
            canvas69.drawCircle(13.0f, 13.0f, 13, barPaint38);
            Bitmap bitmap77 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
            Canvas canvas78 = new Canvas(bitmap77);
            barPaint38.setColor(prefs31.getHeartZoneColor(activity));
            canvas78.drawCircle(13.0f, 13.0f, 13, barPaint38);

            // Capitalises the first letter and lowercases the rest, so "SPEED" becomes "Speed".
            String string = activity.getString(R.string.workout_current_speed);
            if (string.length() > 1) {
                string = string.substring(0, 1).toUpperCase() + string.substring(1).toLowerCase();
            }
            String fSpeed86 = string;
            int size87 = gps18.size();
            GPS prev88 = null;
            int hr_hand_i89 = 0;
            int index90 = 0;
            int distAnim91 = 0;
            int lastLabelDist92 = 0;
            int skipCount93 = 0;

            for (GPS coord101 : gps18) {
                LatLngPoint pp100 = new LatLngPoint(coord101.getLatitude(), coord101.getLongitude());
                LatLngPoint current102 = new LatLngPoint(pp100.latitude, pp100.longitude);

                if (prev88 != null) {
                    // distAnim91 is the running distance from the first point.
                    distAnim91 += coord101.distanceTo(prev88);
                }

                int bpm99;
                // Info pins, dots and badges are built only when tracking is enabled and
                // skipLabels is false; otherwise bpm99 is 0 and only the polyline and bounds grow.
                if (!prefs31.isTrackingDisabled() && !skipLabels) {
                    String info105 = activity.getString(R.string.settings_miband2_display_distance) + ": " + AppUtils.formatDistanceValue(distAnim91, prefs31.getSteps(), activity, Locale.getDefault());
                    // Speed shows for interior points when it rounds to 1 to 199, and is divided
                    // by 1.609 for miles per hour when getSteps() is nonzero.
                    if (index90 > 0 && index90 < size87 - 1) {
                        int speed106 = (int) Math.round(GPS.speedAt(gps18, index90));
                        if (speed106 > 0 && speed106 < 200) {
                            if (prefs31.getSteps() != 0) {
                                double f107 = (speed106 / 1.609);
                                info105 = info105 + "\n" + fSpeed86 + ": " + Math.round(f107) + " " + activity.getString(R.string.unit_mile_h);
                            } else {
                                info105 = info105 + "\n" + fSpeed86 + ": " + speed106 + " " + activity.getString(R.string.unit_km_h);
                            }
                        }
                    }
                    if (showAltitude32) {
                        if (prefs31.getSteps() != 0) {
                            info105 = info105 + "\n" + activity.getString(R.string.altitude) + ": " + Math.round((coord101.getAltitude() * 3.281)) + " "
                                    + activity.getString(R.string.unit_feet);
                        } else {
                            info105 = info105 + "\n" + activity.getString(R.string.altitude) + ": " + Math.round(coord101.getAltitude()) + " "
                                    + activity.getString(R.string.unit_m);
                        }
                    }
                    // hr_hand_i89 keeps its place across points, so each scan resumes where the
                    // last one stopped, and a match must lie within 60 000 ms of the point.
                    if (heartList23.size() > 1) {
                        // advance to the heart sample closest in time to this point
                        long diff108 = Math.abs(coord101.getTime() - ((Heart) heartList23.get(hr_hand_i89)).getTimestamp2());
                        while (hr_hand_i89 < heartList23.size()) {
                            long nextDiff = Math.abs(coord101.getTime() - ((Heart) heartList23.get(hr_hand_i89)).getTimestamp2());
                            if (nextDiff > diff108) {
                                break;
                            }
                            ++hr_hand_i89;
                            diff108 = nextDiff;
                        }
                        --hr_hand_i89;
                        if (hr_hand_i89 < 0 || hr_hand_i89 >= heartList23.size()) {
                            hr_hand_i89 = 0;
                        }
                        if (Math.abs(coord101.getTime() - ((Heart) heartList23.get(hr_hand_i89)).getTimestamp2()) < 60000) {
                            bpm99 = ((Heart) heartList23.get(hr_hand_i89)).getBpm();
                            info105 = info105 + "\n" + activity.getString(R.string.settings_miband2_display_heartrate) + ": " + bpm99 + " " + activity.getString(R.string.heart_bpm);
                        } else {
                            bpm99 = 0;
                        }
                    } else {
                        bpm99 = 0;
                    }
                    // A marker is built for each point even if thinning then skips it; its title
                    // shows clock time or elapsed time since the start, as set in preferences.
                    Marker m110 = new Marker(mapController.map);
                    m110.setPosition(new GeoPoint(pp100.latitude, pp100.longitude));
                    if (prefs31.isAbsoluteTime()) {
                        m110.setTitle(activity.getString(R.string.main_export_column_time) + ": " + coord101.formatDate(activity));
                    } else {
                        m110.setTitle(activity.getString(R.string.main_export_column_time) + ": " + AppUtils.formatElapsedTime(activity, coord101.getTime() - workout.getStartTime()));
                    }
                    m110.setSnippet(info105);
                    boolean skip111 = false;
                    // First and last points, found by identity, always get the green and red pins;
                    // interior points get a zone dot only when the thinning counter allows.
                    if (gps18.get(0) == coord101) {
                        m110.setIcon(ContextCompat.getDrawable(activity, R.drawable.marker_green));
                    } else if (gps18.get(size87 - 1) == coord101) {
                        m110.setIcon(ContextCompat.getDrawable(activity, R.drawable.marker_red));
                    } else {
                        if (skipCount93 >= mappingInterval34) {
                            m110.setAnchor(0.5F, 0.5F);
                            final int currentHr112 = bpm99;
                            int set113 = Heart.zoneFor(prefs31, currentHr112);
                            if (set113 == 1) {
                                m110.setIcon(new BitmapDrawable(activity.getResources(), bitmap39));
                            } else if (set113 == 2) {
                                m110.setIcon(new BitmapDrawable(activity.getResources(), bitmap50));
                            } else if (set113 == 3) {
                                m110.setIcon(new BitmapDrawable(activity.getResources(), bitmap41));
                            } else if (set113 == 4) {
                                m110.setIcon(new BitmapDrawable(activity.getResources(), bitmap59));
                            } else if (set113 == 5) {
                                m110.setIcon(new BitmapDrawable(activity.getResources(), bitmap68));
                            } else {
                                m110.setIcon(new BitmapDrawable(activity.getResources(), bitmap77));
                            }
                            skipCount93 = 0;
                            skip111 = false;
                        } else {
                            ++skipCount93;
                            skip111 = true;
                        }
                    }

                    if (!skip111) {
                        handler.post(new app.workout.map.AddOverlayRunnable(this, m110));
                    }
                    // distAnim91 / h_16 is integer division done before rounding, so the badge
                    // number is truncated: 1 999 with 1000 m units gives "1", and 2 003 gives "2".
                    if (distAnim91 - lastLabelDist92 >= h_16) {
                        final String label115 = String.valueOf(Math.round((distAnim91 / h_16)));
                        Bitmap output116 = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
                        Canvas canvas117 = new Canvas(output116);
                        int set118 = Heart.zoneFor(prefs31, bpm99);
                        if (set118 == 1) {
                            paint36.setColor(prefs31.getZone1Color(activity));
                        } else if (set118 == 2) {
                            paint36.setColor(prefs31.getZone2Color(activity));
                        } else if (set118 == 3) {
                            paint36.setColor(prefs31.getZone3Color(activity));
                        } else if (set118 == 4) {
                            paint36.setColor(prefs31.getZone4Color(activity));
                        } else if (set118 == 5) {
                            paint36.setColor(prefs31.getZone5Color(activity));
                        } else {
                            paint36.setColor(prefs31.getHeartZoneColor(activity));
                        }
                        // paint36 is recoloured for each badge, and drawing finishes here on the
                        // worker thread before the bitmap goes to AddMarkerRunnable.
                        canvas117.drawCircle(30, 30, 30, paint36);
                        textPaint37.getTextBounds(label115, 0, label115.length(), rect35);
                        canvas117.drawText(label115, 30 - rect35.exactCenterX(), 30 - rect35.exactCenterY(), textPaint37);

                        String distanceStr119;
                        if (prefs31.getSteps() != 0) {
                            distanceStr119 = Math.round(distAnim91) + " " + activity.getString(R.string.unit_feet);
                        } else {
                            distanceStr119 = Math.round(distAnim91) + " " + activity.getString(R.string.unit_m);
                        }

                        String time4120;
                        if (prefs31.isAbsoluteTime()) {
                            time4120 = activity.getString(R.string.main_export_column_time) + ": " + coord101.formatDate(activity);
                        } else {
                            time4120 = activity.getString(R.string.main_export_column_time) + ": " + AppUtils.formatElapsedTime(activity, coord101.getTime() - workout.getStartTime());
                        }

                        // AddMarkerRunnable builds the badge on the main thread, centred on the
                        // point. lastLabelDist92 takes the actual distance, so the next badge
                        // needs another full unit from here.
                        handler.post(new app.workout.map.AddMarkerRunnable(this, pp100, output116, distanceStr119, time4120));
                        lastLabelDist92 = distAnim91;
                    }
                } else {
                    bpm99 = 0;
                }

                // Every point, with a label or without, extends the bounds and the polyline.
                dBounds33.add(current102);
                mapController.track.addPoint(new GeoPoint(current102.latitude, current102.longitude));
                ++index90;
                prev88 = coord101;
            }

            // Bounds are built once all points are in, and box122 is filled here so the posted
            // task only has to zoom.
            mapController.bounds = dBounds33.build();
            handler.post(new app.workout.map.AddTrackRunnable(this));

            BoundingBox box122 = new BoundingBox();
            WorkoutMapController.fitBoundsOn(mapController, box122, mapController.bounds, 0.12F);
            // Posted last, so the zoom runs after the track and every marker are on the map; the
            // task also sets activity.finished.
            handler.post(new app.workout.map.FitBoundsRunnable(this, box122));

        } else {
            // With fewer than two GPS points, the charts come from intervals built from the
            // workout's track points, and the altitude views are hidden on the main thread.
            List splits123 = SplitRecord.buildIntervals(workout.loadTrackPoints(activity), UserPreferences.getInstance(activity), workout);
            if (distanceChart19 != null)
                WorkoutDetailsActivity.showDistanceChart(activity, workout, distanceChart19, splits123, true);

            if (speedChart20 != null)
                WorkoutDetailsActivity.showSpeedChart(activity, workout, speedChart20, splits123, true);

            double[] ds124 = workout.getExtremes(activity, splits123, workout.getSportType());
            new Handler(Looper.getMainLooper()).post(new app.workout.map.HideChartsRunnable(this, ds124, relativeClimb22, altitudeChart21));
        }
    }
}
