/*
 * Draws the bars of a combined chart as rounded paths instead of plain rectangles.
 * attachToCombinedChart swaps this renderer into the chart's sub-renderer list and prepares its
 * buffers. drawDataSet then feeds each data set into its BarBuffer, turns the values into pixels
 * and draws one path per visible bar. The shared path and rect fields are reset and refilled for
 * every bar.
 */
package app.lookup16;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the bars of a combined chart with rounded ends: the top end, the bottom end or both, with
 * a corner radius in pixels that never exceeds half the bar's width or height.
 */
public class RoundedBarRenderer extends BarChartRenderer {

    public final CombinedChart combinedChart;
    public final float radius;
    public final boolean roundTop;
    public final boolean roundBottom;
    public final Path path = new Path();
    public final RectF rect = new RectF();

    public RoundedBarRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int radius, boolean roundTop, boolean roundBottom) {
        super(chart, animator, viewPortHandler);
        this.combinedChart = chart;
        this.radius = radius;
        this.roundTop = roundTop;
        this.roundBottom = roundBottom;
    }

    /**
     * Puts this renderer in place of the chart's bar renderer. Call it after setData, which makes
     * the chart's sub-renderers anew.
     */
    public void attachToCombinedChart() {
        // Without a CombinedChartRenderer there is no sub-renderer list to patch, so the chart
        // stays unchanged.
        if (!(combinedChart.getRenderer() instanceof CombinedChartRenderer)) {
            return;
        }
        List<DataRenderer> renderers = ((CombinedChartRenderer) combinedChart.getRenderer()).getSubRenderers();
        for (int i = 0; i < renderers.size(); i++) {
            // Every BarChartRenderer in the list is replaced, so all bars of the chart go through
            // this renderer.
            if (renderers.get(i) instanceof BarChartRenderer) {
                renderers.set(i, this);
            }
        }
        // initBuffers builds mBarBuffers from the chart's current bar data; drawDataSet indexes it
        // by data set, so it must match the data that was just set.
        initBuffers();
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        boolean singleColor = dataSet.getColors().size() == 1;
        if (singleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }
        // The buffer holds four floats per bar: left, top, right, bottom. Bars wholly left of the
        // view are skipped, and the loop stops at the first bar that starts past the right edge.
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
            // On an inverted axis top and bottom swap in pixels, so min and max keep the rect
            // ordered.
            rect.set(buffer.buffer[j], Math.min(buffer.buffer[j + 1], buffer.buffer[j + 3]),
                    buffer.buffer[j + 2], Math.max(buffer.buffer[j + 1], buffer.buffer[j + 3]));
            // For example, radius 12 on a bar 10 px wide and 80 px tall gives r = min(12, 5) = 5.
            float r = Math.min(radius, Math.min(rect.width(), rect.height()) / 2f);
            float top = roundTop ? r : 0f;
            float bottom = roundBottom ? r : 0f;
            path.reset();
            // The array holds x,y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so the first four values shape the top corners and the last four the
            // bottom ones.
            path.addRoundRect(rect, new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
            c.drawPath(path, mRenderPaint);
        }
    }
}
