/*
 * Custom View that draws a percent value as a 270-degree gauge around an inner disc. The setters
 * store their value and invalidate, so onDraw always paints from the current fields. onDraw fits a
 * square inside the padding, then draws the disc, the full dim track and finally the filled part
 * on top, starting from the same angle.
 */
package com.mc.xiaomi1.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A gauge: an open arc of 270 degrees (gap at the bottom) filled clockwise up to the progress, in
 * percent, around a filled inner disc.
 */
public class ArcProgress extends View {
    /**
     * Length of the track in degrees; the remaining 90 degrees form the gap.
     */
    public static final float ARC_ANGLE = 270f;
    public static final float MAX = 100f;

    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public float progress;
    /**
     * The defaults are opaque white for the filled part, white at alpha 64 of 255 for the track,
     * and a transparent inner disc.
     */
    public int finishedStrokeColor = Color.WHITE;
    public int unfinishedStrokeColor = Color.argb(64, 255, 255, 255);
    public int innerColor = Color.TRANSPARENT;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        innerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Percent of the arc to fill; kept between 0 and 100.
     */
    public void setProgress(float progress) {
        // Clamped so the sweep never passes the end of the track: 130 becomes 100 and -5 becomes
        // 0.
        this.progress = Math.max(0f, Math.min(MAX, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        this.finishedStrokeColor = color;
        invalidate();
    }

    public void setInnerColor(int color) {
        this.innerColor = color;
        invalidate();
    }

    /** Degrees of the arc that are filled. */
    public float getFinishedSweep() {
        // Maps percent linearly onto the track: 50 gives 50 / 100 * 270 = 135 degrees.
        return progress / MAX * ARC_ANGLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Side of the largest square that fits inside the padding; for a 200 by 300 view without
        // padding it is 200.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The stroke is a tenth of the side, 20 for that 200 square.
        float stroke = size / 10f;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Inset by half the stroke so the thick arc stays inside the square: with size 200 and
        // stroke 20 the oval spans 10 to 190.
        bounds.set(left + stroke / 2f, top + stroke / 2f, left + size - stroke / 2f, top + size - stroke / 2f);

        innerPaint.setColor(innerColor);
        // The radius is the oval's radius less half the stroke, so the disc reaches the inner edge
        // of the arc: 90 - 10 = 80.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f - stroke / 2f, innerPaint);

        // Canvas angles run clockwise from 3 o'clock, so 90 points straight down. Starting at 90 +
        // 45 = 135, the 270-degree arc ends at 45, leaving a 90-degree gap centred at the bottom.
        float start = 90f + (360f - ARC_ANGLE) / 2f;
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(unfinishedStrokeColor);
        canvas.drawArc(bounds, start, ARC_ANGLE, false, arcPaint);
        // The filled part is drawn over the track from the same start angle, and only when
        // progress is above zero.
        if (progress > 0f) {
            arcPaint.setColor(finishedStrokeColor);
            canvas.drawArc(bounds, start, getFinishedSweep(), false, arcPaint);
        }
    }
}
