/*
 * Builds one row per workout item in the list container, showing each optional section only when
 * the item has a value for it. Each row gets a click listener that opens the item for editing and
 * a long-click listener that offers to delete it. These listeners, like the heart chart loader
 * started for rows with a heart count, keep a reference back to this object to reach the loader's
 * context, host and workout. Separator lines are added between consecutive rows.
 */
package com.mc.xiaomi1.ui.workouts;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.workout.SessionItem;

import common.CommonUtils;
import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PopulateExercisesRunnable implements Runnable {
    LoadExercisesRunnable loader;
    ArrayList<SessionItem> exercises;

    public PopulateExercisesRunnable(LoadExercisesRunnable loadExercisesRunnable, ArrayList<SessionItem> arrayList) {
        this.loader = loadExercisesRunnable;
        this.exercises = arrayList;
    }

    public void run() {
        View view;
        LayoutInflater from;
        UserPreferences userPreferences = UserPreferences.getInstance(this.loader.context);
        LayoutInflater from2 = LayoutInflater.from(this.loader.context);
        LoadExercisesRunnable loadExercisesRunnable = this.loader;
        // The empty view is changed only when one exists and the workout is not in progress;
        // otherwise its visibility stays as it was.
        if (loadExercisesRunnable.emptyView != null && !loadExercisesRunnable.workout.isInProgress()) {
            if (this.exercises.size() > 0) {
                this.loader.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.loader.emptyView.setVisibility(View.GONE);
            }
        }
        // 4 dp is converted to pixels once and used as the top and bottom padding of every
        // separator line.
        int padding = AppUtils.dpToPx(this.loader.context, 4.0f);
        int i = 0;
        Iterator<SessionItem> it = this.exercises.iterator();
        while (it.hasNext()) {
            SessionItem next = it.next();
            // Inflated with no parent, so the row is attached only by the addView call below.
            View inflate = from2.inflate(R.layout.workout_exercise_row, (ViewGroup) null);
            ((TextView) inflate.findViewById(R.id.textViewName)).setText(next.getTitle());
            // A zero ratio hides the duration section. Any other value is cut to an int before
            // formatting, so 95.7 is passed as 95.
            if (next.getRatio() == 0.0f) {
                inflate.findViewById(R.id.containerDuration).setVisibility(View.GONE);
                view = inflate;
                from = from2;
            } else {
                inflate.findViewById(R.id.containerDuration).setVisibility(View.VISIBLE);
                view = inflate;
                from = from2;
                ((TextView) inflate.findViewById(R.id.textViewDuration)).setText(AppUtils.formatDuration(this.loader.context, (int) next.getRatio()));
            }
            // The resting section follows the same rule, using the offset.
            if (next.getOffset() == 0.0f) {
                view.findViewById(R.id.containerResting).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.containerResting).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.textViewResting)).setText(AppUtils.formatDuration(this.loader.context, (int) next.getOffset()));
            }
            // A nonzero score is shown with one decimal, followed by the user's mass unit label.
            if (next.getScore() == 0.0f) {
                view.findViewById(R.id.containerWeight).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.containerWeight).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.textViewWeight)).setText(CommonUtils.formatOneDecimal(next.getScore()) + userPreferences.getMassUnitLabel(this.loader.context));
            }
            // A null or empty note hides the reps section.
            if (TextUtils.isEmpty(next.getNote())) {
                view.findViewById(R.id.containerReps).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.containerReps).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.textViewReps)).setText(next.getNote());
            }
            // A nonzero count shows that number and starts a separate thread to load this row's
            // heart chart, so several charts may load at once.
            if (next.getCount() == 0) {
                view.findViewById(R.id.containerHeart).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.containerHeart).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.textViewHeart)).setText(String.valueOf(next.getCount()));
                new Thread(new LoadHeartChartRunnable(this, next, view)).start();
            }
            view.setOnClickListener(new ExerciseClickListener(this, next));
            view.setOnLongClickListener(new ExerciseLongClickListener(this, next));
            this.loader.container.addView(view);
            // Separators go only between rows: with three items, i takes 0, 1 and 2, and only the
            // first two rows get a separator after them.
            if (i < this.exercises.size() - 1) {
                View inflate2 = from.inflate(R.layout.line_separator_8dp, (ViewGroup) null);
                View findViewById = inflate2.findViewById(R.id.line);
                // If the separator layout has no line view, no padding is set.
                if (findViewById != null) {
                    findViewById.setPadding(0, padding, 0, padding);
                }
                this.loader.container.addView(inflate2);
            }
            i++;
        }
    }
}
