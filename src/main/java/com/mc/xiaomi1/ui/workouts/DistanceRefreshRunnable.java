/*
 * Applies one refresh tick to the current-workout screen on the UI thread. WorkoutRefreshRunnable
 * reads the heart rate and step delta and passes them in. This runnable writes the heart rate,
 * distance, progress bar, info cards and footer, then has the fragment recompute calories and run
 * its session tick. It returns without changes when there is no context, no current workout or no
 * preferences.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.plugin.AppUtils;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.RectProgressView;

import java.util.Locale;

public class DistanceRefreshRunnable implements Runnable {
    public DistanceRefreshRunnable(WorkoutRefreshRunnable runnable, int heart, int delta) {
        refreshRunnable = runnable;
        heartRate = heart;
        stepDelta = delta;
    }

    public final WorkoutRefreshRunnable refreshRunnable;
    public final int heartRate;
    public final int stepDelta;

    @Override
    public void run() {

        final Context context = refreshRunnable.fragment.getContext();
        final UserPreferences userPreferences = UserPreferences.getInstance(context);

        if (context == null || refreshRunnable.fragment.currentWorkout == null || userPreferences == null) {
            return;
        }

        refreshRunnable.fragment.updateHeartRateView(heartRate, 0);

        ((TextView) refreshRunnable.rootView.findViewById(R.id.textViewWCDistance)).setText(AppUtils.formatDistance((int) refreshRunnable.fragment.currentWorkout.getDistance(), userPreferences.getSteps(), context, Locale.getDefault(), false, true));

        // The progress view may be absent from the layout, so it is updated only when found; it
        // shows the workout's load percent.
        final RectProgressView distanceProgress = refreshRunnable.rootView.findViewById(R.id.wcDistanceRectProgress);
        if (distanceProgress != null)
            distanceProgress.setProgress(refreshRunnable.fragment.currentWorkout.getLoadPercent());

        // Card 4 gets the result of ensureActiveSeconds and card 6 the heart rate; the call with
        // -1 and null comes after both.
        refreshRunnable.fragment.setCardValue(4, String.valueOf(refreshRunnable.fragment.currentWorkout.ensureActiveSeconds(refreshRunnable.fragment.getContext())));
        refreshRunnable.fragment.setCardValue(6, String.valueOf(heartRate));
        refreshRunnable.fragment.setCardValue(-1, null);

        final TextView textViewOther = refreshRunnable.rootView.findViewById(R.id.textViewWCInfoMainFooterValue);
        // Only pace mode 2 shows the footer, filled with the step delta given to the constructor;
        // every other mode hides it.
        final int pace = userPreferences.getPaceMode();
        if (pace == 2) {
            textViewOther.setVisibility(View.VISIBLE);
            textViewOther.setText(refreshRunnable.fragment.getString(R.string.workout_current_avg_short) + " " + String.valueOf(stepDelta));
        } else {
            textViewOther.setVisibility(View.GONE);
        }

        WorkoutsFragment.refreshCalories(refreshRunnable.fragment);
        WorkoutsFragment.onWorkoutSessionTick(refreshRunnable.fragment);
    }
}
