/*
 * Lets the user edit a stored workout's title, sport type, time range, pause, active seconds,
 * distance and calories. Each row is bound to a picker or dialog that writes straight into the
 * loaded Workout and refreshes its view. The workout is looked up from an intent extra in
 * onCreate, and its start time is kept before any edit. On finish, all current values and that
 * original start time go back to the caller as RESULT_OK extras.
 */
package com.mc.xiaomi1.ui.workouts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import common.UiUtils;
import app.reflect3.DateTimeRangeDialog;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutRecord2;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.FloatCallback;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeFloatProvider;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

import java.util.Date;
import java.util.Locale;

public class WorkoutEditActivity extends InsetsBaseActivity {

    /**
     * Loaded in onCreate. It stays null when the intent or the lookup yields nothing, and in that
     * case no rows are bound.
     */
    public Workout workout;
    /**
     * The start time as loaded, returned beside the edited start time because the date dialog can
     * change the latter.
     */
    public long originalStartTime;

    /**
     * These static accessors let the anonymous listeners below reach this instance's workout and
     * refresh its views.
     */
    public static Workout getWorkout(WorkoutEditActivity activity) {
        return activity.workout;
    }

    public static void refreshDateTime(WorkoutEditActivity activity) {
        activity.updateDateTimeViews();
    }

    public static void refreshWorkoutIcon(WorkoutEditActivity activity) {
        activity.updateWorkoutIcon();
    }

    public static void refreshDistance(WorkoutEditActivity activity) {
        activity.updateDistanceView();
    }

    /**
     * The load is skipped when the layout has no icon view; otherwise Glide loads the sport's icon
     * resource into it.
     */
    private void updateWorkoutIcon() {
        final ImageView imageViewWorkoutType = findViewById(R.id.imageViewWorkoutType);
        if (imageViewWorkoutType != null) {
            com.bumptech.glide.Glide.with(this).load(Workout.getSportIconRes(this, workout.getSportType())).into(imageViewWorkoutType);
        }
    }


    /**
     * Formats the workout's current start and end times. It runs at setup and again after the date
     * dialog's OK.
     */
    public final void updateDateTimeViews() {
        final TextView textViewDateTimeStart = findViewById(R.id.textViewDateTimeStart);
        textViewDateTimeStart.setText(AppUtils.formatDateTime(workout.getStartTime(), this));
        final TextView textViewDateTimeEnd = findViewById(R.id.textViewDateTimeEnd);
        textViewDateTimeEnd.setText(AppUtils.formatDateTime(workout.getEndTime(), this));
    }

    /**
     * The distance is truncated to an int and shown in the unit chosen in user preferences.
     */
    public final void updateDistanceView() {
        final Locale l = Locale.getDefault();
        final TextView textViewDistanceValue = findViewById(R.id.textViewDistanceValue);

        final UserPreferences userPreferences = UserPreferences.getInstance(this);
        final int unit = userPreferences.getDistanceUnit();
        textViewDistanceValue.setText(AppUtils.formatDistance((int) workout.getDistance(), unit, this, l, true, false));
    }


