/*
 * Line renderer that labels only the minimum and maximum values of one data set, each once per
 * drawing pass and with separate vertical offsets. configure stores the target data set index, the
 * two bound values, the offsets and the zero handling. It also builds the MinMaxValueFormatter
 * that drawValue passes to the library for every entry; labels appear only while mEnabled is
 * false.
 */
package app.lookup16;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelX.WorkoutRecord;

public class ValueLineRenderer extends LineChartRenderer {
    public MinMaxValueFormatter mRange = new MinMaxValueFormatter(-1, Integer.MAX_VALUE, true, true);
    /**
     * Index of the one data set whose values may be labelled.
     */
    public int mType;
    /**
     * When true, the label value comes from the entry's attached Heart, Weight or WorkoutRecord
     * object instead of the plotted y value.
     */
    public boolean mUseEntryData;
    /**
     * Value bounds compared against each entry's value; matching entries get the labels.
     */
    public float mMinX;
    public float mMaxX;
    public boolean mEnabled;
    /**
     * Pixel offsets added to y for the minimum and maximum labels.
     */
    public int mMinOffset;
    public int mMaxOffset;
    /**
     * An x smaller than the previous entry's means a new pass started at the left, so the
     * once-only flags reset.
     */
    public float mLastX;
    public boolean mHighlightedStart;
    public boolean mHighlightedEnd;
    public boolean mHideZeros;

    public ValueLineRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mEnabled = true;
        mHideZeros = true;
    }

    public void configure(int type, boolean useEntryData, boolean enabled, float minX, float maxX, int minOffset, int maxOffset, boolean isInt, boolean hideZeros) {
        mType = type;
        mUseEntryData = useEntryData;
        mEnabled = enabled;
        mMinX = minX;
        mMaxX = maxX;
        mMinOffset = minOffset;
        mMaxOffset = maxOffset;
        mHideZeros = hideZeros;
        mRange = new MinMaxValueFormatter(minX, maxX, isInt, hideZeros);
    }

    public void configureDefault(boolean enabled, float minX, float maxX, int minOffset, int maxOffset, boolean isInt, boolean hideZeros) {
        // Uses data set 0 and the plotted values.
        configure(0, false, enabled, minX, maxX, minOffset, maxOffset, isInt, hideZeros);
    }

    @Override
    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
        if (!mEnabled && mType == dataSetIndex) {
            if (x < mLastX) {
                mHighlightedStart = false;
                mHighlightedEnd = false;
            }
            // Example: a Heart with 72 bpm is compared as 72 even if the entry is plotted at a
            // different height; other payload types keep the plotted value.
            if (mUseEntryData && entry.getData() != null) {
                Object data = entry.getData();
                if (data instanceof Heart) {
                    value = ((Heart)data).getBpm();
                } else if (data instanceof Weight) {
                    value = (float)((Weight)data).getKilograms();
                } else if (data instanceof WorkoutRecord) {
                    value = ((WorkoutRecord)data).getSteps();
                }
            }
            // With mHideZeros on, a value of 0 never counts as a bound; the first match per pass
            // gets the label and later equal values are skipped.
            if (value == mMinX && !(mHideZeros && value == 0)) {
                if (!mHighlightedStart) {
                    super.drawValue(c, mRange, value, entry, dataSetIndex, x, y + mMinOffset, color);
                }
                mHighlightedStart = true;

            } else if (value == mMaxX && !(mHideZeros && value == 0)) {
                if (!mHighlightedEnd) {
                    super.drawValue(c, mRange, value, entry, dataSetIndex, x, y + mMaxOffset, color);
                }
                mHighlightedEnd = true;

            } else {
                super.drawValue(c, mRange, value, entry, dataSetIndex, x, y, color);
            }
            mLastX = x;

        } else {
            // Other data sets, and every set while mEnabled is true, get value 0, which yields an
            // empty label unless zero hiding is off and a bound is 0.
            super.drawValue(c, mRange, 0, entry, dataSetIndex, x, y, color);
        }
    }
}
