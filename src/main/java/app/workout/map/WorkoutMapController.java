/*
 * Drives osmdroid maps for workout screens: a map opened by loadMap for the workout details page
 * and one embedded by attachMapFragment, held in map and mapView respectively. drawTrack clears
 * the details map on the main thread and hands the drawing to a WorkoutTrackRenderer on a worker
 * thread, which builds the polyline and markers and posts them back through the same handler.
 * animateWorkoutRoute then walks the GPS points on its own thread to move an info marker and can
 * capture screenshots as it goes. drawRoute and addRoutePoint keep a live polyline and bounds on
 * the embedded map, and takeSnapshot renders the details map into an image view.
 */
package app.workout.map;

import app.lookup14.LatLngPoint;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.BackupUtils;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.workouts.BaseWorkoutActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutDetailsActivity;

import org.osmdroid.views.overlay.CopyrightOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.drawing.MapSnapshot;
import org.osmdroid.views.overlay.infowindow.InfoWindow;
import org.osmdroid.config.Configuration;
import org.osmdroid.config.DefaultConfigurationProvider;

import location.ChoiceItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.TilesOverlay;

/**
 * Displays workout details in a map view.
 */
public class WorkoutMapController extends ChoiceItem {
    /**
     * Set only by loadMap's ready callback and null until then. drawTrack, animateWorkoutRoute,
     * captureSnapshot and the renderer's posted tasks all draw on this map.
     */
    public MapView map;
    /**
     * Map of the fragment embedded by attachMapFragment, set in its ready callback; drawRoute,
     * addRoutePoint, clearMap and isMainMapReady work on this one, not on map.
     */
    public MapView mapView;
    /**
     * Fragment created by attachMapFragment; releaseFragment nulls it, and the ready callback
     * checks it so that a callback arriving after release does nothing.
     */
    public OsmMapFragment mapFragment;
    /**
     * Route polyline used by both paths: drawRoute builds it for mapView, and WorkoutTrackRenderer
     * replaces it for map; hasRoute and removeRoute read it.
     */
    public Polyline track;
    /**
     * Running bounds of the points drawRoute added; addRoutePoint extends it, so drawRoute must
     * run before addRoutePoint.
     */
    public DeviceSettings.Stats dBounds;
    /**
     * Markers placed by animateWorkoutRoute, namely the moving info marker and the distance
     * badges; the next animation removes them from the map and clears the list.
     */
    public List markerList = new ArrayList<>();
    /**
     * Bounds of the last track WorkoutTrackRenderer drew, built only after all of its points were
     * added.
     */
    public DeviceSettings bounds;

    /**
     * Static helper that WorkoutTrackRenderer calls; it forwards to fitBounds with the same
     * arguments.
     */
    public static void fitBoundsOn(WorkoutMapController controller, BoundingBox box, DeviceSettings b, float padding) {
        controller.fitBounds(box, b, padding);
    }

    /**
     * Appends one live point to the track on mapView and refits the view to every point so far.
     * Returns without doing anything when no track exists; dBounds must already be set, which
     * drawRoute does when it creates the track.
     */
    @Override
    public void addRoutePoint(Context context, LatLngPoint point) {
        if (track == null) return;
        // setPoints receives a fresh list holding the old points plus the new one, rather than the
        // track's own list being changed in place.
        List snapshot8 = new ArrayList<>(track.getPoints());
        snapshot8.add(new GeoPoint(point.latitude, point.longitude));
        track.setPoints(snapshot8);
        LatLngPoint device9 = new LatLngPoint(point.latitude, point.longitude);
        dBounds.add(device9);
        DeviceSettings built9 = dBounds.build();
        BoundingBox box10 = new BoundingBox();
        fitBounds(box10, built9, 0.12F);
        // Touches mapView directly, unlike drawRoute, which posts its zoom through a handler.
        mapView.zoomToBoundingBox(box10, false);
    }

    /**
     * Reports only on the embedded map; the details map held in map is checked by hasMap.
     */
    @Override
    public boolean isMainMapReady() {
        return mapView != null;
    }

    /**
     * Loads osmdroid's global configuration from the app's default shared preferences and sets the
     * tile user agent to the package name, a slash and the app key. osmdroid reads this
     * configuration when maps are created and when they fetch tiles, so it belongs before the
     * first map is opened.
     */
    @Override
    public void initMapsSdk(Activity activity) {
        Configuration.setConfigurationProvider(new DefaultConfigurationProvider());
        Configuration.getInstance().load(activity, PreferenceManager.getDefaultSharedPreferences(activity));
        Configuration.getInstance().setUserAgentValue(activity.getPackageName() + "/" + AppUtils.getAppKey());
    }

