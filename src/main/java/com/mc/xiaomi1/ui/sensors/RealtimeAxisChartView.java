package com.mc.xiaomi1.ui.sensors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Live chart of three-axis readings: one line per axis, newest reading at the right edge. It keeps
 * as many readings as the view is wide (one per pixel step) and scales the lines to the smallest and
 * largest value it holds; the range is written on the left in the text color.
 */
public class RealtimeAxisChartView extends View {

    /** Readings kept when the view has no width yet. */
    public static final int DEFAULT_CAPACITY = 300;

    public final List<float[]> values = new ArrayList<>();
    public Paint[] linePaints = new Paint[0];
    public Paint textPaint;
    public float lineWidth;
    public boolean ready;

    public RealtimeAxisChartView(Context context) {
        super(context);
    }

    public RealtimeAxisChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealtimeAxisChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the line colors (one per axis, in the readings' order), the line width in dp and the
     * color of the range labels. Readings added before are kept.
     */
    public void setup(int[] colors, int lineWidthDp, int textColor) {
        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineWidthDp, getResources().getDisplayMetrics());
        linePaints = new Paint[colors.length];
        for (int i = 0; i < colors.length; i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineWidth);
            paint.setColor(colors[i]);
            linePaints[i] = paint;
        }
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        ready = true;
        invalidate();
    }

    /**
     * Appends the readings in order and drops the oldest ones beyond the capacity.
     */
    public void addValues(List<float[]> readings) {
        synchronized (values) {
            values.addAll(readings);
            int capacity = getCapacity();
            if (values.size() > capacity) {
                values.subList(0, values.size() - capacity).clear();
            }
        }
        invalidate();
    }

    /**
     * Forgets the readings; the chart draws nothing until new ones come.
     */
    public void release() {
        synchronized (values) {
            values.clear();
        }
        ready = false;
        invalidate();
    }

    public int getCapacity() {
        int width = getWidth();
        if (width <= 0) {
            return DEFAULT_CAPACITY;
        }
        return Math.max(2, (int) (width / Math.max(1f, lineWidth)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<float[]> shown;
        synchronized (values) {
            shown = new ArrayList<>(values);
        }
        if (!ready || shown.isEmpty()) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (float[] reading : shown) {
            for (int axis = 0; axis < reading.length && axis < linePaints.length; axis++) {
                min = Math.min(min, reading[axis]);
                max = Math.max(max, reading[axis]);
            }
        }
        if (min == Float.MAX_VALUE) {
            return;
        }
        if (max - min < 1f) {
            max += 0.5f;
            min -= 0.5f;
        }
        float width = getWidth();
        float height = getHeight() - lineWidth * 2;
        float step = width / Math.max(1, getCapacity() - 1);
        float left = width - step * (shown.size() - 1);
        for (int axis = 0; axis < linePaints.length; axis++) {
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < shown.size(); i++) {
                float[] reading = shown.get(i);
                if (axis >= reading.length) {
                    continue;
                }
                float x = left + step * i;
                float y = lineWidth + height - (reading[axis] - min) / (max - min) * height;
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
            canvas.drawPath(path, linePaints[axis]);
        }
        canvas.drawText(String.valueOf(Math.round(max)), 0, textPaint.getTextSize(), textPaint);
        canvas.drawText(String.valueOf(Math.round(min)), 0, getHeight() - lineWidth, textPaint);
    }
}
