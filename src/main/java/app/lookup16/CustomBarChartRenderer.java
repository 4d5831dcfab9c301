/*
 * Extends the MPAndroidChart bar renderer so that stacked bars get one value label per stack
 * segment, with the segment's stack index passed to formatters that implement EntryValueFormatter.
 * Icons of plain bars are scaled to the bar width. attachToCombinedChart puts this renderer into a
 * bar chart or a combined chart. drawValues reads each data set's bar buffer, four floats (left,
 * top, right, bottom) per bar rectangle, in step with the data set's entries. It skips a data set
 * while mBarBuffers is still null.
 */
package app.lookup16;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.AbstractBuffer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Bar chart renderer with per-stack value labels.
 */
public class CustomBarChartRenderer extends BarChartRenderer {




    /**
     * The chart, animator and viewport handler are kept by the base renderer, and drawValues reads
     * them as mChart, mAnimator and mViewPortHandler.
     */
    public CustomBarChartRenderer(BarDataProvider chart,
                                     ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Draws a value label, passing the stack index to formatters that accept it.
     */
    public void drawValueWithFormatter(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color, int stackIndex)
    {

        // One paint serves every label, so its color is reset before each draw.
        mValuePaint.setColor(color);

        // Formatters that know about stacks also get the stack index.
        if(formatter instanceof EntryValueFormatter)
            c.drawText(((EntryValueFormatter) formatter).formatEntry(value, stackIndex, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
        else
            c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
    }



    /**
     * For a combined chart, this finds a BarChartRenderer among the sub-renderers and puts this
     * renderer in its place, then calls initBuffers so that mBarBuffers is sized for the current
     * data sets. For a plain BarChart, it becomes the chart's renderer instead.
     */
    public void attachToCombinedChart(){
        if(mChart instanceof CombinedChart && ((CombinedChart) mChart).getRenderer() instanceof CombinedChartRenderer) {
            List<DataRenderer> drawOrder;
            drawOrder = ((CombinedChartRenderer)((CombinedChart) mChart).getRenderer()).getSubRenderers();
            int barChartDataRendererIdx = -1;
            for(int iDr = 0; iDr < drawOrder.size(); iDr++){
                if(drawOrder.get(iDr) instanceof BarChartRenderer){
                    // There is no break, so when there are several bar sub-renderers the last one
                    // is the one replaced.
                    barChartDataRendererIdx = iDr;
                }
            }
            if(barChartDataRendererIdx > -1){
                drawOrder.set(barChartDataRendererIdx, this);
                initBuffers();
            }
        } else if(mChart instanceof BarChart){
            ((BarChart) mChart).setRenderer(this);
        }
    }

    /**
     * Draws the value labels and icons of the bars.
     *
     * Icons of non-stacked bars are scaled to the bar width.
     */
    @Override
    public void drawValues(Canvas c) {

        // if values are drawn
        if (isDrawingValuesAllowed(mChart)) {

            List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();

            // A 4.5 dp gap between the bar edge and its label, converted to pixels.
            final float valueOffsetPlus = Utils.convertDpToPixel(4.5f);
            float posOffset = 0f;
            float negOffset = 0f;
            final boolean drawValueAboveBar = mChart.isDrawValueAboveBarEnabled();

            for (int dataSetIndex = 0; dataSetIndex < mChart.getBarData().getDataSetCount(); dataSetIndex++) {

                IBarDataSet dataSet = dataSets.get(dataSetIndex);

                // Empty data sets, data sets with values turned off, and the state before any
                // buffers exist are all skipped.
                if (dataSet.getEntryCount() == 0 || !shouldDrawValues(dataSet) || mBarBuffers == null) {
                    continue;
                }

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                final boolean isInverted = mChart.isInverted(dataSet.getAxisDependency());

                // calculate the correct offset depending on the draw position of the value
                float valueTextHeight = Utils.calcTextHeight(mValuePaint, "8");
                // For example, with labels above the bars, a text height of 10 px and a gap of 4.5
                // px, posOffset is -4.5, which lifts the label above the top edge. negOffset is
                // 14.5, which puts the baseline below the bottom edge. With labels inside the
                // bars, the two values swap roles.
                posOffset = (drawValueAboveBar ? -valueOffsetPlus : valueTextHeight + valueOffsetPlus);
                negOffset = (drawValueAboveBar ? valueTextHeight + valueOffsetPlus : -valueOffsetPlus);

                if (isInverted) {
                    // On an inverted axis the offsets are mirrored and shifted by the text height.
                    // In the example above, -4.5 and 14.5 become -5.5 and -24.5.
                    posOffset = -posOffset - valueTextHeight;
                    negOffset = -negOffset - valueTextHeight;
                }

                AbstractBuffer buffer = mBarBuffers[dataSetIndex];

                final float phaseY = mAnimator.getPhaseY();

                // A pooled copy of the data set's icon offset, converted from dp to pixels and
                // returned to the pool after the data set is done.
                MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

                // if only single values are drawn (sum)
                if (!dataSet.isStacked()) {

                    // The bound scales with animation phase X, so during an animation only the
                    // first part of the bars is labelled. j steps one rectangle at a time, and j /
                    // 4 is the entry index.
                    for (int j = 0; j < buffer.buffer.length * mAnimator.getPhaseX(); j += 4) {
                        float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2.0f;

                        // The loop stops at the first bar whose center is past the viewport's
                        // right edge.
                        if (!mViewPortHandler.isInBoundsRight(x))
                            break;

                        if (!mViewPortHandler.isInBoundsY(buffer.buffer[j + 1]) || !mViewPortHandler.isInBoundsLeft(x))
                            continue;

                        BarEntry e = dataSet.getEntryForIndex(j / 4);
                        float val = e.getY();

                        if (dataSet.isDrawValuesEnabled()) {
                            // A non-negative value is labelled from the top edge, buffer[j + 1]. A
                            // negative value is labelled from the bottom edge, buffer[j + 3].
                            drawValue(c, dataSet.getValueFormatter(),
                                    val,
                                    e,
                                    dataSetIndex,
                                    x,
                                    val >= 0 ? (buffer.buffer[j + 1] + posOffset) : (buffer.buffer[j + 3] + negOffset),
                                    dataSet.getValueTextColor(j / 4));
                        }

                        if (e.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                            Drawable icon = e.getIcon();

                            float px = x + iconsOffset.x;
                            float py = (val >= 0 ? (buffer.buffer[j + 1] + posOffset) : (buffer.buffer[j + 3] + negOffset)) + iconsOffset.y;

                            // Custom modification to scale icons with entry width:
                            int xWidth=(int)Math.ceil(buffer.buffer[2]-buffer.buffer[0]);
                            int smallIconWidth = Math.round(xWidth*0.8f);

                            Utils.drawImage(
                                    c,
                                    icon,
                                    (int)px,
                                    (int)py,
                                    smallIconWidth,
                                    smallIconWidth
                            );
                        }
                    }
                }
                // if we have stacks
                else {

                    Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

                    // A stacked entry fills 4 floats per value in the buffer, so the buffer
                    // position and the entry index are tracked separately.
                    int bufferIndex = 0;
                    int index = 0;

                    while (index < dataSet.getEntryCount() * mAnimator.getPhaseX()) {

                        BarEntry entry = dataSet.getEntryForIndex(index);

                        float[] vals = entry.getYVals();
                        float x = (buffer.buffer[bufferIndex] + buffer.buffer[bufferIndex + 2]) / 2.0f;

                        int color = dataSet.getValueTextColor(index);

                        // we still draw stacked bars, but there is one
                        // non-stacked
                        // in between
                        if (vals == null) {

                            if (!mViewPortHandler.isInBoundsRight(x))
                                break;

                            // continue skips the increments at the bottom of the loop, so both
                            // counters are moved forward here.
                            if (!mViewPortHandler.isInBoundsY(buffer.buffer[bufferIndex + 1])
                                    || !mViewPortHandler.isInBoundsLeft(x)) {
                                bufferIndex += 4;
                                index++;
                                continue;
                            }

                            if (dataSet.isDrawValuesEnabled()) {
                                drawValue(c,
                                        dataSet.getValueFormatter(),
                                        entry.getY(),
                                        entry,
                                        dataSetIndex,
                                        x,
                                        buffer.buffer[bufferIndex + 1]
                                                + (entry.getY() >= 0 ? posOffset : negOffset),
                                        color);
                            }

                            if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                                Drawable icon = entry.getIcon();

                                Utils.drawImage(
                                        c,
                                        icon,
                                        (int)(x + iconsOffset.x),
                                        (int)(buffer.buffer[bufferIndex + 1]
                                                + (entry.getY() >= 0 ? posOffset : negOffset) + iconsOffset.y),
                                        icon.getIntrinsicWidth(),
                                        icon.getIntrinsicHeight());

                            }

                        } else {

                            // Holds x,y pairs for the transformer. Only the y slots are filled,
                            // because x comes from the bar rectangle.
                            float[] transformed = new float[vals.length * 2];

                            float posY = 0f;
                            // Positive segments stack upward from 0. Negative segments are placed
                            // from the lowest point upward. For example, vals {2, -3, -1, 4} with
                            // a negative sum of 4 give the y values 2, -4, -1 and 6.
                            float negY = -entry.getNegativeSum();

                            for (int k = 0, idx = 0; k < transformed.length; k += 2, idx++) {

                                float value = vals[idx];
                                float y;
                                // Custom modification to show label also under value zero for individual stacks, not only whole bars

                                // Zero values are placed at the baseline
                                if(value == 0.0f && (posY == 0.0f || negY == 0.0f)){
                                    y = value;
                                }
                                // Draw positive labels from the bar's top and negative labels from the bar's bottom
                                else if (value >= 0.0f) {
                                    posY += value;
                                    y = posY;
                                } else {
                                    y = negY;
                                    negY -= value;
                                }

                                // Heights are scaled by phase Y, so labels follow the bar-growth
                                // animation.
                                transformed[k + 1] = y * phaseY;
                            }

                            // Converts the value pairs in place to pixel coordinates on this data
                            // set's axis.
                            trans.pointValuesToPixel(transformed);

                            for (int k = 0; k < transformed.length; k += 2) {

                                // Negative values, and zeros when there are only positive stacks,
                                // get their label on the negative side.

                                float val = vals[k / 2];
                                // posY and negY now hold their end-of-loop values, so the test
                                // looks at the whole entry. For vals {5, 0}, posY is 5 and negY is
                                // 0, so the zero gets negOffset.
                                boolean zeroAndBothStacks = val == 0.0f && posY > 0 && negY == 0.0f;
                                final boolean isNegative = val < 0.0f || zeroAndBothStacks;
                                float offset = isNegative ? negOffset : posOffset;
                                float y = transformed[k + 1] + offset;

                                if (!mViewPortHandler.isInBoundsRight(x))
                                    break;

                                // continue here skips only this segment. The rest of the entry's
                                // segments are still tried.
                                if (!mViewPortHandler.isInBoundsY(y) || !mViewPortHandler.isInBoundsLeft(x))
                                    continue;

                                if (dataSet.isDrawValuesEnabled()) {
                                    // k / 2 is the segment's position within the entry and is
                                    // passed on as the stack index.
                                    drawValueWithFormatter(c,
                                            dataSet.getValueFormatter(),
                                            vals[k / 2],
                                            entry,
                                            dataSetIndex,
                                            x,
                                            y,
                                            color,
                                            k/2);
                                }

                                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                                    Drawable icon = entry.getIcon();

                                    Utils.drawImage(
                                            c,
                                            icon,
                                            (int)(x + iconsOffset.x),
                                            (int)(y + iconsOffset.y),
                                            icon.getIntrinsicWidth(),
                                            icon.getIntrinsicHeight());
                                }
                            }
                        }

                        if (vals == null) {
                            bufferIndex += 4;
                        } else {
                            // An entry with 3 values moves the buffer position forward by 12
                            // floats.
                            bufferIndex += 4 * vals.length;
                        }

                        index++;
                    }
                }

                // Returns the pooled point taken for this data set.
                MPPointF.recycleInstance(iconsOffset);
            }
        }
    }
}
