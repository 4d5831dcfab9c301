/*
 * Draws a horizontal progress bar: a background rectangle across the whole view, with a foreground
 * rectangle from the left edge whose width follows progress from 0 to 100. Colors come from the
 * RectProgressView styleable attributes or from the setters and are kept in int fields.
 * onDetachedFromWindow drops both paints, and onDraw rebuilds any missing one from those fields.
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

public class RectProgressView extends View {

    public int rectColor;
    public int rectColorBg;
    public Paint rectPaint;
    public Paint rectBgPaint;
    public int progress = 50;

    /**
     * No paints are made without attributes; onDraw creates both with color 0 on the first draw.
     */
    public RectProgressView(Context context) {
        super(context);
    }

    public RectProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RectProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RectProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RectProgressView, 0, 0);

            try {
                // Index 1 of the styleable is the background color and index 0 the bar color; each
                // is 0 when absent.
                rectColorBg = arr.getInteger(1, 0);
                rectColor = arr.getInteger(0, 0);
            } finally {
                arr.recycle();
            }
        }

        rectBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectBgPaint.setColor(rectColorBg);
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(rectColor);
    }

    public void setRectColor(int color) {
        updateRectColor(color, true);
    }

    /**
     * With invalidate false, only the paint changes, so the new color appears on the next redraw
     * caused elsewhere.
     */
    public void updateRectColor(int color, boolean invalidate) {
        this.rectColor = color;
        if (rectPaint != null)
            rectPaint.setColor(color);

        if (invalidate) {
            invalidate();
            requestLayout();
        }
    }

    public void setRectColorBg(int color) {
        this.rectColorBg = color;
        if (null != rectBgPaint)
            rectBgPaint.setColor(color);
        invalidate();
        requestLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rectPaint = null;
        rectBgPaint = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rectBgPaint == null) {
            rectBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rectBgPaint.setColor(rectColorBg);
        }
        if (rectPaint == null) {
            rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rectPaint.setColor(rectColor);
        }

        if (rectPaint == null || rectBgPaint == null)
            return;

        // Progress 30 in a view 200 pixels wide fills 200*30/100 = 60 pixels. The background is
        // drawn first, so the bar covers its left part.
        float w = getWidth() * 1f * progress / 100f;

        canvas.drawRect(0, 0, getWidth(), getHeight(), rectBgPaint);
        canvas.drawRect(0, 0, w, getHeight(), rectPaint);
    }

    public void setProgress(int value) {
        // Values below 0 or above 100 are clamped, so the bar never exceeds the view width.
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
