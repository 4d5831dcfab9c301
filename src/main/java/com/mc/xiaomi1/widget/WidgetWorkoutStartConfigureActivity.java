/*
 * Configuration screen shown when a workout-start widget is placed. It lists the sorted sport
 * types and binds the tapped one to the widget id. The result is set to canceled first, and the id
 * is read from the launching intent. A tap goes through selectWorkout to saveWorkoutWidget, which
 * stores the type, starts the widget's async update and returns RESULT_OK with the id before
 * finishing.
 */
package com.mc.xiaomi1.widget;

import android.appwidget.AppWidgetManager;
import app.plugin.AppUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutTypeRef;


import java.util.List;

public class WidgetWorkoutStartConfigureActivity extends InsetsBaseActivity {
    /**
     * Stays INVALID_APPWIDGET_ID unless the launch extras carry an id. If it does, onCreate
     * finishes right away.
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first so that backing out, the cancel button or a missing id all report
        // cancellation. The host then discards the new widget.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.activity_widget_workoutstart_configure);

        // Makes the window fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final ListView listView = (ListView) findViewById(R.id.list);

        // Uses the application context, so the list does not hold this activity.
        List<WorkoutTypeRef> workouts = Workout.getSortedSportTypes(getApplicationContext());

        WorkoutTypeAdapter workoutTiles = new WorkoutTypeAdapter(WidgetWorkoutStartConfigureActivity.this, workouts);

        listView.setAdapter(workoutTiles);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final WorkoutTypeRef value = (WorkoutTypeRef) listView.getItemAtPosition(position);
                selectWorkout(WidgetWorkoutStartConfigureActivity.this, getApplicationContext(), value);
            }
        });

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Without a widget id there is nothing to configure. The activity closes, and the
        // listeners set above never fire.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }

    /**
     * Adapter over a raw List of WorkoutTypeRef. getItem casts each element, and onClick does
     * nothing.
     */
    public class WorkoutTypeAdapter extends ArrayAdapter implements View.OnClickListener {
        public List workouts;
        public Context context;

        public WorkoutTypeAdapter(Context context, List workouts) {
            super(context, R.layout.list_row_workout_type, workouts);

            this.workouts = workouts;
            this.context = context;
        }

        @Override
        public WorkoutTypeRef getItem(int position) {
            return (WorkoutTypeRef) workouts.get(position);
        }

        @Override
        public int getCount() {
            return workouts.size();
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Inflates a row only when the list offers no recycled view to reuse. A null item
            // leaves the row as it was.
            if (view == null) {
                LayoutInflater inflater = AppUtils.getLayoutInflater(getContext());
                view = inflater.inflate(R.layout.list_row_workout_type, parent, false);
            }
            WorkoutTypeRef workout = (WorkoutTypeRef) getItem(position);

            if (workout != null) {
                AppCompatImageView imageViewIcon = (AppCompatImageView) view.findViewById(R.id.imageViewIcon);
                TextView mainTextView = (TextView) view.findViewById(R.id.workoutTypeRowMain);

                // Glide loads the resource returned by getLabelResId into the icon, which is then
                // tinted with drawableTintColor.
                Glide.with(context)
                        .load(workout.getLabelResId(context))
                        .into(imageViewIcon);
                imageViewIcon.setColorFilter(ContextCompat.getColor(context, R.color.drawableTintColor));

                mainTextView.setText(workout.getLabel(context));
            }
            return view;
        }
    }

    /**
     * Saves the type before starting the async widget update. The result intent carries the widget
     * id back to the host, as the app widget configuration contract requires for RESULT_OK.
     */
    public final void saveWorkoutWidget(Context context, WorkoutTypeRef value) {
        WorkoutStartWidget.saveWorkoutType(getApplicationContext(), widgetId, value.getType());

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        WorkoutStartWidget.updateWidgetAsync(context, appWidgetManager, widgetId);

        Intent resultValue = new Intent();

        resultValue.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

        setResult(RESULT_OK, resultValue);
        finish();
    }

    /**
     * Static bridge used by the list's click listener. It passes the application context through
     * as the context for saving and updating.
     */
    public static void selectWorkout(WidgetWorkoutStartConfigureActivity widgetWorkoutStartConfigureActivity, Context applicationContext, WorkoutTypeRef value) {
        widgetWorkoutStartConfigureActivity.saveWorkoutWidget(applicationContext, value);
    }
}
