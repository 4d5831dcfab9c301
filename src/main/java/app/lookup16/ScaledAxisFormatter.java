/*
 * Labels axis values by multiplying by a fixed factor and truncating the result toward zero to an
 * int; for example 3.7 with factor 2 gives 7.
 */
package app.lookup16;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class ScaledAxisFormatter implements IAxisValueFormatter {
    public final double mFactor;

    public ScaledAxisFormatter(double factor) {
        mFactor = factor;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf((int) (value * mFactor));
    }
}
