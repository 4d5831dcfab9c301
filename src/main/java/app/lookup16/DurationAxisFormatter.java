/*
 * Formats axis values as durations. Each value is divided by a fixed divisor to get seconds, then
 * shown as minutes:seconds below an hour and hours:minutes from an hour on, followed by a
 * localized unit label.
 */
package app.lookup16;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.mc.xiaomi1.R;

public class DurationAxisFormatter implements IAxisValueFormatter {
    public final int mDivisor;
    public final String mSecondLabel;
    public final String mMinuteLabel;
    public final String mHourLabel;

    public DurationAxisFormatter(Context context, int divisor) {
        // A divisor of 0 is replaced by 1 so the division in getFormattedValue cannot divide by
        // zero.
        if (divisor == 0) {
            divisor = 1;
        }
        mDivisor = divisor;
        String secondLabel = context.getString(R.string.second);
        // Unit strings of three or more characters are swapped for their _local resource variants.
        mSecondLabel = secondLabel.length() >= 3 ? context.getString(R.string.second_local) : secondLabel;
        String minuteLabel = context.getString(R.string.minute);
        mMinuteLabel = minuteLabel.length() >= 3 ? context.getString(R.string.minute_local) : minuteLabel;
        String hourLabel = context.getString(R.string.hour);
        mHourLabel = hourLabel.length() >= 3 ? context.getString(R.string.hour_local) : hourLabel;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Zero is left unlabelled.
        if (value == 0) {
            return "";
        }
        // Example with divisor 1: 7265 gives 2 hours with 65 seconds left, so 1 minute and 5
        // seconds, printed as 2:01 with the hour label; 125 gives 2:05 with the minute label.
        int seconds = (int)(value / mDivisor);
        int hours = seconds / 3600;
        seconds -= hours*3600;
        int mins = seconds / 60;
        seconds = (seconds - mins*60) % 60;
        if (hours == 0) {
            return mins + ":" + String.format("%1$02d", seconds) + " " + mMinuteLabel;
        } else {
            return hours + ":" + String.format("%1$02d", mins) + " " + mHourLabel;
        }
    }
}
