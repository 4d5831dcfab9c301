/*
 * Shows a stored workout's GPS track on a full-screen map with the action bar hidden. The workout
 * is found by the id in the intent's "workout" extra, and then the map is loaded. Once the map is
 * ready, a background thread reads the GPS points into trackPoints and draws them. One button
 * closes the screen; another cycles, saves and applies the map type preference.
 */
package com.mc.xiaomi1.ui.workouts;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import common.UiUtils;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;

import java.util.List;

public class WorkoutMapsFullScreenActivity extends BaseWorkoutActivity {
    /**
     * A raw list filled by the loader thread and then passed to drawTrack; it is null until that
     * thread runs.
     */
    public List trackPoints;

    public static List readTrackPoints(WorkoutMapsFullScreenActivity activity) {
        return activity.trackPoints;
    }

    public static void storeTrackPoints(WorkoutMapsFullScreenActivity activity, List points) {
        activity.trackPoints = points;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prepareActivity();

        UiUtils.applySavedLocale(this);
        setContentView(R.layout.activity_workout_maps_full_screen);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }



        final int color = ContextCompat.getColor(this, R.color.toolbarTab);

        AppUtils.setStatusBarColor(getWindow(), color);



        // Marks this screen as not embedded on the base class field before the map is used.
        embeddedMode = false;

        workout = (Workout) UserPreferences.getInstance(getApplicationContext()).findWorkout(getIntent().getStringExtra("workout"));

        // An unknown id shows a no-data toast and closes the screen before any button or map is
        // set up.
        if (workout == null) {
            Toast.makeText(this, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.fabButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        findViewById(R.id.fabMapTypeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycling the map type is refused with a toast until a map exists. Otherwise the
                // preference advances, is saved, its label is shown, and the new type is applied
                // to the map view.
                if (!mapView.hasMap()) {
                    Toast.makeText(WorkoutMapsFullScreenActivity.this, "No map found", Toast.LENGTH_LONG).show();
                    return;
                }
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                userPreferences.cycleMapType();
                userPreferences.save(getApplicationContext());
                Toast.makeText(WorkoutMapsFullScreenActivity.this, userPreferences.getMapTypeLabel(getApplicationContext()), Toast.LENGTH_LONG).show();
                mapView.setMapType(userPreferences.getMapType());
            }
        });


        // Any exception thrown while starting the map load is caught and dropped, leaving the
        // screen open with no track.
        try {
            mapView.loadMap(this, new Runnable() {
                @Override
                public void run() {
                    mapView.setMapToolbarEnabled(true);
                    // The points are read off the UI thread, and the draw call is made from that
                    // same thread with the list just stored.
                    Thread thread = new Thread(new Runnable() {

                        public void run() {
                            storeTrackPoints(WorkoutMapsFullScreenActivity.this, workout.getGpsPoints(getApplicationContext()));
                            mapView.drawTrack(WorkoutMapsFullScreenActivity.this, readTrackPoints(WorkoutMapsFullScreenActivity.this), false);
                        }

                    });

                    thread.start();
                }
            });
        } catch (Exception ex) {

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
