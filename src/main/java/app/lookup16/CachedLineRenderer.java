/*
 * Renders a line chart through an off-screen bitmap and, for heart data, rebuilds the plotted data
 * sets from the raw heart readings that fall in the visible window. The owner supplies that window
 * through setVisibleRange. drawData then checks the window, a 400 ms throttle and the chart mode
 * from UserPreferences before asking a HeartChartSource for fresh sets, which replace the contents
 * of the shared LineData. Value labels never appear because drawValue draws nothing.
 */
package app.lookup16;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.xiaomi1.model.UserPreferences;

import app.bytes.HeartChartSource;
import app.bytes.HeartZoneChart;
import app.bytes.HeartZoneChartData;
import app.bytes.SingleLineChartData;
import app.bytes.SixZoneChartData;

import java.lang.ref.WeakReference;
import java.util.List;

public class CachedLineRenderer extends LineChartRenderer {
    /**
     * Window bounds set only through setVisibleRange; both start at 0, which keeps isNarrowRange
     * false until a window is given.
     */
    public long mVisibleStart;
    public long mVisibleEnd;
    /**
     * Time of the last rebuild in milliseconds since the epoch; it is updated only when a rebuild
     * actually runs, so skipped frames do not restart the throttle.
     */
    public long mLastRefresh = 0;
    /**
     * Passed to HeartLineData.filterHearts as its maxHearts argument, which goes on to the
     * downsampling step.
     */
    public final int mType;
    /**
     * Holds the drawZeros constructor argument; when true, drawData never rebuilds the data sets.
     */
    public final boolean mFlag;
    public WeakReference mContextRef;

    public CachedLineRenderer(Context context, LineDataProvider chart, ChartAnimator animator,
                              ViewPortHandler viewPortHandler, int type, boolean drawZeros) {
        super(chart, animator, viewPortHandler);
        mContextRef = new WeakReference(context);
        mType = type;
        mFlag = drawZeros;
    }

    /**
     * True only when an end has been set and the window spans less than 90000000; for example
     * start 0 and end 50000000 gives true, which skips the rebuild, while an end of 0 always gives
     * false.
     */
    public final boolean isNarrowRange() {
        return mVisibleEnd > 0 && (mVisibleEnd - mVisibleStart < 90000000L);
    }

    public void setVisibleRange(long start, long end) {
        mVisibleStart = start;
        mVisibleEnd = end;
    }

    /* Rebuilds the heart rate data sets for the visible range,
       using the chart mode selected in the preferences */
    @Override
    public void drawData(Canvas c) {

        // The bitmap is recreated only when missing, collected, or sized differently from the
        // chart area; a zero width or height, as before layout, ends the draw without painting
        // anything.
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();

        WeakReference<Bitmap> drawBitmap = mDrawBitmap;
        Bitmap drawBitmapRef = drawBitmap == null ? null : drawBitmap.get();

        if (drawBitmapRef == null
                || (drawBitmapRef.getWidth() != width)
                || (drawBitmapRef.getHeight() != height)) {

            if (width > 0 && height > 0) {

                drawBitmapRef = Bitmap.createBitmap(width, height, mBitmapConfig);
                mDrawBitmap = new WeakReference<Bitmap>(drawBitmapRef);
                mBitmapCanvas = new Canvas(drawBitmapRef);

            } else
                return;
        }

        // Clearing to transparent each frame keeps the previous frame's pixels from showing
        // through the newly drawn sets.
        drawBitmapRef.eraseColor(Color.TRANSPARENT);

        LineData lineData = mChart.getLineData();
        Context context = (Context) mContextRef.get();
        // Do not rebuild the data sets more often than every 400 ms
        if (System.currentTimeMillis() - mLastRefresh >= 400) {
            if (context != null && !mFlag && lineData instanceof HeartLineData && !isNarrowRange()) {
                UserPreferences profile = UserPreferences.getInstance(context);
                HeartLineData hlData = (HeartLineData) lineData;

                // The visible X values are axis units; HeartLineData turns them into timestamps
                // with its own scale before filtering.
                float start = mChart.getLowestVisibleX();
                float end = mChart.getHighestVisibleX();
                HeartChartSource charter = null;

                // Modes 3, 2 and 4 pick their own source types; mode 1 and every other value fall
                // back to HeartZoneChartData.
                if (profile.getHeartChartMode() == 3) {
                    charter = new HeartZoneChart(hlData.mStartTime);
                } else if (profile.getHeartChartMode() == 1) {
                    charter = new HeartZoneChartData(hlData.mStartTime);
                } else if (profile.getHeartChartMode() == 2) {
                    charter = new SixZoneChartData(hlData.mStartTime);
                } else if (profile.getHeartChartMode() == 4) {
                    charter = new SingleLineChartData(hlData.mStartTime);
                } else {
                    charter = new HeartZoneChartData(hlData.mStartTime);
                }
                charter.addHearts(hlData.filterHearts(start, end, mType), profile);
                List dataSets = charter.createDataSets(context, false);

                // The old sets are removed before the new ones are added, so the chart holds only
                // the sets from this rebuild rather than accumulating them.
                lineData.clearValues();

                for (ILineDataSet dataSet : (List<ILineDataSet>) dataSets) {
                    lineData.addDataSet(dataSet);
                }
                mLastRefresh = System.currentTimeMillis();
            }
        }
        // Runs on every frame whether or not a rebuild happened, so between rebuilds the most
        // recent sets are drawn again.
        for (ILineDataSet set : (List<ILineDataSet>) lineData.getDataSets()) {

            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }

        c.drawBitmap(drawBitmapRef, 0, 0, mRenderPaint);
    }


    /**
     * Left empty so no per-entry value text is drawn on this chart.
     */
    @Override
    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {

    }

}
