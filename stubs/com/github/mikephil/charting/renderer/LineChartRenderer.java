// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: draws line data sets
// (straight, stepped or smoothed lines, fill, circles), their value labels and highlight lines.
// The lines are drawn into a bitmap of the chart's size that is then drawn on the canvas.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.List;

public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    protected WeakReference<Bitmap> mDrawBitmap;
    protected Canvas mBitmapCanvas;
    protected Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        Bitmap drawBitmap = mDrawBitmap == null ? null : mDrawBitmap.get();
        if (drawBitmap == null || drawBitmap.getWidth() != width || drawBitmap.getHeight() != height) {
            if (width > 0 && height > 0) {
                drawBitmap = Bitmap.createBitmap(width, height, mBitmapConfig);
                mDrawBitmap = new WeakReference<>(drawBitmap);
                mBitmapCanvas = new Canvas(drawBitmap);
            } else {
                return;
            }
        }
        drawBitmap.eraseColor(Color.TRANSPARENT);
        LineData lineData = mChart.getLineData();
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }
        c.drawBitmap(drawBitmap, 0, 0, mRenderPaint);
    }

    /** The pixel points of the set's entries, up to the x phase. */
    private float[] points(ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        float[] pts = new float[count * 2];
        for (int j = 0; j < count; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            pts[j * 2] = e.getX();
            pts[j * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        trans.pointValuesToPixel(pts);
        return pts;
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) {
            return;
        }
        Canvas canvas = mBitmapCanvas != null ? mBitmapCanvas : c;
        float[] pts = points(dataSet);
        if (pts.length < 2) {
            return;
        }
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        float intensity = dataSet.getCubicIntensity();
        for (int i = 2; i + 1 < pts.length; i += 2) {
            float px = pts[i - 2];
            float py = pts[i - 1];
            float x = pts[i];
            float y = pts[i + 1];
            switch (dataSet.getMode()) {
                case STEPPED:
                    path.lineTo(x, py);
                    path.lineTo(x, y);
                    break;
                case HORIZONTAL_BEZIER: {
                    float mid = px + (x - px) / 2f;
                    path.cubicTo(mid, py, mid, y, x, y);
                    break;
                }
                case CUBIC_BEZIER: {
                    // Here each control point depends only on this segment's two points.
                    // MPAndroidChart's cubic mode also uses the entries just before and after the
                    // segment, so the curve shapes differ.
                    float dx = (x - px) * intensity;
                    path.cubicTo(px + dx, py, x - dx, y, x, y);
                    break;
                }
                default:
                    path.lineTo(x, y);
                    break;
            }
        }
        if (dataSet.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            // In this stub the fill always reaches the content bottom and ignores the set's fill
            // formatter. In MPAndroidChart that formatter sets the y value the fill runs down to.
            float bottom = mViewPortHandler.contentBottom();
            fill.lineTo(pts[pts.length - 2], bottom);
            fill.lineTo(pts[0], bottom);
            fill.close();
            if (dataSet.getFillDrawable() != null) {
                canvas.save();
                canvas.clipPath(fill);
                dataSet.getFillDrawable().setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                dataSet.getFillDrawable().draw(canvas);
                canvas.restore();
            } else {
                int color = (dataSet.getFillAlpha() << 24) | (dataSet.getFillColor() & 0xffffff);
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(color);
                canvas.drawPath(fill, mRenderPaint);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getLineWidth()));
        mRenderPaint.setColor(dataSet.getColor());
        if (dataSet instanceof LineDataSet) {
            mRenderPaint.setPathEffect(((LineDataSet) dataSet).getDashPathEffect());
        }
        canvas.drawPath(path, mRenderPaint);
        mRenderPaint.setPathEffect(null);
        mRenderPaint.setStyle(Paint.Style.FILL);
        if (dataSet.isDrawCirclesEnabled()) {
            float radius = Utils.convertDpToPixel(dataSet.getCircleRadius());
            for (int i = 0; i + 1 < pts.length; i += 2) {
                if (!mViewPortHandler.isInBoundsX(pts[i])) {
                    continue;
                }
                mRenderPaint.setColor(dataSet.getCircleColor(i / 2));
                canvas.drawCircle(pts[i], pts[i + 1], radius, mRenderPaint);
                if (dataSet instanceof LineDataSet && ((LineDataSet) dataSet).isDrawCircleHoleEnabled()) {
                    // The hole here is always white, from mCirclePaintInner. MPAndroidChart paints
                    // it in the set's circle hole colour.
                    canvas.drawCircle(pts[i], pts[i + 1],
                            Utils.convertDpToPixel(((LineDataSet) dataSet).getCircleHoleRadius()), mCirclePaintInner);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() < 1) {
                continue;
            }
            applyValueTextStyle(dataSet);
            int valOffset = (int) (Utils.convertDpToPixel(dataSet.getCircleRadius()) * 1.75f);
            if (!dataSet.isDrawCirclesEnabled()) {
                valOffset = valOffset / 2;
            }
            IValueFormatter formatter = dataSet.getValueFormatter();
            float[] pts = points(dataSet);
            for (int j = 0; j + 1 < pts.length; j += 2) {
                float x = pts[j];
                float y = pts[j + 1];
                if (!mViewPortHandler.isInBoundsRight(x)) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }
                Entry entry = dataSet.getEntryForIndex(j / 2);
                if (dataSet.isDrawValuesEnabled()) {
                    drawValue(c, formatter, entry.getY(), entry, i, x, y - valOffset, dataSet.getValueTextColor(j / 2));
                }
                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                    Utils.drawImage(c, entry.getIcon(), (int) (x + Utils.convertDpToPixel(dataSet.getIconsOffset().x)),
                            (int) (y + Utils.convertDpToPixel(dataSet.getIconsOffset().y)),
                            entry.getIcon().getIntrinsicWidth(), entry.getIcon().getIntrinsicHeight());
                }
            }
        }
    }

    /**
     * This method is empty in this stub, which draws the circles inside drawDataSet into the
     * bitmap. MPAndroidChart draws the circles here, straight onto the canvas.
     */
    @Override
    public void drawExtras(Canvas c) {
    }

    /** Draws a vertical line (and, unless the set turns it off, a horizontal one) through each highlighted entry. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX());
            if (e == null) {
                continue;
            }
            float[] pt = new float[]{e.getX(), e.getY() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            mHighlightPaint.setColor(set.getHighLightColor());
            // The stroke width here is fixed at 0.5 dp, and the vertical line below is always
            // drawn. MPAndroidChart takes the width from the set's highlight line width and skips
            // the vertical line when the set turns that indicator off.
            mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            if (!(set instanceof LineDataSet) || ((LineDataSet) set).isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mHighlightPaint);
            }
        }
    }
}
