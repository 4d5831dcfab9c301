/*
 * Drives two Google maps: workoutMap on the workout screen, set up by loadMap, and mainMap in a
 * fragment added by attachMapFragment, where drawRoute and addRoutePoint grow a live route. Both
 * maps arrive through asynchronous ready callbacks, so most methods check for null and return, and
 * hasMap and isMainMapReady report readiness. drawTrack and animateWorkoutRoute run WorkoutMapTask
 * and AnimationTask on background threads and give each a main-looper Handler. The markers list is
 * shared with the task classes, which add to it. takeSnapshot zooms out, waits, and puts a
 * snapshot into an ImageView, releasing a latch the caller waits on.
 */
package app.map;

import app.analytics.BackupUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.plugin.AppUtils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.workouts.BaseWorkoutActivity;

import location.ChoiceItem;

import app.lookup14.LatLngPoint;


import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Fields are public because the callback and task classes in this package read and change them
 * directly.
 */
public class MapHelper extends ChoiceItem {
    /**
     * Set in loadMap's onMapReady. Methods acting on the workout map return early while it is
     * null.
     */
    public GoogleMap workoutMap;
    /**
     * Live route on mainMap, created inside drawRoute's posted runnable. hasRoute reports whether
     * it exists, and addRoutePoint needs it.
     */
    public Polyline routePolyline;
    /**
     * Markers on workoutMap from the current replay. MarkerAddTask, StyledMarkerTask and
     * animateWorkoutRoute add to it, and animateWorkoutRoute removes all of them before each new
     * replay.
     */
    public List markers;

    /**
     * Created by attachMapFragment; releaseFragment drops the reference.
     */
    public SupportMapFragment mapFragment;
    /**
     * Map inside mapFragment, set asynchronously; drawRoute, addRoutePoint and clearMap draw on
     * it.
     */
    public GoogleMap mainMap;

    /**
     * Reset by drawRoute and extended by each addRoutePoint, so the live camera fit covers every
     * point drawn since the last drawRoute.
     */
    public LatLngBounds.Builder boundsBuilder;
    /**
     * Extent that bindWorkout zooms to; bindWorkout does nothing while it is null.
     */
    public LatLngBounds routeBounds;
    /**
     * Cycle tile layer now on workoutMap, if any; applyMapType removes it before applying a map
     * type.
     */
    public TileOverlay tileOverlay;

    public MapHelper() {
        this.markers = new ArrayList();
    }

    /**
     * Called from applyMapType's delayed runnable to record the overlay it has just added.
     */
    public static void setTileOverlay(MapHelper helper, TileOverlay overlay) {
        helper.tileOverlay = overlay;
    }

    /**
     * Entry point for BitmapCallback and SnapshotCallback to store a frame's bitmap under its
     * index.
     */
    public static void saveSnapshot(MapHelper helper, Bitmap bitmap, Context context, int i) {
        helper.saveBitmapToCache(bitmap, context, i);
    }

    public static void dispatchBindWorkout(MapHelper helper, BaseWorkoutActivity activity) {
        helper.bindWorkout(activity);
    }

