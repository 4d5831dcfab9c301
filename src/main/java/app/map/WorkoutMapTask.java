/*
 * Turns a workout's GPS track into map overlays and starts the chart loading on a separate thread.
 * run() walks the GPS points once, summing distance and building a polyline, a bounds builder and
 * marker options. These include start and end pins, sampled dots colored by heart-rate zone, and
 * numbered badges at each distance step. The finished line and markers are handed to MarkerPoster
 * through the handler. When any point exists, the route bounds are stored on the shared MapHelper
 * and a camera move is posted through CameraPoster.
 */
package app.map;

import app.analytics.SharedPrefs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.workouts.BaseWorkoutActivity;

import app.plugin.AppUtils;
import app.lookup14.LatLngPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Meant to run off the thread that owns the map, because all map changes are posted through the
 * handler rather than applied here.
 */
public class WorkoutMapTask implements Runnable {
    public final MapHelper helper;
    public final Workout workout;
    public final BaseWorkoutActivity activity;
    /**
     * Raw list of Heart samples that may be null; it is only read, through a copy made in run().
     */
    public final List hearts;
    /**
     * When true, no labeled markers and no distance badges are built, leaving only the polyline.
     */
    public final boolean compact;
    public final Handler handler;

    public WorkoutMapTask(MapHelper helper, Workout workout, BaseWorkoutActivity activity, List hearts, boolean compact, Handler handler) {
        this.helper = helper;
        this.workout = workout;
        this.activity = activity;
        this.hearts = hearts;
        this.compact = compact;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<GPS> gpsData = workout.getGpsPoints(activity);

        LineChart layoutDistance = activity.findViewById(R.id.distance_chart);
        LineChart layoutSpeed = activity.findViewById(R.id.speed_chart);
        LineChart layoutAltitude = activity.findViewById(R.id.altitude_chart);
        View containerAltitude = activity.findViewById(R.id.altitude_container);

        // Copies the samples so that the reversal below never reorders the caller's list; with no
        // samples the heart-rate lookup is skipped.
        List listHeart = new ArrayList();
        if (hearts != null) {
            listHeart.addAll(hearts);
            if (AppUtils.isSorted(listHeart, AppUtils.SortOrder.ASC)) {
                Collections.reverse(listHeart);
            }
        }

        // load graphs
        new Thread(new ChartLoader(this, gpsData, layoutDistance, layoutSpeed, containerAltitude, layoutAltitude)).start();

        // load map
        activity.mapLoading = true;

        UserPreferences userPreferences = UserPreferences.getInstance(activity);

        boolean displayAltitude = SharedPrefs.getInstance().getBoolean2(activity, "workoutDetailsShowAltitudeGraphs");

        // Stays true only when gpsData is empty, which lets run() skip
        // LatLngBounds.Builder.build(), since build() throws when no point was included.
        boolean isEmpty = true;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        PolylineOptions line = new PolylineOptions();
        line.color(ContextCompat.getColor(activity, R.color.workoutBg));
        line.zIndex(2.0F);
        line.width(15.0F);
        line.geodesic(true);

        // Running route distance in metres, kept as an int; previousDistance holds the distance at
        // which the last badge was drawn.
        int distance = 0;
        int previousDistance = 0;

        GPS previous = null;

        int index = 0;
        int markerBreak = 0;
        // Sampling spacing for the zone dots: with 450 points, mod is 4, so a dot appears on every
        // fifth point and about 90 dots are drawn. With fewer than 100 points, mod is 0 and every
        // interior point gets a dot.
        int mod = gpsData.size() / 100;
        boolean showMarker;
        LatLng gps;

        // Badge interval in metres: a mile when getSteps() is 1, otherwise a kilometre.
        int steps = userPreferences.getSteps() == 1 ? 1609 : 1000;
        Rect bounds = new Rect();

        Paint paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCircle.setColor(ContextCompat.getColor(activity, R.color.workoutBg));
        paintCircle.setStyle(Paint.Style.FILL);

        Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(Color.WHITE);
        paintText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paintText.setTextSize(40);

        // colored zones circles
        Paint paintCircle2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCircle2.setStyle(Paint.Style.FILL);

        // Six 26×26 px filled circles, one per zone color, are built once and reused as icons for
        // every sampled dot.
        Bitmap bmp1 = Bitmap.createBitmap(13 * 2, 13 * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bmp1);
        paintCircle2.setColor(userPreferences.getZone1Color(activity));
        canvas1.drawCircle(13, 13, 13, paintCircle2);

        Bitmap bmp2 = Bitmap.createBitmap(13 * 2, 13 * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bmp2);
        paintCircle2.setColor(userPreferences.getZone2Color(activity));
        canvas2.drawCircle(13, 13, 13, paintCircle2);

        Bitmap bmp3 = Bitmap.createBitmap(13 * 2, 13 * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas3 = new Canvas(bmp3);
        paintCircle2.setColor(userPreferences.getZone3Color(activity));
        canvas3.drawCircle(13, 13, 13, paintCircle2);

        Bitmap bmp4 = Bitmap.createBitmap(13 * 2, 13 * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas4 = new Canvas(bmp4);
        paintCircle2.setColor(userPreferences.getZone4Color(activity));
        canvas4.drawCircle(13, 13, 13, paintCircle2);

        Bitmap bmp5 = Bitmap.createBitmap(13 * 2, 13 * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas5 = new Canvas(bmp5);
        paintCircle2.setColor(userPreferences.getZone5Color(activity));
        canvas5.drawCircle(13, 13, 13, paintCircle2);

        Bitmap bmp6 = Bitmap.createBitmap(13 * 2, 13 * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas6 = new Canvas(bmp6);
        paintCircle2.setColor(userPreferences.getZone6Color(activity));
        canvas6.drawCircle(13, 13, 13, paintCircle2);

        // Collects every marker built in the loop so that all of them can be posted to the map in
        // one batch.
        List<MarkerOptions> markersOptions = new ArrayList<>();

        // Cursor into listHeart that persists across GPS points, so each nearest-sample search
        // resumes where the previous one stopped.
        int markerHeart = 0;

        // Capitalize the speed label
        String speed = activity.getString(R.string.workout_current_speed);
        // For example, "CURRENT SPEED" becomes "Current speed"; a one-character label is left
        // unchanged.
        if (speed.length() > 1) {
            speed = speed.substring(0, 1).toUpperCase() + speed.substring(1).toLowerCase();
        }

        for (GPS gps1 : gpsData) {
            // Position of gps1 in gpsData, taken before the increment, for the speed lookup.
            int currentIndex = index;
            index++;

            LatLngPoint point = new LatLngPoint(gps1.getLatitude(), gps1.getLongitude());
            gps = new LatLng(point.latitude, point.longitude);
            isEmpty = false;

            if (previous != null) {
                distance += gps1.distanceTo(previous);
            }

            int heartRate = 0;
            if (!userPreferences.isLabelsDisabled() && !compact) {

                String snippet = activity.getString(R.string.settings_miband2_display_distance) + ": " + AppUtils.formatDistance(distance, userPreferences.getSteps(), activity, Locale.getDefault());

                // Speed is only looked up for interior points, never for the first or last point.
                if (currentIndex > 0 && currentIndex < gpsData.size() - 1) {
                    int speedAt = (int) Math.round(GPS.speedAt(gpsData, currentIndex));
                    // Readings outside 1–199 are left out of the snippet; for imperial units, 16
                    // km/h is shown as Math.round(16 / 1.609) = 10 mph.
                    if (speedAt > 0 && speedAt < 200) {
                        if (userPreferences.getSteps() != 0) {
                            snippet += "\n" + speed + ": " + Math.round(speedAt / 1.609) + " " + activity.getString(R.string.unit_mile_h);
                        } else {
                            snippet += "\n" + speed + ": " + speedAt + " " + activity.getString(R.string.unit_km_h);
                        }
                    }
                }

                if (displayAltitude) {
                    if (userPreferences.getSteps() != 0) {
                        // Converts metres to feet, so 100 m is shown as 328 ft.
                        snippet += "\n" + activity.getString(R.string.altitude) + ": " + Math.round(gps1.getAltitude() * 3.281) + " " + activity.getString(R.string.unit_feet);
                    } else {
                        snippet += "\n" + activity.getString(R.string.altitude) + ": " + Math.round(gps1.getAltitude()) + " " + activity.getString(R.string.unit_m);
                    }
                }

                // Display the nearest heart rate if present
                if (listHeart.size() > 1) {
                    long diffMin = Math.abs(gps1.getTime() - ((List<Heart>) listHeart).get(markerHeart).getTimestamp2());
                    long currentDiff;

                    while (markerHeart < listHeart.size()) {
                        currentDiff = Math.abs(gps1.getTime() - ((List<Heart>) listHeart).get(markerHeart).getTimestamp2());
                        if (currentDiff > diffMin) {
                            break;
                        }
                        diffMin = currentDiff;
                        markerHeart++;
                    }
                    markerHeart--;

                    // Keeps the cursor a valid index before it is used for the final gap check.
                    if (markerHeart < 0 || markerHeart >= listHeart.size()) {
                        markerHeart = 0;
                    }

                    currentDiff = Math.abs(gps1.getTime() - ((List<Heart>) listHeart).get(markerHeart).getTimestamp2());
                    // On n'affiche pas si plus de 1 minute d'écart
                    if (currentDiff < 60000) {
                        heartRate = ((List<Heart>) listHeart).get(markerHeart).getBpm();
                        snippet += "\n" + activity.getString(R.string.settings_miband2_display_heartrate) + ": " + heartRate + " " + activity.getString(R.string.heart_bpm);
                    }
                }

                MarkerOptions options = new MarkerOptions().position(gps);

                // The title shows either the wall-clock time or the time elapsed since the workout
                // started.
                if (userPreferences.useAbsoluteTime()) {
                    options.title(activity.getString(R.string.main_export_column_time) + ": " + gps1.formatDate(activity));
                } else {
                    options.title(activity.getString(R.string.main_export_column_time) + ": " + AppUtils.formatDuration(activity, (gps1.getTime() - workout.getStartTime())));
                }

                options.snippet(snippet);

                // If it's the first point or the last point
                if (gpsData.get(0) == gps1) {
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_green)).zIndex(210.0F);
                    showMarker = false;
                } else if (gpsData.get(gpsData.size() - 1) == gps1) {
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_red)).zIndex(210.0F);
                    showMarker = false;
                } else if (markerBreak >= mod) {
                    options.zIndex(200.0F).anchor(0.5F, 0.5F);
                    showMarker = false;

                    int heartRateZone;
                    heartRateZone = Heart.zoneFor(userPreferences, heartRate);
                    if (heartRateZone == 1) {
                        options.icon(BitmapDescriptorFactory.fromBitmap(bmp1));
                    } else if (heartRateZone == 2) {
                        options.icon(BitmapDescriptorFactory.fromBitmap(bmp2));
                    } else if (heartRateZone == 3) {
                        options.icon(BitmapDescriptorFactory.fromBitmap(bmp3));
                    } else if (heartRateZone == 4) {
                        options.icon(BitmapDescriptorFactory.fromBitmap(bmp4));
                    } else if (heartRateZone == 5) {
                        options.icon(BitmapDescriptorFactory.fromBitmap(bmp5));
                    } else {
                        options.icon(BitmapDescriptorFactory.fromBitmap(bmp6));
                    }

                    markerBreak = 0;
                } else {    // skip the marker for this point
                    markerBreak++;
                    showMarker = true;
                }

                if (!showMarker) {
                    markersOptions.add(options);
                }
            }

            // Every point is added to the bounds and the line, even when compact or label settings
            // suppress its marker.
            builder.include(gps);
            line.add(gps);

            // A badge is drawn once the distance since the last badge reaches steps.
            // previousDistance takes the actual distance, so after a jump from 990 to 1030 m the
            // next badge waits for 2030 m.
            if (!userPreferences.isLabelsDisabled() && !compact && (distance - previousDistance) >= steps) {
                previousDistance = distance;
                // Integer division before rounding, so 1999 m with steps 1000 is labeled "1".
                String str = String.valueOf(Math.round(distance / (steps)));
                // A 60×60 px circle in the zone color, with the number centered using the text
                // bounds' exact center.
                Bitmap bm = Bitmap.createBitmap(30 * 2, 30 * 2, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                int heartRateZone;
                heartRateZone = Heart.zoneFor(userPreferences, heartRate);
                if (heartRateZone == 1) {
                    paintCircle.setColor(userPreferences.getZone1Color(activity));
                } else if (heartRateZone == 2) {
                    paintCircle.setColor(userPreferences.getZone2Color(activity));
                } else if (heartRateZone == 3) {
                    paintCircle.setColor(userPreferences.getZone3Color(activity));
                } else if (heartRateZone == 4) {
                    paintCircle.setColor(userPreferences.getZone4Color(activity));
                } else if (heartRateZone == 5) {
                    paintCircle.setColor(userPreferences.getZone5Color(activity));
                } else {
                    paintCircle.setColor(userPreferences.getZone6Color(activity));
                }

                canvas.drawCircle(30, 30, 30, paintCircle);
                paintText.getTextBounds(str, 0, str.length(), bounds);
                canvas.drawText(str, 30 - bounds.exactCenterX(), 30 - bounds.exactCenterY(), paintText);

                // Unlike the point markers, a badge's title carries the distance and its snippet
                // carries the time.
                String m;
                if (userPreferences.getSteps() != 0) {
                    m = Math.round(distance * 3.281) + " " + activity.getString(R.string.unit_feet);
                } else {
                    m = Math.round(distance) + " " + activity.getString(R.string.unit_m);
                }

                String title;
                if (userPreferences.useAbsoluteTime()) {
                    title = activity.getString(R.string.main_export_column_time) + ": " + gps1.formatDate(activity);
                } else {
                    title = activity.getString(R.string.main_export_column_time) + ": " + AppUtils.formatDuration(activity, (gps1.getTime() - workout.getStartTime()));
                }

                // Z-order runs from badges (300) over the start and end pins (210), over the zone
                // dots (200), over the line (2).
                markersOptions.add(new MarkerOptions().position(gps).icon(BitmapDescriptorFactory.fromBitmap(bm)).title(m).snippet(title).zIndex(300.0F).anchor(0.5F, 0.5F));
            }

            previous = gps1;
        }

        // Posted before the empty check, so an empty track still hands an empty line and an empty
        // marker list to the map.
        handler.post(new MarkerPoster(this, line, markersOptions));

        if (isEmpty) {
            return;
        }

        // Stored on the shared helper before the camera move is posted, so that other code holding
        // the helper can reuse the route bounds.
        helper.routeBounds = builder.build();

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;

        // Fits the route to the full screen size with 20% of the width as padding; on a 1080 px
        // wide screen that is 216 px.
        final CameraUpdate movement = CameraUpdateFactory.newLatLngBounds(helper.routeBounds, width, height, (int) (width * .20));
        handler.post(new CameraPoster(this, movement));
    }
}
