/*
 * Turns bar values into labels as whole numbers truncated toward zero. Stacked bars with four or
 * more parts hide any label whose value equals the second or fourth part.
 */
package app.steps;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarValueFormatter implements IValueFormatter {

    public final ChartDataTask task;

    public BarValueFormatter(ChartDataTask task) {
        this.task = task;
    }

    @Override
    public String getFormattedValue(float valor, Entry entry, int i, ViewPortHandler viewPortHandler) {

        if (entry instanceof BarEntry) {
            BarEntry barEntry = (BarEntry) entry;

            // Parts are matched by value, so a label is hidden whenever it equals index 1 or 3,
            // even on another part. Bars with fewer than four parts always show their labels.
            if (barEntry.getYVals().length >= 4) {
                if (valor == barEntry.getYVals()[1] || valor == barEntry.getYVals()[3]) {
                    return "";
                }
            }
        }

        // The cast truncates, so 1234.7 prints as 1234.
        return String.valueOf((int) valor);
    }
}
