package app.lookup9;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Right-axis label formatter for a chart whose heart-rate values were stored minus an offset, so
 * ticks show real bpm.
 */
public class OffsetAxisFormatter implements IAxisValueFormatter {
    public final SleepHeartLoader loader;
    public final int offset;

    public OffsetAxisFormatter(SleepHeartLoader loader, int offset) {
        this.loader = loader;
        this.offset = offset;
    }

    // Values are plotted shifted down by the offset; the label adds it back.
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // With offset 40 a plotted 22 reads "62"; the cast truncates toward zero, so 21.9 becomes
        // "61".
        return String.valueOf((int) (value + offset));
    }
}
