/*
 * Extends the chart library's axis formatter with a label call that also receives the label
 * position, label count, visible range and a date-time flag.
 */
package app.lookup16;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public interface ChartAxisFormatter extends IAxisValueFormatter {
    String formatLabel(float value, AxisBase axis, int pos, int labels, float range, boolean dateTime);
}
