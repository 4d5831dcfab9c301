/*
 * Maps axis positions to entries of a fixed label list by rounding to the nearest index.
 */
package app.lookup16;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class ListAxisFormatter implements IAxisValueFormatter {
    public final List mLabels;

    public ListAxisFormatter(List<String> labels) {
        this.mLabels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Example: 1.6 rounds to index 2; a null list, a negative index or an index past the end
        // gives an empty label.
        int index = Math.round(value);
        if (mLabels != null  && index >= 0 && index < mLabels.size()) {
            return (String) mLabels.get(index);
        } else {
            return "";
        }
    }
}
