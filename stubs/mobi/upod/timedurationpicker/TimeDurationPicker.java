// Stand-in for TimeDurationPicker (mobi.upod.timedurationpicker), which no registry serves: a
// view to enter a duration, with a number wheel per shown unit (hours, minutes, seconds; which
// ones the time units say). The duration is in milliseconds.
package mobi.upod.timedurationpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class TimeDurationPicker extends LinearLayout {
    public static final int HH_MM_SS = 0;
    public static final int HH_MM = 1;
    public static final int MM_SS = 2;

    private final NumberPicker hours;
    private final NumberPicker minutes;
    private final NumberPicker seconds;
    private final TextView hoursLabel;
    private final TextView secondsLabel;
    private int timeUnits = HH_MM_SS;

    public TimeDurationPicker(Context context) {
        this(context, null);
    }

    public TimeDurationPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeDurationPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hours = newPicker(context, 99);
        hoursLabel = newLabel(context, "h");
        minutes = newPicker(context, 59);
        TextView minutesLabel = newLabel(context, "m");
        seconds = newPicker(context, 59);
        secondsLabel = newLabel(context, "s");
        addView(hours);
        addView(hoursLabel);
        addView(minutes);
        addView(minutesLabel);
        addView(seconds);
        addView(secondsLabel);
    }

    private static NumberPicker newPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        return picker;
    }

    private static TextView newLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        return label;
    }

    /** The duration in milliseconds, from the shown units. */
    public long getDuration() {
        long total = 0;
        if (timeUnits != MM_SS) {
            total += hours.getValue() * 3600L;
        }
        total += minutes.getValue() * 60L;
        if (timeUnits != HH_MM) {
            total += seconds.getValue();
        }
        return total * 1000L;
    }

    /** Shows the duration (milliseconds), split over the shown units; the largest unit takes what exceeds it up to its maximum. */
    public void setDuration(long millis) {
        long totalSeconds = Math.max(0, millis / 1000L);
        if (timeUnits == MM_SS) {
            minutes.setMaxValue(99);
            minutes.setValue((int) Math.min(99, totalSeconds / 60));
            seconds.setValue((int) (totalSeconds % 60));
            hours.setValue(0);
        } else {
            minutes.setMaxValue(59);
            hours.setValue((int) Math.min(99, totalSeconds / 3600));
            minutes.setValue((int) (totalSeconds / 60 % 60));
            seconds.setValue(timeUnits == HH_MM ? 0 : (int) (totalSeconds % 60));
        }
    }

    /** Which units are shown: HH_MM_SS, HH_MM or MM_SS. The duration shown is kept. */
    public void setTimeUnits(int timeUnits) {
        long duration = getDuration();
        this.timeUnits = timeUnits;
        int hoursVisibility = timeUnits == MM_SS ? GONE : VISIBLE;
        int secondsVisibility = timeUnits == HH_MM ? GONE : VISIBLE;
        hours.setVisibility(hoursVisibility);
        hoursLabel.setVisibility(hoursVisibility);
        seconds.setVisibility(secondsVisibility);
        secondsLabel.setVisibility(secondsVisibility);
        setDuration(duration);
    }
}
