/*
 * Each bindData call sets the click handlers first, then starts a background read. The result
 * fills a summary TextView that the holder adds to the layout on first use and finds again by tag
 * afterwards.
 */
package app.privevio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;

import java.lang.ref.WeakReference;

import app.plugin.AppUtils;
import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;

/**
 * The last workout card of the home screen: the last stored workout (its sport, day, length and
 * calories), and the new-workout button, which asks the host (command 24) to start the default
 * sport. The workout is read on a new thread; the summary is shown on the main thread, then the
 * pending card action runs.
 */
public class WorkoutHomeHolder extends CardViewHolder {
    /**
     * summaryView finds its TextView by this tag, so rebinding reuses one view instead of adding
     * another.
     */
    public static final String SUMMARY_TAG = "info";

    public final HomeFragment.HomeCallbacks homeCallbacks;

    public WorkoutHomeHolder(View itemView, WeakReference<Context> context, HomeCardCallbacks listener, HomeFragment.HomeCallbacks homeCallbacks) {
        super(itemView, context, listener);
        this.homeCallbacks = homeCallbacks;
    }

    @Override
    public void bindData() {
        final Context context = getContext();
        // With no context or no user preferences, nothing is bound, not even the click listeners.
        if (context == null || UserPreferences.getInstance(context) == null) {
            return;
        }
        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                // Tapping anywhere on the card sets the card listener's state to 5.
                listener.setState(5);
            }
        });
        View newWorkout = itemView.findViewById(R.id.buttonWorkoutNew);
        if (newWorkout != null) {
            newWorkout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeCallbacks != null) {
                        // A tap does nothing if the holder was built without home callbacks.
                        homeCallbacks.dispatchCommand(24, AppUtils.getDefaultSportMode());
                    }
                }
            });
        }
        // The database read stays off the main thread; only the TextView update is posted through
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Workout last = NotifyDb.getInstance().getWorkoutDao().getLast();
                // The card shows "-" when no workout is stored.
                final String summary = last == null ? "-" : summarize(context, last);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        summaryView(context).setText(summary);
                        // The pending action runs only after the summary text is set, and only if
                        // one is pending.
                        if (hasAction()) {
                            runAction();
                        }
                    }
                });
            }
        }).start();
    }

    public static String summarize(Context context, Workout workout) {
        // Two lines result: the sport name, then day, duration and calories joined by middle dots,
        // so 250 calories end the second line as "250 kcal".
        return workout.getSportName(context) + "\n" + workout.getStartDateLabel(context) + " · "
                + AppUtils.formatDuration(context, workout.getDuration()) + " · "
                + workout.getCalories(context) + " kcal";
    }

    /**
     * The card's summary line: made under the header on first use.
     */
    public final TextView summaryView(Context context) {
        View existing = itemView.findViewWithTag(SUMMARY_TAG);
        if (existing instanceof TextView) {
            return (TextView) existing;
        }
        TextView summary = new TextView(context);
        summary.setTag(SUMMARY_TAG);
        // The root is the rootView child when it is a ViewGroup, otherwise the item view itself,
        // which must then be a ViewGroup for the cast to succeed.
        ViewGroup root = itemView.findViewById(R.id.rootView) instanceof ViewGroup ? (ViewGroup) itemView.findViewById(R.id.rootView) : (ViewGroup) itemView;
        View header = itemView.findViewById(R.id.rootViewHeader);
        // The summary goes right after the header when the header is a direct child of root, so a
        // header at index 0 gives index 1; otherwise it is appended at the end.
        int index = header != null && header.getParent() == root ? root.indexOfChild(header) + 1 : root.getChildCount();
        root.addView(summary, index);
        return summary;
    }
}
