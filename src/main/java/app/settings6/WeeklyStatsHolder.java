/*
 * Fills the weekly stats card. Tapping the card, with the bindClick fade, or its open button
 * passes state 35 to the listener. A worker thread compares the weeks and, only when steps went
 * up, posts a three-line subtitle update to the main handler.
 */
package app.settings6;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.StatsRepository;

import app.plugin.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

/*
 * Home card showing the weekly step, calorie and distance changes. Tapping
 * the card or its open button asks the listener to switch screens.
 */
public class WeeklyStatsHolder extends CardViewHolder {

    public WeeklyStatsHolder(View itemView, WeakReference<Context> context, HomeCardCallbacks listener) {
        super(itemView, context, listener);
    }

    @Override
    public void bindData() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        final TextView subtitle = itemView.findViewById(R.id.textViewStatsWeeklySubTitle);
        final UserPreferences prefs = UserPreferences.getInstance(context);

        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                listener.setState(35);
            }
        });
        // The open button calls the listener directly, without the fade, so the screen switches at
        // once.
        itemView.findViewById(R.id.buttonOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setState(35);
            }
        });

        // Compute the weekly comparison off the main thread, then update the subtitle
        new Thread(new Runnable() {
            public void run() {
                // The array is read by index: 0 is the step change, 1 the calorie change, 2 the
                // distance change.
                int[] stats = StatsRepository.WeekStatsUtil.compareWeeks(context);
                final int stepDelta = stats[0];
                final int calsDelta = stats[1];
                final int distDelta = stats[2];
                // The subtitle is rewritten only when the step change is positive. A zero or
                // negative step change leaves its previous text, whatever the other two values
                // are.
                if (stepDelta > 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Each percentage gets its sign from formatSignedInt and a fixed
                                // symbol suffix before filling its string resource.
                                String stepPerc = String.format(context.getString(R.string.stats_weekly_steps_perc), app.plugin.AppUtils.formatSignedInt(stepDelta) + "% \uD83D\uDC63");
                                String caloriesPerc = String.format(context.getString(R.string.stats_weekly_calories_perc), app.plugin.AppUtils.formatSignedInt(calsDelta) + "% \uD83D\uDD25");
                                // Distance handles sign and size separately. For example, -1500
                                // gives the prefix for a negative value plus the formatted
                                // distance of 1500, using the step setting from prefs.
                                String distance = String.format(context.getString(R.string.stats_weekly_distance), app.plugin.AppUtils.getSignPrefix(distDelta) + AppUtils.formatDistance(Math.abs(distDelta), prefs.getSteps(), context, Locale.getDefault()));
                                // The three parts are joined with a period and a newline, giving
                                // three separate lines.
                                subtitle.setText(stepPerc + ".\n" + caloriesPerc + ".\n" + distance + ".");
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
