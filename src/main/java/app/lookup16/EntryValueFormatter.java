/*
 * Extends the chart library's value formatter with a call that also receives the entry's position
 * and the total label count alongside the entry and view port.
 */
package app.lookup16;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface EntryValueFormatter extends IValueFormatter {
    String formatEntry(float value, int pos, Entry entry, int labels, ViewPortHandler viewPortHandler);
}
