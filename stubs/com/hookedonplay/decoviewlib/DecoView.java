// Stand-in for DecoView (com.hookedonplay.decoviewlib), which no registry serves: a view that
// draws its series as arcs of one ring, each filled in proportion to its value within its range,
// without animation. Members carry the short names the callers use: b(totalAngle, rotateAngle)
// sets the ring's angles, a(series) adds a series.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import i5.ArcSeriesItem;

public class DecoView extends View {
    private final List<ArcSeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context) {
        super(context);
        init();
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Sets the angle the ring spans (1 to 360) and its rotation from the top. */
    public void b(int totalAngle, int rotateAngle) {
        if (totalAngle <= 0 || totalAngle > 360) {
            throw new IllegalArgumentException("Total angle of the view must be > 0 and <= 360");
        }
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /** Adds a series; returns its index. */
    public int a(ArcSeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startAngle = 270f + rotateAngle + (360 - totalAngle) / 2f;
        for (ArcSeriesItem item : series) {
            float inset = item.getLineWidth() / 2f;
            arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                    getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
            float range = item.getMaxValue() - item.getMinValue();
            // An empty range draws nothing of the series.
            float fraction = range > 0f ? (item.getInitialValue() - item.getMinValue()) / range : 0f;
            fraction = Math.max(0f, Math.min(fraction, 1f));
            paint.setColor(item.getColor());
            paint.setStrokeWidth(item.getLineWidth());
            canvas.drawArc(arcBounds, startAngle, totalAngle * fraction, false, paint);
        }
    }
}
