package app.lookup16;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Labels the normalised workout chart axis in whole percent points. For example, 42.8 gives
 * "42%".
 */
public class IntValueFormatter implements IAxisValueFormatter {

    public IntValueFormatter(Context context) {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return (int) value + "%";
    }
}