    /**
     * Moves the workout map's camera back over the whole route drawn by drawTrack (as it was
     * before a replay), with padding of 20% of the screen width.
     */
    public void bindWorkout(BaseWorkoutActivity activity) {
        if (this.workoutMap == null || this.routeBounds == null) {
            return;
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Fits the bounds into a full-screen box with padding on each side; e.g. a 1080 px wide
        // screen gives (int)(1080 * 0.20) = 216 px.
        this.workoutMap.animateCamera(CameraUpdateFactory.newLatLngBounds(this.routeBounds, width, height, (int) (width * .20)));
    }

    @Override
    public void addRoutePoint(Context context, LatLngPoint deviceCommand) {
        LatLng latLng = new LatLng(deviceCommand.latitude, deviceCommand.longitude);
        List points = this.routePolyline.getPoints();
        // The extended list is passed back through setPoints to update the drawn line.
        points.add(latLng);
        this.routePolyline.setPoints(points);
        this.boundsBuilder.include(latLng);
        LatLngBounds build = this.boundsBuilder.build();
        int i = context.getResources().getDisplayMetrics().widthPixels;
        // The camera box is screen width by 218 dp tall, with padding of 10% of the width; e.g.
        // 1080 px gives 108 px.
        int dpToPx = AppUtils.dpToPx(context, 218.0f);
        double d = (double) i;
        CameraUpdate newLatLngBounds = CameraUpdateFactory.newLatLngBounds(build, i, dpToPx, (int) (d * 0.1d));
        

        this.mainMap.animateCamera(newLatLngBounds, 400, new GoogleMap.CancelableCallback() {
            public void onCancel() {
            }

            public void onFinish() {
                
            }
        });
    }

    @Override
     public boolean isMainMapReady() {
        return this.mainMap != null;
    }

    @Override
    public void initMapsSdk(Activity activity) {
        // Asks the Maps SDK to initialise with the latest renderer before maps are created.
        MapsInitializer.initialize(activity, MapsInitializer.Renderer.LATEST, new OnMapsSdkInitializedCallback() {
            @Override
            public final void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
                renderer.ordinal();
            }
        });
    }

    @Override
    public Fragment getMapFragment() {
        return this.mapFragment;
    }

