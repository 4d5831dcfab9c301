package com.mc.xiaomi1.ui.customVibration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a vibration pattern as one bar across the view: the durations take turns vibrating and
 * pausing, and each vibrating part is a filled block as wide as its share of the whole pattern.
 */
public class CustomVibrationBar extends View {

    public int[] pattern = new int[0];
    public final Paint vibratePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pausePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomVibrationBar(Context context) {
        super(context);
        initPaints(context);
    }

    public CustomVibrationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CustomVibrationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    /**
     * Vibrating parts take the theme's accent colour, pauses the same colour faded to a fifth.
     */
    public final void initPaints(Context context) {
        TypedArray arr = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color;
        try {
            color = arr.getColor(0, 0xFF808080);
        } finally {
            arr.recycle();
        }
        vibratePaint.setColor(color);
        vibratePaint.setStyle(Paint.Style.FILL);
        pausePaint.setColor(color);
        pausePaint.setAlpha(51);
        pausePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Durations in ms, vibrating first; a null pattern shows an empty bar.
     */
    public void setVibratePattern(int[] pattern) {
        this.pattern = pattern == null ? new int[0] : pattern;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long total = 0;
        for (int duration : pattern) {
            total += Math.max(duration, 0);
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        if (total == 0 || width <= 0) {
            return;
        }
        float x = getPaddingLeft();
        for (int i = 0; i < pattern.length; i++) {
            float w = width * Math.max(pattern[i], 0) / total;
            canvas.drawRect(x, top, x + w, bottom, i % 2 == 0 ? vibratePaint : pausePaint);
            x += w;
        }
    }
}
