/*
 * Value formatter that labels only values exactly equal to a stored minimum or maximum and leaves
 * every other value blank, which lets renderers show just the extremes of a line.
 */
package app.lookup16;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MinMaxValueFormatter implements IValueFormatter {
    public final boolean mIntegerOnly;
    public final float mMinValue;
    public final float mMaxValue;

    public MinMaxValueFormatter(float min, float max, boolean isInt, boolean zeroes) {
        mIntegerOnly = isInt;
        // With zeroes set, a bound of 0 becomes plus or minus Integer.MAX_VALUE so that zero
        // values do not match it.
        if (zeroes && min == 0) {
            mMinValue = -Integer.MAX_VALUE;
        } else {
            mMinValue = min;
        }
        if (zeroes && max == 0) {
            mMaxValue = Integer.MAX_VALUE;
        } else {
            mMaxValue = max;
        }
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {

        // Exact float equality is used, so bounds match only when they equal the float values the
        // chart passes to drawValue.
        if (value != mMinValue && value != mMaxValue) {
            return "";
        }

        if (mIntegerOnly) {
            return String.valueOf((int) value);
        } else {
            // Example: 72.46 prints as 72.5 and 72.0 as 72; in integer mode 72.9 is truncated to
            // 72.
            DecimalFormat format = new DecimalFormat("#.#");
            return format.format(value);
        }
    }
}
