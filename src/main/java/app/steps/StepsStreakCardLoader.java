/*
 * Fills the steps streak card. A background thread reads the streak bundle, the step goal, and for
 * each of the last seven days whether its steps reached that goal, plus a weekday label. It then
 * posts to the main-thread handler. There showStreak hides the loading bar, writes the current and
 * previous streak lengths and rebuilds the row of day labels, and only after that does the pending
 * card action run. The arrays are filled before the post and only read inside it.
 */
package app.steps;

import android.content.Context;
import android.os.BaseBundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import common.UiUtils;

/**
 * The steps streak card of the home screen (and of its widget): the run of days that reached the
 * step goal (DayStore.getDayStreakBundle), the run before it, and the last seven days, each
 * marked whether it reached the goal. Read on a new thread; the views are filled on the main
 * thread, then the pending card action runs.
 */
public class StepsStreakCardLoader extends CardViewHolder {

    public StepsStreakCardLoader(View itemView, WeakReference<Context> context, HomeCardCallbacks listener) {
        super(itemView, context, listener);
    }

    @Override
    public void bindData() {
        final Context context = getContext();
        // Without a context or preferences the card is left unbound, with no click handler and no
        // load.
        if (context == null || UserPreferences.getInstance(context) == null) {
            return;
        }
        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                // Tapping anywhere on the card asks the listener for state 1.
                listener.setState(1);
            }
        });
        // The day store and the repository are read off the main thread; views are touched only
        // inside the posted runnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseBundle streak = DayStore.INSTANCE.getDayStreakBundle(context);
                int goal = UserPreferences.getInstance(context).getStepsGoal();
                final boolean[] reached = new boolean[7];
                final String[] labels = new String[7];
                Calendar calendar = Calendar.getInstance();
                // Starting six days back and stepping one day per pass makes index 0 six days ago
                // and index 6 today; on a Wednesday, for example, the labels run Thursday to
                // Wednesday.
                calendar.add(Calendar.DAY_OF_YEAR, -6);
                for (int i = 0; i < 7; i++) {
                    // A goal of zero or less marks every day as missed; steps equal to the goal
                    // count as reached.
                    reached[i] = goal > 0 && StatsRepository.instance.getDayAt(calendar.getTimeInMillis()).getSteps() >= goal;
                    labels[i] = UiUtils.formatDayOfWeek(context, calendar.getTimeInMillis(), true);
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                }
                // The action runs only after the views are filled, so whatever it does sees the
                // loaded card.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showStreak(streak, reached, labels);
                        if (hasAction()) {
                            runAction();
                        }
                    }
                });
            }
        }).start();
    }

    public final void showStreak(BaseBundle streak, boolean[] reached, String[] labels) {
        Context context = getContext();
        // The card may have lost its context while the thread was reading.
        if (context == null) {
            return;
        }
        View progress = itemView.findViewById(R.id.progressBarLoading);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        // A null bundle shows a streak of 0 and clears the previous-streak line.
        int days = streak == null ? 0 : streak.getInt("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        int lastDays = streak == null ? 0 : streak.getInt("6a3874b5-bfde-4e45-b248-844dc407264a");
        TextView current = itemView.findViewById(R.id.textViewHomeStepsStreak);
        if (current != null) {
            current.setText(String.valueOf(days));
        }
        TextView last = itemView.findViewById(R.id.textViewStepsStreakLast);
        if (last != null) {
            // The previous streak is shown only when it is positive; otherwise the text is
            // cleared, so a value from an earlier bind does not linger.
            last.setText(lastDays > 0 ? String.format(context.getString(R.string.steps_goal_streak), String.valueOf(lastDays)) : "");
        }
        ViewGroup container = itemView.findViewById(R.id.containerDays);
        if (container != null) {
            // Clearing first keeps a rebind from adding a second row of days.
            container.removeAllViews();
            for (int i = 0; i < reached.length; i++) {
                TextView day = new TextView(context);
                day.setText(labels[i]);
                day.setGravity(Gravity.CENTER);
                // A day that missed the goal is shown faded.
                day.setAlpha(reached[i] ? 1f : 0.35f);
                // A width of 0 with weight 1 gives each of the seven days an equal share of the
                // row.
                container.addView(day, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }
}
