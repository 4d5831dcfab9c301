package app.steps;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import app.lookup16.StepGoalValueFormatter;

/**
 * Draws the 1000-step goal spikes of the steps card. Each spike's peak carries the goal it stands
 * for as its entry data; only those peaks get a label, in thousands, and the last data set (the
 * next goal) gets the unit suffix.
 */
public class GoalLineRenderer extends LineChartRenderer {
    public final StepGoalValueFormatter mGoalFormatter;
    public boolean mEnabled;

    public GoalLineRenderer(Context context, LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mGoalFormatter = new StepGoalValueFormatter(context);
        mEnabled = true;
    }

    /**
     * While enabled the spikes get no labels; configure(false) turns the goal labels on.
     */
    public void configure(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
        if (mEnabled) {
            return;
        }
        if (entry.getData() instanceof Integer && (Integer) entry.getData() > 0) {
            if (mChart.getLineData() != null) {
                mGoalFormatter.setGoalPosition(mChart.getLineData().getDataSetCount());
            }
            super.drawValue(c, mGoalFormatter, (Integer) entry.getData(), entry, dataSetIndex, x, y, color);
        }
    }
}