    /**
     * Runs on every close, including the up arrow, and always reports RESULT_OK with the workout's
     * current values. Whoever reads the result must use these same extra keys.
     */
    @Override
    public void finish() {

        final Intent publishResult = new Intent();

        publishResult.putExtra("originalStartDateTime", originalStartTime);

        publishResult.putExtra("title", workout.getTitle());
        publishResult.putExtra("type", workout.getSportType());
        publishResult.putExtra("dateStart", workout.getStartTime());
        publishResult.putExtra("dateEnd", workout.getEndTime());
        publishResult.putExtra("pause", workout.getPauseSeconds());
        publishResult.putExtra("activeTime", workout.getMovingSeconds());
        publishResult.putExtra("steps", workout.getActiveSeconds());
        publishResult.putExtra("distance", workout.getDistance());
        publishResult.putExtra("calories", workout.getCalories(this));
        setResult(Activity.RESULT_OK, publishResult);

        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.applySavedLocale(this);

        setContentView(R.layout.activity_workout_edit);


        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.main_edit_value));

        // One colour serves both the status bar and the toolbar background.
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        // Without an intent or a matching workout, the method returns before any row is bound, so
        // only the toolbar is set up.
        if (getIntent() == null) {
            return;
        }

        final Intent intent = getIntent();

        // The workout is looked up by the string id carried under this extra key.
        workout = (Workout) UserPreferences.getInstance(getApplicationContext()).findWorkout(intent.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));

        if (workout == null) {
            return;
        }

        // Captured before any row is bound, so later edits through the date dialog leave it
        // unchanged.
        originalStartTime = workout.getStartTime();

        // The title row shows the display name, or the generic details label when that is empty.
        // The entered text is stored as the workout's own title.
        DialogViewHelper.getInstance().bindInputWithText(findViewById(R.id.relativeWorkoutTitle), this, getString(R.string.workout_set_title), new SafeStringProvider() {
            @Override
            public String readString() {
                final String title = getWorkout(WorkoutEditActivity.this).getDisplayName(WorkoutEditActivity.this, false);
                return TextUtils.isEmpty(title) ? getResources().getString(R.string.workout_details) : title;
            }

            @Override
            public boolean isValid() {
                // True only while the workout has no explicit title of its own.
                return (TextUtils.isEmpty(getWorkout(WorkoutEditActivity.this).getTitle()));
            }
        }, new StringCallback() {
            @Override
            public void accept(String result) {
                getWorkout(WorkoutEditActivity.this).setTitle(result);
            }
        }, findViewById(R.id.textViewTitleValue), "");

        View.OnClickListener listenerDateTimeDialog = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog receives these two Date objects, and the OK handler reads the same
                // instances back. The picked range reaches the workout only through them.
                final Date date = new Date();
                date.setTime(getWorkout(WorkoutEditActivity.this).getStartTime());

                final Date endDate = new Date();
                endDate.setTime(getWorkout(WorkoutEditActivity.this).getEndTime());

                final DateTimeRangeDialog dateTimeRangeDialog = new DateTimeRangeDialog(WorkoutEditActivity.this, R.style.AppThemeNotify, date, endDate);
                dateTimeRangeDialog.setOkListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getWorkout(WorkoutEditActivity.this).setStartTime(getApplicationContext(), date.getTime());
                        getWorkout(WorkoutEditActivity.this).setEndTime(endDate.getTime());
                        // The duration is reset only after both start and end hold their new
                        // values; the date texts are redrawn last.
                        getWorkout(WorkoutEditActivity.this).resetDuration(true);
                        refreshDateTime(WorkoutEditActivity.this);
                    }
                });
                dateTimeRangeDialog.show();
            }
        };

        final View relativeDateTime = findViewById(R.id.relativeDateTime);

        relativeDateTime.setOnClickListener(listenerDateTimeDialog);
        updateDateTimeViews();


        final Spinner spinner = findViewById(R.id.spinnerWorkoutType);

// Specify the layout to use when the list of choices appears
        WorkoutTypeAdapter adapter = new WorkoutTypeAdapter(this, R.layout.list_row_workout_type, Workout.getSortedSportTypes(this), false,
        R.color.drawableTintColorLowContrast);
// Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        // The spinner starts on the position of the workout's current sport type in the sorted
        // list.
        int pos = WorkoutSessionHelper.getInstance().indexOfWorkoutItem(this, workout.getSportType());

        spinner.setSelection(pos);

        UiUtils.setSpinnerListenerSafely(spinner, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The selected row's type becomes the workout's sport type and the icon is
                // reloaded to match. A null selection changes nothing.
                WorkoutTypeRef selected = (WorkoutTypeRef) spinner.getSelectedItem();
                if (selected != null) {
                    getWorkout(WorkoutEditActivity.this).setSportType(selected.getType());
                    refreshWorkoutIcon(WorkoutEditActivity.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        updateWorkoutIcon();


        DialogViewHelper.getInstance().bindIntPicker(findViewById(R.id.relativeWorkoutPause), this, getString(R.string.pause_total), new SafeIntProvider() {
            @Override
            public int readInt() {
                return getWorkout(WorkoutEditActivity.this).getPauseSeconds();
            }
        }, new IntCallback() {
            @Override
            public void accept(int result) {
                // Changing the pause resets the duration with false, while the date dialog passes
                // true.
                getWorkout(WorkoutEditActivity.this).setPauseSeconds(result);
                getWorkout(WorkoutEditActivity.this).resetDuration(false);
            }
        }, findViewById(R.id.textViewPauseValue), getString(R.string.seconds));

        // The row labelled with the steps string reads and writes the workout's active seconds.
        DialogViewHelper.getInstance().bindIntPicker(findViewById(R.id.relativeWorkoutSteps), this, getString(R.string.steps), new SafeIntProvider() {
            @Override
            public int readInt() {
                return getWorkout(WorkoutEditActivity.this).getActiveSeconds();
            }
        }, new IntCallback() {
            @Override
            public void accept(int result) {
                getWorkout(WorkoutEditActivity.this).updateActiveSeconds(result, true);
            }
        }, findViewById(R.id.textViewStepsValue), "");

        findViewById(R.id.buttonStepsRecalculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing if no workout was loaded.
                if (getWorkout(WorkoutEditActivity.this) == null) {
                    return;
                }

                // After the recalculation, the new value is shown as a plain number in the same
                // text view the picker uses.
                getWorkout(WorkoutEditActivity.this).refreshActiveSeconds(WorkoutEditActivity.this);
                TextView textViewStepsValue = findViewById(R.id.textViewStepsValue);
                textViewStepsValue.setText(String.valueOf(getWorkout(WorkoutEditActivity.this).getActiveSeconds()));
            }
        });





        //////////DISTANCE

        DialogViewHelper.getInstance().bindFloatValue(findViewById(R.id.relativeWorkoutDistance), this, getString(R.string.settings_miband2_display_distance), new SafeFloatProvider() {
            @Override
            public float readFloat() {
                // The stored distance is handed to the picker as a float. The value entered comes
                // back in the user's chosen unit.
                return (float) getWorkout(WorkoutEditActivity.this).getDistance();
            }
        }, new FloatCallback() {
            @Override
            public void accept(final float result) {

                // unit 1 means miles: convert the entered value to meters
                float distanceKm = result;
                // Example: with unit 1, an entry of 3.1 becomes 3.1 × 1609.34 ≈ 4988.95 and is
                // stored as 4989. Any other unit stores the entered number rounded, so 5000.4
                // becomes 5000.
                if (UserPreferences.getInstance(getApplicationContext()).getDistanceUnit() == 1) {
                    distanceKm *= 1609.34f;
                }

                getWorkout(WorkoutEditActivity.this).setDistance(Math.round(distanceKm));
                refreshDistance(WorkoutEditActivity.this);
            }
        }, findViewById(R.id.textViewDistanceValue), "", "0", 2);

        updateDistanceView();


        findViewById(R.id.buttonDistanceRecalculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getWorkout(WorkoutEditActivity.this) == null) {
                    return;
                }


                // The summary's average-pace value is used as the distance when it is positive and
                // differs from the current one. Otherwise the distance is zeroed and computed
                // again. So when both already match, say 4200, pressing this recomputes instead of
                // keeping 4200.
                WorkoutRecord2 record2 = getWorkout(WorkoutEditActivity.this).getSummary();

                if (record2.getAvgPace() > 0 && getWorkout(WorkoutEditActivity.this).getDistance() != (int) record2.getAvgPace()) {
                    getWorkout(WorkoutEditActivity.this).setDistance((int) record2.getAvgPace());
                    Toast.makeText(WorkoutEditActivity.this, "Got distance from band data", Toast.LENGTH_LONG).show();
                } else {
                    getWorkout(WorkoutEditActivity.this).setDistance(0);
                    getWorkout(WorkoutEditActivity.this).computeDistance(WorkoutEditActivity.this);
                }
                refreshDistance(WorkoutEditActivity.this);
            }
        });

        DialogViewHelper.getInstance().bindIntPicker(findViewById(R.id.relativeWorkoutCalories), this, getString(R.string.home_calories), new SafeIntProvider() {
            @Override
            public int readInt() {
                return getWorkout(WorkoutEditActivity.this).getCalories(getApplicationContext());
            }
        }, new IntCallback() {
            @Override
            public void accept(int result) {
                getWorkout(WorkoutEditActivity.this).setCalories(result);
            }
        }, findViewById(R.id.textViewCaloriesValue), "");






        findViewById(R.id.buttonCaloriesRecalculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recalculation updates only the workout and this one text view.
                getWorkout(WorkoutEditActivity.this).recalculateCalories(WorkoutEditActivity.this);
                TextView textViewCaloriesValue = findViewById(R.id.textViewCaloriesValue);
                textViewCaloriesValue.setText(String.valueOf(getWorkout(WorkoutEditActivity.this).getCalories(getApplicationContext())));
            }
        });



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through finish, so it too returns the edited values.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
