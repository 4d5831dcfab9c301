/*
 * Lets the user annotate one stored night of sleep. A key passed in the launching intent selects a
 * Sleep object from UserPreferences. Its Day and that day's UserSettings (`factors`) are then
 * bound to a mood spinner, a notes input dialog and six toggle icons, each of which edits
 * `factors` directly. Nothing is written here until finish() inserts `day` through the day DAO and
 * returns RESULT_OK. A boolean preference limits a tooltip on the alcohol icon to the first visit.
 */
package com.mc.xiaomi1.ui.sleep;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;

import app.plugin.AppUtils;
import app.lookup9.Mood;
import app.analytics.SharedPrefs;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.TapHintHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.UserSettings;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

import java.util.List;

public class SleepNotesActivity extends InsetsBaseActivity {

    /**
     * Stays null when onCreate exits early, which is why finish() checks it before inserting.
     */
    public Day day;
    /**
     * Shared by every control on the screen; the spinner, the notes callback and the six toggles
     * all read and write this object.
     */
    public UserSettings factors;


    /**
     * Runs on every exit path, including the early exits in onCreate and the toolbar up arrow. The
     * Day is inserted only when one was loaded, but RESULT_OK with an empty intent is returned in
     * every case.
     */
    @Override
    public void finish() {
        if (day != null) {
            NotifyDb.getInstance().getDayDao().insert(day);
        }
        setResult(Activity.RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_sleep_notes);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String steps = getResources().getString(R.string.sleep_notes);
        getSupportActionBar().setTitle(steps);

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        AppHelper.trackScreen(getApplicationContext(), SleepNotesActivity.class.getSimpleName());

        if (getIntent() == null) {
            finish();
            return;
        }
        // A missing extra or an unknown key yields null here, so the activity closes before `day`
        // is set and finish() saves nothing.
        Sleep s = (Sleep) UserPreferences.getInstance(getApplicationContext()).getObjectByKey(getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
        if (s == null) {
            finish();
            return;
        }


        this.day = s.getDay();
        this.factors = day.getStats();

        final Spinner moodSpinner = findViewById(R.id.moodIcon);
        if (moodSpinner != null) {


            // Each row of the spinner is built by MoodAdapter from the list returned by
            // Mood.loadMoods.
            final ArrayAdapter<Mood> adapter = new MoodAdapter(this, R.layout.list_row_workout_type, Mood.loadMoods(this));
            moodSpinner.setAdapter(adapter);

            try {
                // The stored type is used directly as the spinner position. Any exception is
                // swallowed, so the spinner keeps its default selection.
                moodSpinner.setSelection(factors.getType());
            } catch (Exception ex) {
            }

            // the listener is attached after the initial selection so it is not triggered by it
            moodSpinner.post(new Runnable() {
                @Override
                public void run() {
                    moodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                            // Stores the selected Mood's id, or 0 when no Mood can be read, and
                            // then redraws the large mood icon from the new value.
                            factors.setType(getSelectedMood());
                            refreshMoodImage();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapter) {

                        }
                    });
                    // The listener is not triggered by the initial selection, so the icon for the
                    // stored type is drawn once here.
                    refreshMoodImage();
                }
            });

        }

        // The provider supplies the current label to the dialog, and the callback writes the
        // edited text back into `factors`. The last argument is the view that shows the value on
        // screen.
        DialogViewHelper.getInstance().bindInputDialog(findViewById(R.id.relativeNotes), this, this.getString(R.string.notes), new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return factors.getLabel();
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String value) {
                        factors.setLabel(value);
                    }
                }, findViewById(R.id.textViewNotesValue));


        // Every container toggles one boolean flag and retints its icon from the new value. For
        // example, a false alcohol flag becomes true on a click and the icon turns red. The
        // tintIcon call after each listener sets the starting colour from the stored flag.
        findViewById(R.id.containerAlcohol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                factors.setHasA(!factors.isHasA());
                tintIcon(R.id.imageViewAlcohol, factors.isHasA());
            }
        });
        tintIcon(R.id.imageViewAlcohol, factors.isHasA());

        findViewById(R.id.containerCaffeine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                factors.setHasB(!factors.isHasB());
                tintIcon(R.id.imageViewCaffeine, factors.isHasB());
            }
        });
        tintIcon(R.id.imageViewCaffeine, factors.isHasB());

        findViewById(R.id.containerSmoking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                factors.setHasC(!factors.isHasC());
                tintIcon(R.id.imageViewSmoking, factors.isHasC());
            }
        });
        tintIcon(R.id.imageViewSmoking, factors.isHasC());

        findViewById(R.id.containerAteLate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                factors.setHasD(!factors.isHasD());
                tintIcon(R.id.imageViewAteLate, factors.isHasD());
            }
        });
        tintIcon(R.id.imageViewAteLate, factors.isHasD());

        findViewById(R.id.containerWorkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                factors.setHasE(!factors.isHasE());
                tintIcon(R.id.imageViewWorkout, factors.isHasE());
            }
        });
        tintIcon(R.id.imageViewWorkout, factors.isHasE());

        findViewById(R.id.containerBlockedNose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                factors.setHasF(!factors.isHasF());
                tintIcon(R.id.imageViewBlockedNose, factors.isHasF());
            }
        });
        tintIcon(R.id.imageViewBlockedNose, factors.isHasF());


        // show the hint only once
        if (!SharedPrefs.getInstance().getBoolean(this, "c72803ce-f435-446c-981d-3918f438682a")) {
            // The flag is stored right after the tooltip is shown, so later launches skip it
            // whether or not the user reacts to it.
            TapHintHelper.showTooltip(this, findViewById(R.id.imageViewAlcohol), getString(R.string.choose), 3, null);
            SharedPrefs.getInstance().putBoolean(this, "c72803ce-f435-446c-981d-3918f438682a", true);
        }

    }


    /**
     * A true flag gives a red tint and a false flag gives the low-contrast drawable tint. An id
     * with no ImageView is ignored.
     */
    public final void tintIcon(int imageViewId, boolean isAlt) {
        ImageView v = findViewById(imageViewId);
        if (v != null) {
            if (isAlt) {
                ImageViewCompat.setImageTintList(v, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red)));
            } else {
                ImageViewCompat.setImageTintList(v, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.drawableTintColorLowContrast)));
            }
        }

    }

    /**
     * Reads the spinner again rather than using the listener arguments. It returns 0 when the
     * spinner is missing, nothing is selected, or the selected item is not a Mood, because a
     * failed cast is caught.
     */
    private int getSelectedMood() {
        final Spinner moodSpinner = findViewById(R.id.moodIcon);
        if (moodSpinner != null) {
            try {
                Mood m = (Mood) moodSpinner.getSelectedItem();
                if (m != null) {
                    return m.getMoodId();
                }
            } catch (Exception ex) {
            }
        }
        return 0;
    }

    /**
     * Always draws from `factors`, so callers must set the type before calling this.
     */
    private void refreshMoodImage() {
        int type = factors.getType();

        ImageView v = findViewById(R.id.imageViewMood);
        Glide.with(this).load(Mood.iconForMood(type)).into(v);
    }


    /**
     * Uses the same row builder for the collapsed spinner view and for the drop-down list. It
     * keeps its own reference to the list so that rows and getItem read the same data.
     */
    public static class MoodAdapter extends ArrayAdapter<Mood> {

        public final List<Mood> items;

        public final int layoutId;

        public MoodAdapter(final Context context, final int layoutId, final List<Mood> intensitiList) {
            super(context, layoutId, intensitiList);
            this.items = intensitiList;
            this.layoutId = layoutId;
        }


        /**
         * Reuses `v` when given and otherwise inflates a row without attaching it to `parent`.
         * Icon loading has its own catch, so a failed image still leaves the label set. Any other
         * error is printed and the partly filled row is returned.
         */
        public View getRowView(int position, View v, final ViewGroup parent) {
            final View row;
            if (v == null) {
                final LayoutInflater inflater = LayoutInflater.from(getContext());
                row = inflater.inflate(layoutId, parent, false);
            } else {
                row = v;
            }
            try {
                Mood mood = items.get(position);


                TextView tv = row.findViewById(R.id.workoutTypeRowMain);
                tv.setText(String.valueOf(mood.getLabel()));

                ImageView imageView = row.findViewById(R.id.imageViewIcon);
                try {
                    Glide.with(getContext()).load(Mood.iconForMood(mood.getMoodId())).into(imageView);
                } catch (Exception ex) {
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return row;
        }

        @Override
        public Mood getItem(int position) {
            // A position past the end falls back to the first item. With five moods, position 7
            // returns item 0, while an empty list makes items.get(0) throw.
            if (position < items.size()) {
                return items.get(position);
            } else {
                return items.get(0);
            }
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The drop-down rows and the collapsed view share one layout and binding.
            return getRowView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getRowView(position, convertView, parent);
        }
    }


    /**
     * The home arrow goes through finish(), so leaving by the toolbar saves the Day in the same
     * way as the other exits.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
