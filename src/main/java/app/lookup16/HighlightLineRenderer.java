/*
 * Line renderer that decides which value labels appear. Data sets before a chosen index get goal
 * labels in thousands, and sets from that index on get only their minimum and maximum values.
 * setHighlight stores the index, the two values to label, their vertical pixel offsets and a fresh
 * MinMaxValueFormatter, and drawValue consults that state for every entry the library draws.
 */
package app.lookup16;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class HighlightLineRenderer extends LineChartRenderer {
    public final StepGoalValueFormatter mGoalFormatter;
    /**
     * Data sets with a lower index get goal labels; sets at or above it get min and max labels.
     */
    public int mHighlightIndex;
    public MinMaxValueFormatter mValueFormatter;
    public float mHighlightXStart;
    public float mHighlightXEnd;
    /**
     * Pixel offsets added to y for the minimum and maximum labels.
     */
    public int mHighlightStart;
    public int mHighlightEnd;
    /**
     * x of the previous labelled entry; a smaller x means the library started over from the left
     * on a new data set or frame, so the once-only flags reset.
     */
    public float mLastX;
    public boolean mHighlightedStart;
    public boolean mHighlightedEnd;
    public boolean mEnabled;

    public HighlightLineRenderer(Context context, LineDataProvider lineChart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(lineChart, animator, viewPortHandler);
        mGoalFormatter = new StepGoalValueFormatter(context);
        mValueFormatter = new MinMaxValueFormatter(-1, Integer.MAX_VALUE, true, true);
        mEnabled = true;
    }

    public void setHighlight(boolean enabled, int index, float highlightXStart, float highlightXEnd, int highlightStart, int highlightEnd) {

        mEnabled = enabled;
        mHighlightIndex = index;
        mHighlightXStart = highlightXStart;
        mHighlightXEnd = highlightXEnd;
        mHighlightStart = highlightStart;
        mHighlightEnd = highlightEnd;
        // Both formatters here are built with zero mapping on, so a bound of 0 never matches and
        // value 0 always produces an empty label.
        mValueFormatter = new MinMaxValueFormatter(highlightXStart, highlightXEnd, true, true);
        // The goal formatter adds its unit suffix on data set index minus 1, the last set before
        // the highlighted ones.
        mGoalFormatter.setGoalPosition(index);
    }

    @Override
    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {

        // While enabled, the value is replaced by 0, which either formatter turns into an empty
        // label, so no text appears.
        if (mEnabled) {
            super.drawValue(c, mValueFormatter, 0, entry, dataSetIndex, x, y, color);
            return;
        }

        if (dataSetIndex < mHighlightIndex) {
            // Entries carrying a positive goal value are labelled with that goal
            if (entry.getData() instanceof Integer && (Integer)entry.getData() > 0) {
                super.drawValue(c, mGoalFormatter, (Integer)entry.getData(), entry, dataSetIndex, x, y,
                        color);
            } else {
                super.drawValue(c, mValueFormatter, 0, entry, dataSetIndex, x, y, color);
            }

        } else {
            if (x < mLastX) {
                mHighlightedStart = false;
                mHighlightedEnd = false;
            }
            // Each bound is labelled only at its first matching entry per pass, so a value
            // repeated at several points shows once.
            if (value == mHighlightXStart && value != 0) {
                if (!mHighlightedStart) {
                    super.drawValue(c, mValueFormatter, value, entry, dataSetIndex, x, y + mHighlightStart, color);
                }
                mHighlightedStart = true;

            } else if (value == mHighlightXEnd && value != 0) {
                if (!mHighlightedEnd) {
                    super.drawValue(c, mValueFormatter, value, entry, dataSetIndex, x, y + mHighlightEnd, color);
                }
                mHighlightedEnd = true;

            } else {
                // Apart from the two bounds, values get an empty label from the formatter.
                super.drawValue(c, mValueFormatter, value, entry, dataSetIndex, x, y, color);
            }
            mLastX = x;
        }
    }
}