    @Override
    public Fragment getMapFragment() {
        return mapFragment;
    }

    /**
     * Clears the details map and redraws the workout. The clearing task is posted to the main
     * looper before the renderer thread starts, and every later post from the renderer lands on
     * the same queue, so nothing the renderer adds is wiped by this clear. Returns without drawing
     * while loadMap has not produced a map.
     */
    @Override
    public void drawTrack(BaseWorkoutActivity activity, List heartSamples, boolean skipLabels) {
        Workout workout = activity.workout;
        if (map == null) return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removes every overlay, including the track and markers from an earlier draw, and
                // then puts back only the attribution overlay.
                map.getOverlays().clear();
                CopyrightOverlay overlay = new CopyrightOverlay(activity);
                // The attribution text turns white only in night mode and only when labels are not
                // hidden, the same condition loadMap uses to invert the tile colours.
                if (!UserPreferences.getInstance(activity).isLabelsHidden() && AppUtils.isNightModeResource(activity)) {
                    overlay.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }
                if (activity instanceof WorkoutDetailsActivity) {
                    // On the details screen the attribution is offset by 10 px horizontally and 48
                    // dp vertically.
                    overlay.setOffset(10, AppUtils.dpToPx(activity, 48.0F));
                }
                map.getOverlays().add(overlay);
                map.invalidate();
            }
        });
        // Each call starts a new worker thread; the renderer loads the GPS data and builds
        // overlays there and posts each map change through handler.
        new Thread(new WorkoutTrackRenderer(this, workout, activity, heartSamples, skipLabels, handler)).start();
    }

    /**
     * Drops the reference to the embedded fragment; a ready callback that fires afterwards sees
     * null and skips its setup.
     */
    @Override
    public void releaseFragment() {
        mapFragment = null;
    }

    /**
     * True once drawRoute or a renderer has created a track, even if that track was later taken
     * off the map.
     */
    @Override
    public boolean hasRoute() {
        return track != null;
    }

    /**
     * Takes the track off the details map only; the track field is kept, so hasRoute stays true
     * and the same polyline can be added again.
     */
    @Override
    public void removeRoute() {
        if (track != null && map != null && map.getOverlays() != null) {
            map.getOverlays().remove(track);
        }
    }

    /**
     * Replays the workout on the details map: a worker thread walks the GPS points, posts dots,
     * distance badges and a moving info marker to the main thread, and sleeps animationDelay ms
     * per point. isInitial6 only adds a hint toast, isCancelled11 turns on screenshot capture into
     * the cache directory, and onOpened12 runs on the main thread after the last point. Only one
     * animation runs per activity at a time; a call made while animationThread is alive does
     * nothing.
     */
    @Override
    public void animateWorkoutRoute(BaseWorkoutActivity activity7, boolean isInitial6, List heartList10, boolean isCancelled11, Runnable onOpened12) {
        if (map == null) return;
        // A null heart list is treated as empty, which leaves every heart rate at 0 and adds no
        // heart line to the snippets.
        final List hearts = heartList10 == null ? new ArrayList() : heartList10;
        // With tracking disabled the activity is still flagged as animating, but nothing is drawn
        // and no thread starts.
        if (UserPreferences.getInstance(activity7).isTrackingDisabled()) {
            activity7.isAnimating = true;
            return;
        }
        if (activity7.animationThread != null && activity7.animationThread.isAlive()) {
            return;
        }
        activity7.isAnimating = true;
        // Hides the play button and removes the markers of a previous run before anything new is
        // drawn.
        DialogViewHelper.getInstance().setVisibilitySimple(activity7.findViewById(R.id.fabGPSButtonPlay), View.GONE);
        for (Marker marker14 : (List<Marker>) markerList) {
            marker14.remove(map);
        }
        markerList.clear();

        // animationStep holds the distance at which the moving marker was last updated, and it
        // restarts from 0 for each run.
        activity7.animationStep = 0;
        List<GPS> gps15 = activity7.workout.getGpsPoints(activity7);
        // With fewer than two points there is nothing to animate, so the method returns before the
        // stop button is shown.
        if (gps15.size() < 2) {
            return;
        }
        // Total workout distance truncated to an int; it sets the screenshot spacing used by the
        // worker thread.
        int dist16 = (int) activity7.workout.getDistance();
        DialogViewHelper.getInstance().setVisibilitySimple(activity7.findViewById(R.id.fabGPSButtonStop), View.VISIBLE);
        // A saved delay takes precedence. Otherwise a delay of 0 is replaced by 30000 / (3 ×
        // points), about 10 s for the whole run: 500 points give 30000 / 1500 = 20 ms each, 10 000
        // ms in all. Integer division makes this 0 above 10 000 points, and a zero delay turns off
        // both the sleep and the moving-marker updates.
        if (activity7.savedDelay > 0) {
            activity7.animationDelay = activity7.savedDelay;
        } else if (activity7.animationDelay == 0) {
            activity7.animationDelay = 30000 / (gps15.size() * 3);
        }

        Handler handler17 = new Handler(Looper.getMainLooper());
        if (isInitial6)
            Toast.makeText(activity7, activity7.getString(R.string.workout_map_anim_press_slow_hint), Toast.LENGTH_SHORT).show();

        // The moving marker starts on the first point with an empty title and an open info window;
        // it goes into markerList so the next run removes it.
        final Marker current18 = new Marker(map);
        current18.setPosition(new GeoPoint(gps15.get(0).getLatitude(), gps15.get(0).getLongitude()));
        current18.setTitle("");
        map.getOverlays().add(current18);

        current18.showInfoWindow();
        markerList.add(current18);

        // Runs on the animation thread; every change to the map or to a marker already on it is
        // posted through handler17 to the main thread.
        activity7.animationThread = new Thread(new SafeRunnable() {
            @Override
            public void execute() {
                UserPreferences prefs19 = UserPreferences.getInstance(activity7);
                // Distance badges come every 1609 m when getSteps() is 1 and every 1000 m
                // otherwise, so badge n marks roughly n miles or n kilometres.
                int s_220 = prefs19.getSteps() == 1 ? 1609 : 1000;
                Rect rect21 = new Rect();
                Paint paint22 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint22.setColor(ContextCompat.getColor(activity7, R.color.workoutBg));
                paint22.setStyle(Paint.Style.FILL);
                Paint textPaint23 = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint23.setColor(Color.WHITE);
                textPaint23.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                textPaint23.setTextSize(40.0f);
                Paint barPaint24 = new Paint(Paint.ANTI_ALIAS_FLAG);
                barPaint24.setStyle(Paint.Style.FILL);

                // Six 26 × 26 px filled circles, one for each heart-rate zone 1 to 5 and one in
                // the heart-zone colour for any other zone value, drawn once and shared by every
                // dot marker.
                Bitmap bitmap25 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
                Canvas canvas26 = new Canvas(bitmap25);
                barPaint24.setColor(prefs19.getZone1Color(activity7));
                canvas26.drawCircle(13.0f, 13.0f, 13, barPaint24);

                Bitmap bitmap36 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
                Canvas canvas37 = new Canvas(bitmap36);
                barPaint24.setColor(prefs19.getZone2Color(activity7));
                canvas37.drawCircle(13.0f, 13.0f, 13, barPaint24);

                Bitmap bitmap27 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
                Canvas canvas28 = new Canvas(bitmap27);
                barPaint24.setColor(prefs19.getZone3Color(activity7));
                canvas28.drawCircle(13.0f, 13.0f, 13, barPaint24);

                Bitmap bitmap45 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
                Canvas canvas46 = new Canvas(bitmap45);
                barPaint24.setColor(prefs19.getZone4Color(activity7));
                canvas46.drawCircle(13.0f, 13.0f, 13, barPaint24);

                Bitmap bitmap54 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
                Canvas canvas55 = new Canvas(bitmap54);
                barPaint24.setColor(prefs19.getZone5Color(activity7));
                canvas55.drawCircle(13.0f, 13.0f, 13, barPaint24);

                Bitmap bitmap63 = Bitmap.createBitmap(26, 26, Bitmap.Config.ARGB_8888);
                Canvas canvas64 = new Canvas(bitmap63);
                barPaint24.setColor(prefs19.getHeartZoneColor(activity7));
                canvas64.drawCircle(13.0f, 13.0f, 13, barPaint24);

                // Capitalises only the first letter and lowercases the rest, so "SPEED" becomes
                // "Speed"; a one-letter string is kept as it is.
                String string = activity7.getString(R.string.workout_current_speed);
                if (string.length() > 1) {
                    string = string.substring(0, 1).toUpperCase() + string.substring(1).toLowerCase();
                }
                String fSpeed = string;
                int size29 = gps15.size();
                // Screenshot spacing is total distance / 50, about 50 captures per run; a distance
                // of 10 000 gives one every 200. Below 50 it is 0, and every point is captured.
                final int imageInterval30 = dist16 / 50;
                View workoutDetailsRoot32 = activity7.findViewById(R.id.workoutDetailsRoot);
                // Dot thinning: with k = points / 100, one interior point in k + 1 gets a dot. For
                // 250 points k = 2, and the counter runs 0, 1, 2 over points 1 to 3, so points 3,
                // 6, 9 and so on are drawn; below 100 points every interior point is drawn.
                int mapKeepers33 = gps15.size() / 100;
                int heartIndex1 = 0;
                int i2 = 0;
                int distAnim35 = 0;
                int currentBgCircle36 = 0;
                int lastLabelDist38 = 0;
                int lastImageDist39 = 0;
                int imageIndex40 = 0;

                GPS previousCoord41 = null;
                for (GPS coord42 : gps15) {
                    // An early return here also skips the closing task, which swaps the buttons
                    // and runs onOpened12.
                    if (activity7.isDestroyed() || Thread.interrupted())
                        return;
                    LatLngPoint pp46 = new LatLngPoint(coord42.getLatitude(), coord42.getLongitude());
                    LatLngPoint current47 = new LatLngPoint(pp46.latitude, pp46.longitude);
                    if (previousCoord41 != null) {
                        // distAnim35 is the running distance from the first point, summed over
                        // each pair of consecutive points.
                        distAnim35 += coord42.distanceTo(previousCoord41);
                    }
                    String info48 = activity7.getString(R.string.settings_miband2_display_distance) + ": " +
                            AppUtils.formatDistanceValue(distAnim35, prefs19.getSteps(), activity7, Locale.getDefault());
                    // Speed appears only for interior points, and only when it rounds to 1 to 199.
                    // With getSteps() nonzero it is divided by 1.609, so 16 becomes 9.94 and shows
                    // as 10 with the miles-per-hour unit.
                    if (i2 > 0 && i2 < size29 - 1) {
                        int speed49 = (int) Math.round(GPS.speedAt(gps15, i2));
                        if (speed49 > 0 && speed49 < 200) {
                            if (prefs19.getSteps() != 0) {
                                double f50 = (speed49 / 1.609);
                                info48 = info48 + "\n" + fSpeed + ": " + Math.round(f50) + " " + activity7.getString(R.string.unit_mile_h);
                            } else {
                                info48 = info48 + "\n" + fSpeed + ": " + speed49 + " " + activity7.getString(R.string.unit_km_h);
                            }
                        }
                    }
                    // The altitude line appears only when activity7.showAltitude is set. Feet are
                    // metres times 3.281, so 100 becomes 328.
                    if (activity7.showAltitude) {
                        if (prefs19.getSteps() != 0) {
                            info48 = info48 + "\n" + activity7.getString(R.string.altitude) + ": " + Math.round(coord42.getAltitude() * 3.281) + " " + activity7.getString(R.string.unit_feet);
                        } else {
                            info48 = info48 + "\n" + activity7.getString(R.string.altitude) + ": " + Math.round(coord42.getAltitude()) + " " + activity7.getString(R.string.unit_m);
                        }
                    }
                    int heartRate56;
                    // heartIndex1 carries over between points, so each scan resumes from the last
                    // match and never moves back. With time differences 50, 30, 10, 40 it stops at
                    // the 40 and steps back to the sample at 10; a scan that runs past the end
                    // settles on the last sample.
                    if (hearts.size() > 1) {
                        // advance to the heart sample closest in time to this point
                        long diff52 = Math.abs(coord42.getTime() - ((Heart) hearts.get(heartIndex1)).getTimestamp2());
                        while (heartIndex1 < hearts.size()) {
                            long nextDiff = Math.abs(coord42.getTime() - ((Heart) hearts.get(heartIndex1)).getTimestamp2());
                            if (nextDiff > diff52) {
                                break;
                            }
                            ++heartIndex1;
                            diff52 = nextDiff;
                        }
                        --heartIndex1;
                        // Range guard for the reads below; the first comparison always passes, so
                        // the index ends no lower than where the scan started.
                        if (heartIndex1 < 0 || heartIndex1 >= hearts.size()) {
                            heartIndex1 = 0;
                        }
                        // A sample counts only within 60 000 ms, one minute, of the point;
                        // otherwise the heart rate is 0 and no heart line is added.
                        if (Math.abs(coord42.getTime() - ((Heart) hearts.get(heartIndex1)).getTimestamp2()) < 60000) {
                            heartRate56 = ((Heart) hearts.get(heartIndex1)).getBpm();
                            info48 = info48 + "\n" + activity7.getString(R.string.settings_miband2_display_heartrate) + ": " + heartRate56 + " " + activity7.getString(R.string.heart_bpm);
                        } else {
                            heartRate56 = 0;
                        }
                    } else {
                        heartRate56 = 0;
                    }

                    String timeStr57;
                    // The title shows clock time when absolute time is on and elapsed time since
                    // the workout start otherwise.
                    if (prefs19.isAbsoluteTime()) {
                        timeStr57 = activity7.getString(R.string.main_export_column_time) + ": " + coord42.formatDate(activity7);
                    } else {
                        timeStr57 = activity7.getString(R.string.main_export_column_time) + ": " +
                                AppUtils.formatElapsedTime(activity7, coord42.getTime() - activity7.workout.getStartTime());
                    }
                    final Marker m58 = new Marker(map);
                    m58.setPosition(new GeoPoint(pp46.latitude, pp46.longitude));
                    m58.setTitle(timeStr57);
                    m58.setSnippet(info48);
                    boolean skip59 = false;
                    // Start and end are found by object identity: the first point gets the green
                    // pin and the last the red one, and both are always posted. Interior points
                    // get a zone dot only when the thinning counter allows.
                    if (gps15.get(0) == coord42) {
                        m58.setIcon(ContextCompat.getDrawable(activity7, R.drawable.marker_green));
                    } else if (gps15.get(size29 - 1) == coord42) {
                        m58.setIcon(ContextCompat.getDrawable(activity7, R.drawable.marker_red));
                    } else {
                        if (currentBgCircle36 >= mapKeepers33) {
                            m58.setAnchor(0.5F, 0.5F);
                            final int currentHr62 = heartRate56;
                            // zoneFor maps the bpm to a zone; values 1 to 5 pick that zone's
                            // circle and any other value picks the heart-zone circle.
                            int set63 = Heart.zoneFor(prefs19, currentHr62);
                            if (set63 == 1) {
                                m58.setIcon(new BitmapDrawable(activity7.getResources(), bitmap25));
                            } else if (set63 == 2) {
                                m58.setIcon(new BitmapDrawable(activity7.getResources(), bitmap36));
                            } else if (set63 == 3) {
                                m58.setIcon(new BitmapDrawable(activity7.getResources(), bitmap27));
                            } else if (set63 == 4) {
                                m58.setIcon(new BitmapDrawable(activity7.getResources(), bitmap45));
                            } else if (set63 == 5) {
                                m58.setIcon(new BitmapDrawable(activity7.getResources(), bitmap54));
                            } else {
                                m58.setIcon(new BitmapDrawable(activity7.getResources(), bitmap63));
                            }
                            currentBgCircle36 = 0;
                            skip59 = false;
                        } else {
                            ++currentBgCircle36;
                            skip59 = true;
                        }
                    }

                    if (!skip59) {
                        handler17.post(new Runnable() {
                            @Override
                            public void run() {
                                map.getOverlays().add(m58);
                            }
                        });
                    }
                    // A badge is drawn once at least one full unit has passed since the last
                    // badge, and its number is the rounded distance / unit. At 2 003 m with 1000 m
                    // units it reads "2"; since lastLabelDist38 takes the actual distance, the
                    // next badge needs 3 003 m.
                    if (distAnim35 - lastLabelDist38 >= s_220) {
                        final String label65 = String.valueOf(Math.round(distAnim35 * 1.0 / s_220));
                        // A 60 × 60 px circle in the current zone colour, with the number centred
                        // by subtracting the text bounds' exactCenterX and exactCenterY from 30,
                        // 30; paint22 is reused, so its colour is set again for every badge.
                        Bitmap output66 = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
                        Canvas canvas67 = new Canvas(output66);
                        int set68 = Heart.zoneFor(prefs19, heartRate56);
                        if (set68 == 1) {
                            paint22.setColor(prefs19.getZone1Color(activity7));
                        } else if (set68 == 2) {
                            paint22.setColor(prefs19.getZone2Color(activity7));
                        } else if (set68 == 3) {
                            paint22.setColor(prefs19.getZone3Color(activity7));
                        } else if (set68 == 4) {
                            paint22.setColor(prefs19.getZone4Color(activity7));
                        } else if (set68 == 5) {
                            paint22.setColor(prefs19.getZone5Color(activity7));
                        } else {
                            paint22.setColor(prefs19.getHeartZoneColor(activity7));
                        }
                        canvas67.drawCircle(30, 30, 30, paint22);
                        textPaint23.getTextBounds(label65, 0, label65.length(), rect21);
                        canvas67.drawText(label65, 30 - rect21.exactCenterX(), 30 - rect21.exactCenterY(), textPaint23);

                        String distanceStr69 = (prefs19.getSteps() != 0) ? (Math.round(distAnim35) + " " + activity7.getString(R.string.unit_feet)) : (Math.round(distAnim35) + " " + activity7.getString(R.string.unit_m));
                        String time470;
                        if (prefs19.isAbsoluteTime()) {
                            time470 = activity7.getString(R.string.main_export_column_time) + ": " + coord42.formatDate(activity7);
                        } else {
                            time470 = activity7.getString(R.string.main_export_column_time) + ": " +
                                    AppUtils.formatElapsedTime(activity7, coord42.getTime() - activity7.workout.getStartTime());
                        }
                        final GPS gps71 = coord42;
                        // The badge marker is created and added on the main thread and recorded in
                        // markerList, so the next run removes it.
                        handler17.post(new Runnable() {
                            @Override
                            public void run() {
                                Marker mm = new Marker(map);
                                mm.setPosition(new GeoPoint(gps71.getLatitude(), gps71.getLongitude()));
                                mm.setIcon(new BitmapDrawable(activity7.getResources(), output66));
                                mm.setTitle(distanceStr69);
                                mm.setSnippet(time470);
                                mm.setAnchor(0.5F, 0.5F);
                                map.getOverlays().add(mm);
                                markerList.add(mm);
                            }
                        }

                        );
                        lastLabelDist38 = distAnim35;
                    }
                    i2++;
                    // The moving marker follows only every 50 units of distance, and only while a
                    // delay is set: points at 0, 30, 60 and 110 update it at 60 and at 110.
                    if (activity7.animationDelay > 0 && distAnim35 - activity7.animationStep >= 50) {
                        activity7.animationStep = distAnim35;
                        final String ftitle77 = timeStr57;
                        final String fsnippet78 = info48;
                        final LatLngPoint fpp79 = pp46;
                        handler17.post(new Runnable() {
                            @Override
                            public void run() {
                                current18.setTitle(ftitle77);
                                current18.setSnippet(fsnippet78);
                                current18.setPosition(new GeoPoint(fpp79.latitude, fpp79.longitude));
                                current18.showInfoWindow();
                            }
                        });
                    }
                    // Pauses animationDelay ms per point, which sets the replay speed.
                    if (activity7.animationDelay > 0) {
                        try {
                            Thread.sleep(activity7.animationDelay);
                        } catch (InterruptedException e2) {
                        }
                    }

                    // When set, the window is captured and saved about every imageInterval30 of
                    // distance, and also where i2 equals size29 - 1. Because i2 has already been
                    // incremented, that is the second-to-last point. The worker then waits up to 2
                    // s for the capture callback, which keeps the screenshots in step with the
                    // animation.
                    if (isCancelled11) {
                        CountDownLatch latch67;
                        if (distAnim35 - lastImageDist39 < imageInterval30 && i2 != size29 - 1) {
                            latch67 = null;
                        } else {
                            latch67 = new CountDownLatch(1);
                            final int imageIndex = imageIndex40;
                            imageIndex40 = imageIndex + 1;
                            final CountDownLatch captureLatch = latch67;
                            AppUtils.captureWindowBitmap(activity7.getWindow(), workoutDetailsRoot32, new ValueCallback() {
                                @Override
                                public void accept(Object o) {
                                    Bitmap bitmap = (Bitmap) o;
                                    if (bitmap != null) {
                                        try {
                                            // File names are a fixed prefix plus a running index
                                            // 0, 1, 2 and so on; for PNG the quality value 80 is
                                            // ignored.
                                            File file80 = BackupUtils.childFile(activity7.getCacheDir(), "b76c3587cd3f_" + imageIndex);
                                            final FileOutputStream stream81 = new FileOutputStream(file80);
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream81);
                                            stream81.flush();
                                            stream81.close();
                                        } catch (Exception ex83) {
                                            ex83.printStackTrace();
                                        }
                                    }
                                    // Counts down even when the bitmap is null or saving failed,
                                    // so the waiting worker is released either way.
                                    if (captureLatch.getCount() > 0L) {
                                        captureLatch.countDown();
                                    }
                                }
                            });
                            lastImageDist39 = distAnim35;
                        }
                        if (latch67 != null) {
                            try {
                                latch67.await(2L, TimeUnit.SECONDS);
                            } catch (InterruptedException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    previousCoord41 = coord42;
                }

                // After the last point: closes the info windows, shows play instead of stop and
                // runs onOpened12, all on the main thread.
                handler17.post(new Runnable() {
                    @Override
                    public void run() {
                        InfoWindow.closeAllInfoWindowsOn(map);
                        DialogViewHelper.getInstance().setVisibilitySimple(activity7.findViewById(R.id.fabGPSButtonStop), View.GONE);
                        DialogViewHelper.getInstance().setVisibilitySimple(activity7.findViewById(R.id.fabGPSButtonPlay), View.VISIBLE);
                        if (onOpened12 != null) {
                            onOpened12.run();
                        }
                    }
                });
            }
        }

        );

        activity7.animationThread.start();
    }

    /**
     * Renders the details map into imageViewMap and signals completion through a new latch in
     * snapLatch[0], which the caller can wait on. The map is zoomed out a little first, and the
     * capture waits 5 s if mapNeedsMoreTime and 3 s otherwise, giving tiles time to load at the
     * new zoom. map must already exist.
     */
    @Override
    public void takeSnapshot(Activity activity, CountDownLatch[] snapLatch, View workoutDetailsRoot, boolean mapNeedsMoreTime) {
        // The latch is created before anything else so the caller holds a valid one, and every
        // callback path counts it down.
        snapLatch[0] = new CountDownLatch(1);

        double zoom3 = map.getZoomLevelDouble();
        float flatZoom4 = 0;
        // Above zoom 10 the level drops by a third of the excess: 16 becomes 16 - 2 = 14 and 13
        // becomes 12; at 10 or below it is unchanged.
        if (zoom3 > 10) {
            flatZoom4 = (float) ((zoom3 - 10) / 3);
        }

        map.getController().setZoom(zoom3 - flatZoom4);
        Handler handler5 = new Handler(Looper.getMainLooper());
        handler5.postDelayed(new Runnable() {
            @Override
            public void run() {
                MapSnapshot snapshot6 = new MapSnapshot(new MapSnapshot.MapSnapshotable() {
                    @Override
                    public void callback(MapSnapshot capture) {
                        if (capture != null) {
                            Bitmap bitmap7 = capture.getBitmap();
                            if (bitmap7 != null) {
                                ImageView mapView8 = workoutDetailsRoot.findViewById(R.id.imageViewMap);

                                int w9 = Resources.getSystem().getDisplayMetrics().widthPixels;
                                // On displays wider than 1080 px the image view is fixed at 1080
                                // px wide and 160 dp high.
                                if (w9 > 1080) {
                                    mapView8.getLayoutParams().height = AppUtils.dpToPx(activity, 160.0F);
                                    mapView8.getLayoutParams().width = 1080;
                                    mapView8.requestLayout();
                                }

                                mapView8.setImageBitmap(bitmap7);
                                mapView8.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                mapView8.invalidate();
                            } else {
                                // Without a bitmap the GPS section is hidden rather than left
                                // showing an empty image.
                                workoutDetailsRoot.findViewById(R.id.relativeGPS).setVisibility(View.GONE);
                            }
                        } else {
                            workoutDetailsRoot.findViewById(R.id.relativeGPS).setVisibility(View.GONE);
                        }
                        snapLatch[0].countDown();
                    }
                }

                        , 0, map);
                snapshot6.run();
            }
        }

                , mapNeedsMoreTime ? 5000 : 3000);
    }

    /**
     * Opens a new map fragment in the R.id.map container and puts it on the back stack. When the
     * fragment is ready, map is set, the tiles are colour-inverted in night mode unless labels are
     * hidden, and onOpened3 runs. Until then hasMap is false and the drawing methods return early.
     */
    @Override
    public void loadMap(BaseWorkoutActivity activity, Runnable onOpened3) {
        final OsmMapFragment map4 = OsmMapFragment.newInstance();
        map4.setReadyCallback(new BaseException2() {
            @Override
            public void onReady() {
                map = map4.getMap();
                if (!UserPreferences.getInstance(activity).isLabelsHidden()) {
                    if (AppUtils.isNightModeResource(activity)) {
                        map4.getMap().getOverlayManager().getTilesOverlay().setColorFilter(TilesOverlay.INVERT_COLORS);
                    }
                }
                onOpened3.run();
            }
        }

        );

        FragmentTransaction t5 = activity.getSupportFragmentManager().beginTransaction();
        t5.replace(R.id.map, map4);
        t5.addToBackStack(null);
        t5.commit();
    }

    /**
     * True once loadMap's ready callback has run.
     */
    @Override
    public boolean hasMap() {
        return map != null;
    }

    /**
     * Embeds a map fragment in the given fragment's mapWC_container and does nothing if that
     * fragment has no context. When ready, the zoom buttons are hidden, pinch zoom is enabled,
     * mapView is set and onOpened3 runs if given; the mapFragment check skips all of this after
     * releaseFragment.
     */
    @Override
    public void attachMapFragment(Fragment fragment, Runnable onOpened3) {
        final Context context = fragment.getContext();
        if (context == null) return;
        mapFragment = OsmMapFragment.newInstance();
        mapFragment.setReadyCallback(new BaseException2() {
            @Override
            public void onReady() {
                if (mapFragment != null) {
                    if (!UserPreferences.getInstance(context).isLabelsHidden()) {
                        if (AppUtils.isNightModeResource(context)) {
                            mapFragment.getMap().getOverlayManager().getTilesOverlay().setColorFilter(TilesOverlay.INVERT_COLORS);
                        }
                    }
                    mapFragment.getMap().getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);
                    mapFragment.getMap().setMultiTouchControls(true);
                    mapView = mapFragment.getMap();
                    if( onOpened3 != null )
                        onOpened3.run();
                }
            }
        }

        );
        fragment.getChildFragmentManager().beginTransaction().add(R.id.mapWC_container, mapFragment).commit();
    }

    @Override
    public void applyMapType(Context context, boolean visible) {
    }

    /**
     * Removes every overlay from mapView, including the track, but keeps the track and dBounds
     * fields, so hasRoute stays true.
     */
    @Override
    public void clearMap() {
        if (mapView != null && mapView.getOverlays() != null) {
            mapView.getOverlays().clear();
        }
    }

    /**
     * Builds a fresh track and bounds from points, which must be GPS objects, on the caller's
     * thread, replacing earlier ones so addRoutePoint continues from these. Adding the track and
     * zooming are posted through the given handler. The zoom is skipped for an empty list, so
     * bounds are only built from at least one point, and the add is skipped if mapView is still
     * null when it runs.
     */
    @Override
    public void drawRoute(Context context, Handler handler, List points) {
        dBounds = new DeviceSettings.Stats();
        track = new Polyline();
        track.getPaint().setColor(ContextCompat.getColor(context, R.color.workoutBg));
        track.getPaint().setStrokeWidth(14);
        for (Object obj : points) {
            GPS coord16 = (GPS) obj;
            final LatLngPoint dp16 = new LatLngPoint(coord16.getLatitude(), coord16.getLongitude());
            track.addPoint(new GeoPoint(coord16.getLatitude(), coord16.getLongitude()));
            dBounds.add(dp16);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapView == null) return;
                mapView.getOverlayManager().add(track);
            }
        });
        if (track.getActualPoints().size() > 0) {
            DeviceSettings built16 = dBounds.build();
            final BoundingBox box16 = new BoundingBox();
            fitBounds(box16, built16, 0.12F);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mapView.zoomToBoundingBox(box16, false);
                }
            });
        }
    }

    @Override
    public void addFlagMarker(BaseWorkoutActivity activity, GPS gps, long intervalMs) {
    }

    /**
     * Shows the zoom buttons, fading out after use, when enabled, and hides them otherwise; does
     * nothing before loadMap's map exists.
     */
    @Override
    public void setMapToolbarEnabled(boolean enabled) {
        if (map != null)
            map.getZoomController().setVisibility(enabled ? CustomZoomButtonsController.Visibility.SHOW_AND_FADEOUT : CustomZoomButtonsController.Visibility.NEVER);
    }

    @Override
    public void setMapType(int mapType) {
    }

    /**
     * Fills box with b's extent widened by about 0.002 degrees on every side, passed as north,
     * east, south, west. For example, min 45.50, 9.10 and max 45.60, 9.30 give north 45.602, east
     * 9.302, south 45.498 and west 9.098.
     */
    public final void fitBounds(BoundingBox box, DeviceSettings b, final float padding) {
        final double padLat = 0.002F;
        final double padLon = 0.002F;
        box.set(b.max.latitude + padLat, b.max.longitude + padLon, b.min.latitude - padLat, b.min.longitude - padLon);
    }
}
