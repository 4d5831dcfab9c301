/*
 * Draws a filled progress disc: a background circle of fixed size with a smaller circle on top
 * whose radius grows with progress from 0 to 100. Colors come from the CircleProgressView
 * styleable attributes or from the setters and are kept in int fields so the paints can be
 * rebuilt. onDetachedFromWindow drops both paints, and onDraw recreates any missing one from those
 * fields.
 */
package com.mc.xiaomi1.ui.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.mc.xiaomi1.R;

public class CircleProgressView extends View {

    public int circleColor;
    public int circleColorBg;
    /**
     * Ring width in pixels; half of it, 12.5, is subtracted from both radii.
     */
    public final int borderWidth = 25;
    public Paint circlePaint;
    public Paint circleBgPaint;
    public int progress = 50;

    /**
     * Without attributes no paint is made here; onDraw creates both paints with color 0 on the
     * first draw.
     */
    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressView, 0, 0);

            try {
                // Attribute index 1 holds the background color and index 0 the foreground color; a
                // missing value reads as 0.
                circleColorBg = arr.getInteger(1, 0);
                circleColor = arr.getInteger(0, 0);
            } finally {
                arr.recycle();
            }
        }

        circleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleBgPaint.setColor(circleColorBg);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
    }

    public void setCircleColor(int color) {
        updateCircleColor(color, true);
    }

    /**
     * Passing false only changes the paint, so the new color shows on the next redraw that
     * something else triggers.
     */
    public void updateCircleColor(int color, boolean invalidate) {
        this.circleColor = color;
        if (circlePaint != null)
            circlePaint.setColor(color);

        if (invalidate) {
            invalidate();
            requestLayout();
        }
    }

    public void setCircleColorBg(int color) {
        this.circleColorBg = color;
        if (null != circleBgPaint)
            circleBgPaint.setColor(color);
        invalidate();
        requestLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        circlePaint = null;
        circleBgPaint = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (circleBgPaint == null) {
            circleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circleBgPaint.setColor(circleColorBg);
        }
        if (circlePaint == null) {
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setColor(circleColor);
        }

        if (circlePaint == null || circleBgPaint == null)
            return;

        float bw = borderWidth / 2f;
        // Height sets the size, halved with integer division first. With height 200, w is 100 and
        // the background radius is 87.5. At progress 50 the inner radius is 100*50/100 - 12.5 =
        // 37.5. Both circles are centred at half the width and half the height.
        float w = getHeight() / 2;
        float p = (w * progress / 100f) - bw;

        canvas.drawCircle(getWidth() / 2, w, w - bw, circleBgPaint);
        canvas.drawCircle(getWidth() / 2, w, p, circlePaint);
    }

    public void setProgress(int value) {
        // Out-of-range values are clamped, so -5 draws as 0 and 130 as 100.
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }
        progress = value;

        invalidate();
        requestLayout();
    }

}
