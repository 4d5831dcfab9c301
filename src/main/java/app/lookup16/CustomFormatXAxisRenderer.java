package app.lookup16;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis renderer that gives a ChartAxisFormatter what getFormattedValue cannot: the label's
 * index, the index of the last label and the visible range, so time labels between the first and
 * the last one can be aligned to full or half hours.
 */
public class CustomFormatXAxisRenderer extends XAxisRenderer {

    /** The range of x values shown, as the labels were last worked out for it. */
    public float visibleRange;

    public CustomFormatXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        visibleRange = Math.abs(max - min);
        super.computeAxisValues(min, max);
    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        IAxisValueFormatter formatter = mXAxis.getValueFormatter();
        if (!(formatter instanceof ChartAxisFormatter)) {
            super.drawLabels(c, pos, anchor);
            return;
        }
        float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = centeringEnabled ? mXAxis.mCenteredEntries[i / 2] : mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        int lastIndex = mXAxis.mEntryCount - 1;
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (!mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            String label = ((ChartAxisFormatter) formatter).formatLabel(mXAxis.mEntries[i / 2], mXAxis, i / 2, lastIndex, visibleRange, false);
            if (label == null) {
                continue;
            }
            drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees);
        }
    }
}
