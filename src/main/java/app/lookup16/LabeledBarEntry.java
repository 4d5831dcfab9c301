/*
 * A bar entry that carries a fixed text label. getDisplayLabel returns an empty string instead of
 * the label when the label is one of several spellings of zero, such as "0.00" or "00:00:00". A
 * null label is returned as null.
 */
package app.lookup16;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A LabeledBarEntry class.
 */
public class LabeledBarEntry extends BarEntry {
    public final String label;
    public LabeledBarEntry(float x, float y, Object data, String label){
        super(x, y, data);
        this.label = label;
    }
    public String getDisplayLabel(){
        return !(
                "0"    .equals(label) ||
                "0.0"  .equals(label) ||
                "0.00" .equals(label) ||
                "0:00" .equals(label) ||
                "00:00".equals(label) ||
                "0:0:00"  .equals(label) ||
                "0:00:00" .equals(label) ||
                "00:00:00".equals(label)
        )
        ? label
        : "";
    }
};
