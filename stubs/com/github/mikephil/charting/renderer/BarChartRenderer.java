// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: draws bar data sets
// (single and stacked bars, borders), their value labels and highlighted bars.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();
    protected BarBuffer[] mBarBuffers;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setAlpha(120);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            mBarBuffers = null;
            return;
        }
        mBarBuffers = new BarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            mBarBuffers[i] = new BarBuffer(set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getDataSetCount(), set.isStacked());
        }
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null || mBarBuffers == null) {
            return;
        }
        for (int i = 0; i < barData.getDataSetCount() && i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible()) {
                drawDataSet(c, set, i);
            }
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        boolean drawBorder = dataSet.getBarBorderWidth() > 0f;
        if (drawBorder) {
            mBarBorderPaint.setColor(dataSet.getBarBorderColor());
            mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        }
        boolean singleColor = dataSet.getColors().size() == 1;
        if (singleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }
        // This stub draws no bar shadows. When the chart has bar shadows enabled, MPAndroidChart
        // first draws a shadow rectangle behind each bar that spans the full content height.
        for (int j = 0; j + 3 < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break;
            }
            if (!singleColor) {
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
            if (drawBorder) {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint);
            }
        }
    }

    /** Draws each bar's value above (or, for negative values, below) the bar. */
    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart) || mBarBuffers == null) {
            return;
        }
        List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();
        float valueOffsetPlus = Utils.convertDpToPixel(4.5f);
        boolean drawValueAboveBar = mChart.isDrawValueAboveBarEnabled();
        for (int i = 0; i < dataSets.size() && i < mBarBuffers.length; i++) {
            IBarDataSet dataSet = dataSets.get(i);
            if (dataSet.getEntryCount() == 0 || !shouldDrawValues(dataSet) || !dataSet.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(dataSet);
            float valueTextHeight = Utils.calcTextHeight(mValuePaint, "8");
            // These offsets are not flipped for an inverted axis here. MPAndroidChart flips them
            // so that value labels stay outside the bars when the axis is inverted.
            float posOffset = drawValueAboveBar ? -valueOffsetPlus : valueTextHeight + valueOffsetPlus;
            float negOffset = drawValueAboveBar ? valueTextHeight + valueOffsetPlus : -valueOffsetPlus;
            BarBuffer buffer = mBarBuffers[i];
            int bufferIndex = 0;
            for (int index = 0; index < dataSet.getEntryCount() && bufferIndex + 3 < buffer.size(); index++) {
                BarEntry entry = dataSet.getEntryForIndex(index);
                int used = (dataSet.isStacked() && entry.getYVals() != null) ? 4 * entry.getYVals().length : 4;
                float left = buffer.buffer[bufferIndex];
                float right = buffer.buffer[bufferIndex + 2];
                float top = buffer.buffer[bufferIndex + 1];
                float bottom = buffer.buffer[bufferIndex + 3];
                for (int k = bufferIndex; k + 3 < bufferIndex + used; k += 4) {
                    top = Math.min(top, buffer.buffer[k + 1]);
                    bottom = Math.max(bottom, buffer.buffer[k + 3]);
                }
                bufferIndex += used;
                float x = (left + right) / 2f;
                if (!mViewPortHandler.isInBoundsRight(x)) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(x)) {
                    continue;
                }
                // In this stub a stacked entry gets one label, showing its total at the top or
                // bottom of the whole stack. MPAndroidChart draws a separate label for each stack
                // segment.
                float y = entry.getY() >= 0 ? top + posOffset : bottom + negOffset;
                drawValue(c, dataSet.getValueFormatter(), entry.getY(), entry, i, x, y, dataSet.getValueTextColor(index));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /** Covers each highlighted bar with the set's highlight colour. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX());
            if (e == null) {
                continue;
            }
            float halfWidth = barData.getBarWidth() / 2f;
            float top = e.isStacked() ? e.getPositiveSum() : Math.max(e.getY(), 0f);
            float bottom = e.isStacked() ? -e.getNegativeSum() : Math.min(e.getY(), 0f);
            mBarRect.set(e.getX() - halfWidth, top * mAnimator.getPhaseY(), e.getX() + halfWidth, bottom * mAnimator.getPhaseY());
            mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(mBarRect);
            mHighlightPaint.setColor(set.getHighLightColor());
            // The alpha here is fixed at 120 and ignores the set's highlight alpha. A stacked
            // entry is covered as a whole even when the highlight names one stack segment, unlike
            // MPAndroidChart.
            mHighlightPaint.setAlpha(120);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }
}
