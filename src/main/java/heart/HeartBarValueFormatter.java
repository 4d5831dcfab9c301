/*
 * Formats value labels for the heart chart. For a stacked bar segment it shows the running total
 * up to that segment, or a blank when that total is zero. Otherwise it shows the value truncated
 * to an integer.
 */
package heart;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import app.lookup16.EntryValueFormatter;

public class HeartBarValueFormatter implements EntryValueFormatter {
    private final HeartChartLoader loader;

    public HeartBarValueFormatter(HeartChartLoader loader) {
        this.loader = loader;
    }

    @Override
    public String formatEntry(float entryValue, int stackIndex, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if(entry instanceof BarEntry) {
            BarEntry barEntry = (BarEntry) entry;
            float[] values = barEntry.getYVals();
            if (values.length >= stackIndex) {
                // Adding each float into an int truncates after every step. With stack {60, 0, 10}
                // and stackIndex 2 the label reads 70, the top edge of that segment.
                int sum = 0;
                for(int i = 0; i <= stackIndex; i++) {
                    sum += values[i];
                }
                if(sum == 0)
                    return "";
                return String.valueOf(sum);
            }
        }
        return String.valueOf((int) entryValue);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return String.valueOf((int) value);
    }
}
