package app.steps;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import app.lookup16.MinMaxValueFormatter;

/**
 * Draws the steps card's bars. Of the value labels only the min and the max of the last data set
 * (today's steps, drawn over the comparison bars) are shown, once each per pass, in the given text
 * colour and moved down by their offsets.
 */
public class StepsBarRenderer extends BarChartRenderer {
    public final int mTextColor;
    public MinMaxValueFormatter mRange = new MinMaxValueFormatter(-1, Integer.MAX_VALUE, true, true);
    public boolean mEnabled;
    public float mMinX;
    public float mMaxX;
    public int mMinOffset;
    public int mMaxOffset;
    public float mLastX;
    public boolean mHighlightedStart;
    public boolean mHighlightedEnd;

    public StepsBarRenderer(Context context, BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int textColor) {
        super(chart, animator, viewPortHandler);
        mTextColor = textColor;
        mEnabled = true;
    }

    /**
     * While enabled no labels are drawn; configure(false, min, max, ...) labels the bars equal to
     * min or max (zero never counts).
     */
    public void configure(boolean enabled, float minX, float maxX, int minOffset, int maxOffset) {
        mEnabled = enabled;
        mMinX = minX;
        mMaxX = maxX;
        mMinOffset = minOffset;
        mMaxOffset = maxOffset;
        mRange = new MinMaxValueFormatter(minX, maxX, true, true);
    }

    @Override
    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
        if (mEnabled || mChart.getBarData() == null || dataSetIndex != mChart.getBarData().getDataSetCount() - 1) {
            return;
        }
        if (x < mLastX) {
            mHighlightedStart = false;
            mHighlightedEnd = false;
        }
        if (value == mMinX && value != 0) {
            if (!mHighlightedStart) {
                super.drawValue(c, mRange, value, entry, dataSetIndex, x, y + mMinOffset, mTextColor);
            }
            mHighlightedStart = true;
        } else if (value == mMaxX && value != 0) {
            if (!mHighlightedEnd) {
                super.drawValue(c, mRange, value, entry, dataSetIndex, x, y + mMaxOffset, mTextColor);
            }
            mHighlightedEnd = true;
        }
        mLastX = x;
    }
}
