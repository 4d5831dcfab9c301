/*
 * Holds one day's energy parts and their total, plus a timestamp formatted for display. The
 * four-argument constructor derives the total from the parts, but the setters store each value as
 * given and leave totalEnergy untouched, so callers that change a part must set the total
 * themselves.
 */
package app.model3;

import android.content.Context;
import android.text.format.DateUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

public class DaySummary {
    public long timestamp;
    public int activeEnergy;
    public int restEnergy;
    public int bonusEnergy;
    public int totalEnergy;

    public void convertEnergyToKcal(Context context) {
        // Scales every part by 4.184 only when that preference is 1, so active 100 becomes 418;
        // each call scales again, so run it once per summary.
        if (UserPreferences.getInstance(context).getRetryCount() == 1) {
            activeEnergy = (int) Math.round(activeEnergy * 4.184);
            restEnergy = (int) Math.round(restEnergy * 4.184);
            bonusEnergy = (int) Math.round(bonusEnergy * 4.184);
            // The total is rebuilt from the rounded parts rather than scaled on its own, so it
            // always equals their sum.
            totalEnergy = activeEnergy + restEnergy + bonusEnergy;
        }
    }

    public int getActiveEnergy() {
        return activeEnergy;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String formatDate(Context context) {
        // Numeric date without the year, with no special case for today.
        return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE);
    }

    public String formatDateOrToday(Context context, boolean shortName) {
        // Only the short form checks for today; otherwise the weekday form is used even for
        // today's date.
        if (shortName && AppUtils.isSameDay(timestamp, System.currentTimeMillis()))
            return context.getString(R.string.current_day);

        return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    public int getRestEnergy() {
        return restEnergy;
    }

    public int getTotalEnergy() {
        return totalEnergy;
    }

    public int getBonusEnergy() {
        return bonusEnergy;
    }

    /**
     * The day's calories with its workouts, as DayStatsHelper.toTotals fills the parts: the day's
     * own calories less the step energy during workouts (rest) plus the workouts' calories (bonus).
     */
    public int getCalories() {
        return restEnergy + bonusEnergy;
    }

    public void setActiveEnergy(int activeEnergy) {
        this.activeEnergy = activeEnergy;
    }

    public void setRestEnergy(int restEnergy) {
        // Negative rest values are stored as 0, the same rule the constructor applies.
        this.restEnergy = Math.max(0, restEnergy);
    }

    public void setTotalEnergy(int totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public void setBonusEnergy(int bonusEnergy) {
        this.bonusEnergy = bonusEnergy;
    }

    public DaySummary() {
    }

    public DaySummary(long timestamp, int activeEnergy, int restEnergy, int bonusEnergy) {
        this.timestamp = timestamp;
        this.activeEnergy = activeEnergy;
        this.restEnergy = Math.max(0, restEnergy);
        this.bonusEnergy = bonusEnergy;
        // The total uses the clamped rest value: parts 200, -50 and 30 give a total of 230.
        this.totalEnergy = activeEnergy + this.restEnergy + bonusEnergy;
    }
}