    @Override
    public void drawTrack(BaseWorkoutActivity activity, List points, boolean zoomIn) {
        Workout workout = activity.workout;
        if (this.workoutMap == null)
            return;

        Handler handler = new Handler(Looper.getMainLooper());
        // The clear is queued on the same handler that the task gets, so it runs before any
        // runnable the task later posts there, because a Handler runs posts in order.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                MapHelper.this.workoutMap.clear();
            }
        });
        new Thread(new WorkoutMapTask(this, workout, activity, points, zoomIn, handler)).start();
    }

    @Override
    public void releaseFragment() {
        this.mapFragment = null;
    }

    @Override
    public boolean hasRoute() {
        return this.routePolyline != null;
    }

    @Override
    public void removeRoute() {
        Polyline polyline = this.routePolyline;
        if (polyline != null) {
            polyline.remove();
        }
    }

    @Override
    public void animateWorkoutRoute(final BaseWorkoutActivity activity, boolean z, List list, final boolean hide, final Runnable onFinished) {
        if (this.workoutMap == null)
            return;
        // A null list becomes an empty one, so the task never gets null.
        List arrayList = list == null ? new ArrayList(): list;
        if (UserPreferences.getInstance(activity).isMapDisabled()) {
            activity.isAnimating = true;
            return;
        }
        Thread thread = activity.animationThread;
        // While an earlier animation thread is alive the call does nothing, so at most one replay
        // runs per activity.
        if (thread == null || !thread.isAlive()) {
            activity.isAnimating = true;
            // 8 is View.GONE: the play button is hidden for the replay.
            DialogViewHelper.getInstance().setVisibilitySimple(activity.findViewById(R.id.fabGPSButtonPlay), 8);
            // Markers from the previous replay are removed from the map and the shared list is
            // emptied before new ones are added.
            for(Marker marker : (List<Marker>) markers) {
                marker.remove();
            }
            markers.clear();
            activity.animationStep = 0;

            List points = activity.workout.loadGpsPoints(activity);
            // A replay needs at least two GPS points.
            if (points.size() >= 2) {
                int i = (int) activity.workout.getDistance();
                if (!hide) {
                    DialogViewHelper.getInstance().setVisibilitySimple(activity.findViewById(R.id.fabGPSButtonStop), 0);
                }
                // A saved delay from the long-press slowdown in loadMap wins. Otherwise a nonzero
                // current delay is kept, and a zero one becomes 30000 / (points * 3): 500 points
                // give 30000 / 1500 = 20. Above 10000 points, integer division gives 0.
                int i2 = activity.savedDelay;
                if (i2 > 0) {
                    activity.animationDelay = i2;
                } else if (activity.animationDelay == 0) {
                    activity.animationDelay = 30000 / (points.size() * 3);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                final List finalArrayList = arrayList;
                if (z) {
                    Toast.makeText(activity, activity.getString(com.mc.xiaomi1.R.string.workout_map_anim_press_slow_hint), Toast.LENGTH_SHORT).show();
                }

                // Start marker at the first point with z 1001, above the other markers, and its
                // info window open. The task moves it (MarkerUpdateTask) and removes it
                // (RouteClearTask).
                Marker marker = this.workoutMap.addMarker(new MarkerOptions()
                        .position(new LatLng(((GPS) points.get(0)).getLatitude(), ((GPS) points.get(0)).getLongitude()))
                        .zIndex(1001.0f)
                        .title(""));
                marker.showInfoWindow();
                markers.add(marker);
                activity.animationThread = new Thread(
                        new AnimationTask(this, activity, points, i, finalArrayList, handler, marker, hide, onFinished));
                activity.animationThread.start();
            }
        }
    }

    @Override
    public void takeSnapshot(Activity activity, final CountDownLatch[] countDownLatchArr,
                             final View root, final boolean z){
        countDownLatchArr[0] = new CountDownLatch(1);
        float zoom = 0.0f;
        // Zoom above 10 drops by a third of the excess: zoom 16 gives (16 - 10) / 3 = 2, so the
        // camera goes to 14. Zoom of 10 or less stays as it is.
        if (this.workoutMap.getCameraPosition().zoom > 10.0f) {
            zoom = (this.workoutMap.getCameraPosition().zoom - 10.0f) / 3.0f;
        }
        GoogleMap googleMap = this.workoutMap;
        float f = googleMap.getCameraPosition().zoom - zoom;
        

        googleMap.animateCamera(CameraUpdateFactory.zoomTo(f), new GoogleMap.CancelableCallback() {
            public void onCancel() {
            }

            public void onFinish() {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GoogleMap.SnapshotReadyCallback callback2 = new GoogleMap.SnapshotReadyCallback() {
                            @Override
                            public void onSnapshotReady(Bitmap bitmap) {
                                if (bitmap != null) {
                                    ImageView imageView = root.findViewById(R.id.imageViewMap);
                                    int i = Resources.getSystem().getDisplayMetrics().widthPixels;
                                    // On screens wider than 1080 px the image is fixed at 1080 px
                                    // wide and 160 dp tall.
                                    if (i > 1080) {
                                        imageView.getLayoutParams().height = AppUtils.dpToPx(activity, 160.0f);
                                        imageView.getLayoutParams().width = 1080;
                                        imageView.requestLayout();
                                    }
                                    imageView.setImageBitmap(bitmap);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.invalidate();
                                } else {
                                    // With no bitmap, the GPS section is hidden instead.
                                    root.findViewById(R.id.relativeGPS).setVisibility(View.GONE);
                                }
                                // Counted down in both branches, so the waiting caller is released
                                // with or without a bitmap.
                                countDownLatchArr[0].countDown();
                            }
                        };
                        MapHelper.this.workoutMap.snapshot(callback2);
                    }
                }, z ? 5000 : 3000);
            }
        });
    }


    @Override
    public void loadMap(final BaseWorkoutActivity activity, final Runnable onReady) {
        SupportMapFragment found = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        if (found == null) {
            // The screen's layout holds a plain R.id.map container (the osmdroid map goes into the
            // same one): the Google map fragment is put there first.
            if (activity.findViewById(R.id.map) == null) {
                return;
            }
            found = SupportMapFragment.newInstance();
            // commitNow puts the fragment in place before getMapAsync is called on it.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.map, found).commitNow();
        }
        final SupportMapFragment fragment = found;
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                MapHelper.this.workoutMap = map;
                map.setBuildingsEnabled(false);
                if (!UserPreferences.getInstance(activity).isMapStyleDisabled() && AppUtils.isNightModeResource(activity)) {
                    MapHelper.this.workoutMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.gmap_night_mode));
                }
                // true uses the longer 1000 ms delay if the cycle tile layer is chosen.
                MapHelper.this.applyMapType(activity, true);
                MapHelper.this.workoutMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                    @Override
                    public void onMapLongClick(LatLng latLng) {
                        // A long press doubles the replay delay, e.g. 20 to 40, and stores it in
                        // savedDelay so the next animateWorkoutRoute reuses it. While the delay is
                        // 0 a long press does nothing.
                        int i = activity.animationDelay;
                        if (i > 0) {
                            activity.animationDelay = Math.round(((float) i) * 2.0f);
                            activity.savedDelay = activity.animationDelay;
                            Toast.makeText(activity, activity.getString(R.string.slower), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                onReady.run();
            }
        });
    }


    @Override
    public boolean hasMap() {
        return this.workoutMap != null;
    }


    @Override
    public void attachMapFragment(final Fragment fragment, final Runnable onMapReady) {
        this.mapFragment = SupportMapFragment.newInstance();
        fragment.getChildFragmentManager().beginTransaction()
                .add(R.id.mapWC_container, this.mapFragment)
                .commit();
        final Context context = fragment.getContext();
        if (context != null && this.mapFragment != null) {
            this.mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mainMap = googleMap;
                    mainMap.setBuildingsEnabled(false);

                    if (!UserPreferences.getInstance(context).isMapStyleDisabled() && AppUtils.isNightModeResource(context)) {
                        mainMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.gmap_night_mode));
                    }
                    // Takes the map type straight from preferences; unlike applyMapType, no cycle
                    // tile layer is added here.
                    mainMap.setMapType(UserPreferences.getInstance(context).getMapType());
                    mainMap.getUiSettings().setMapToolbarEnabled(false);
                    if (onMapReady != null) {
                        onMapReady.run();
                    }
                }
            });
        }
    }

    @Override
    public void clearMap() {
        GoogleMap googleMap = this.mainMap;
        if (googleMap != null) {
            googleMap.clear();
        }
    }

    @Override
    public void addFlagMarker(BaseWorkoutActivity activity, GPS gps, long time) {
        GoogleMap googleMap = this.workoutMap;
        if (googleMap != null) {
            googleMap.addMarker(new MarkerOptions().position(new LatLng((double)gps.getLatitude(), (double)gps.getLongitude())).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.marker_flag_red)).title(AppUtils.formatDateTimeRelative(activity, time)).snippet(
                            "Lat: " + AppUtils.formatFixed(gps.getLatitude(), 4) + "\nLng: " + AppUtils.formatFixed(gps.getLongitude(), 4)).zIndex(500.0f).anchor(0.0f, 1.0f));
        }
    }

    @Override
    public void applyMapType(Context context, boolean z) {
        if (this.workoutMap != null) {
            TileOverlay tileOverlay = this.tileOverlay;
            if (tileOverlay != null) {
                tileOverlay.remove();
            }
            this.tileOverlay = null;
            UserPreferences instance = UserPreferences.getInstance(context);
            // Map type id 32 shows the cycle map tiles over an empty base map
            if (instance.getMapTypeId() == 32) {
                new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        MapHelper.this.workoutMap.setMapType(0);
                        // 256 × 256 px tiles whose URLs CycleTileProvider fills in from this
                        // template.
                        MapHelper.CycleTileProvider cycleTileProvider = new MapHelper.CycleTileProvider(256, 256, "http://a.tile.opencyclemap.org/cycle/{z}/{x}/{y}.png");
                        MapHelper.setTileOverlay(MapHelper.this,
                                MapHelper.this.workoutMap.addTileOverlay(new TileOverlayOptions().tileProvider(
                                        cycleTileProvider
                                )));
                    }
                }, z ? 1000 : 100);
                return;
            }
            this.workoutMap.setMapType(instance.getMapType());
        }
    }

    @Override
    public void drawRoute(final Context context, Handler handler, List points) {
        this.boundsBuilder = new LatLngBounds.Builder();
        final PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(ContextCompat.getColor(context, R.color.workoutBg));
        polylineOptions.zIndex(2.0f);
        polylineOptions.width(14.0f);
        polylineOptions.geodesic(true);
        // Green cap at the first point and red at the last; 64 is the reference stroke width used
        // to scale the cap bitmaps.
        polylineOptions.startCap(new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.marker_circle_green), 64.0f));
        polylineOptions.endCap(new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.marker_circle_red), 64.0f));
        Iterator it = points.iterator();
        while (it.hasNext()) {
            GPS gps = (GPS) it.next();
            LatLng latLng = new LatLng((double) gps.getLatitude(), (double) gps.getLongitude());
            polylineOptions.add(latLng);
            this.boundsBuilder.include(latLng);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                routePolyline = MapHelper.this.mainMap.addPolyline(polylineOptions);
                // Info windows show the title bold and centred over the snippet. Returning null
                // from getInfoWindow keeps the default frame around these contents.
                MapHelper.this.mainMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoContents(Marker marker) {
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(1);


                        TextView textV1 = new TextView(context);
                        // -16777216 and -7829368 are the ARGB values of Color.BLACK and
                        // Color.GRAY; 17 is Gravity.CENTER and style 1 is Typeface.BOLD.
                        textV1.setTextColor(-16777216);
                        textV1.setGravity(17);
                        textV1.setTypeface(null, 1);
                        textV1.setText(marker.getTitle());

                        TextView textV2 = new TextView(context);
                        textV2.setTextColor(-7829368);
                        textV2.setText(marker.getSnippet());

                        linearLayout.addView(textV1);
                        linearLayout.addView(textV2);
                        return linearLayout;
                    }

                    @Override
                    public View getInfoWindow(Marker marker) {
                        return null;
                    }
                });
            }
        });
        // The camera fit is only built when there is a point, since LatLngBounds.Builder.build
        // throws on an empty builder.
        if (polylineOptions.getPoints().size() > 0) {
            LatLngBounds build = this.boundsBuilder.build();
            int i = context.getResources().getDisplayMetrics().widthPixels;
            int i2 = context.getResources().getDisplayMetrics().heightPixels;
            double d = (double) i;
            // Full-screen box with 12% padding: 1080 px wide gives (int)(1080 * 0.12) = 129 px.
            // Posted after the polyline runnable, so it runs after the route is added.
            final CameraUpdate newLatLngBounds = CameraUpdateFactory.newLatLngBounds(build, i, i2, (int) (d * 0.12d));
            

            handler.post(new Runnable() {
                @Override
                public final void run() {
                    MapHelper.this.mainMap.animateCamera(newLatLngBounds, 2000, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onFinish() {
                           

                        }
                    });
                }
            });
        }
    }

    @Override
    public void setMapToolbarEnabled(boolean enabled) {
        if (this.workoutMap != null) {
            this.workoutMap.getUiSettings().setMapToolbarEnabled(enabled);
        }
    }

    @Override
    public void setMapType(int i) {
        GoogleMap googleMap = this.workoutMap;
        if (googleMap != null) {
            googleMap.setMapType(i);
        }
    }
    

    /**
     * Fills the {z}, {x} and {y} placeholders: tile x 3, y 5 at zoom 4 ends in /cycle/4/3/5.png. A
     * malformed result returns null, which UrlTileProvider treats as no tile.
     */
    public static class CycleTileProvider extends UrlTileProvider {
        public String urlTemplate;

        public CycleTileProvider(int i, int i2, String str) {
            super(i, i2);
            this.urlTemplate = str;
        }

        @Override
        public URL getTileUrl(int x, int y, int z) {
            try {
                return new URL(this.urlTemplate.replace("{z}", "" + z).replace("{x}", "" + x).replace("{y}", "" + y));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Writes the bitmap as PNG to a cache file named from a fixed prefix plus the index, so each
     * index maps to one file name. PNG is lossless, so the quality 80 is ignored. A null bitmap
     * writes nothing, and I/O errors are only printed.
     */
    public final void saveBitmapToCache(Bitmap bitmap, Context context, int i) {
        if (bitmap != null) {
            try {
                File file = BackupUtils.childFile(context.getCacheDir(), "b76c3587cd3f_" + i);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
