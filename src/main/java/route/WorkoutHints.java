package route;

import android.content.Context;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;

import java.util.List;

import app.plugin.AppUtils;

/**
 * The hint line of the workouts page: what the shown workouts of the last seven days add up to
 * (count, time, calories), with the calories also as the body fat they burn (about 7.7 kcal a
 * gram) and as a share of the user's body weight.
 */
public class WorkoutHints {
    public static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;
    public static final double KCAL_PER_GRAM_FAT = 7.7;

    public final Context context;

    public WorkoutHints(Context context) {
        this.context = context;
    }

    /**
     * Null when none of the workouts started in the last seven days. weight is the user's weight
     * in the display unit; with 0 the share of it is left out.
     */
    public String getHint(List workouts, int weight) {
        if (context == null || workouts == null) {
            return null;
        }
        long since = System.currentTimeMillis() - WEEK_MILLIS;
        int count = 0;
        int seconds = 0;
        int calories = 0;
        for (Object item : workouts) {
            if (!(item instanceof Workout)) {
                continue;
            }
            Workout workout = (Workout) item;
            if (workout.getStartTime() < since) {
                continue;
            }
            count++;
            seconds += Math.max(0, workout.getDuration());
            calories += Math.max(0, workout.getCalories(context));
        }
        if (count == 0) {
            return null;
        }
        int fatGrams = (int) Math.round(calories / KCAL_PER_GRAM_FAT);
        StringBuilder hint = new StringBuilder();
        hint.append(context.getString(R.string.weekly_workouts)).append(": ").append(count)
                .append(" · ").append(AppUtils.formatMinutesRounded(context, seconds / 60))
                .append(" · ").append(calories).append(" kcal")
                .append(" (≈ ").append(fatGrams).append(" g");
        if (weight > 0) {
            // The fat burned as a share of the body weight, in per mille; the weight is in pounds
            // when the user's units are imperial (unit type 1).
            double weightGrams = 1000.0 * (UserPreferences.getInstance(context).getUnitType() == 1 ? weight / 2.20462 : weight);
            hint.append(", ").append(String.format(java.util.Locale.getDefault(), "%.2f‰", 1000.0 * fatGrams / weightGrams));
        }
        hint.append(")");
        return hint.toString();
    }

    /**
     * The hint when there is nothing to sum up: the page's title with no workouts.
     */
    public String noWorkoutHint() {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.weekly_workouts) + ": 0";
    }
}
