/*
 * Draws one filled circle whose color comes from the CircleView styleable attribute or from
 * setCircleColor and setBackgroundColor. The color lives in circleColor, and the paint is rebuilt
 * whenever it is missing, because onDetachedFromWindow drops it. onDraw also reapplies circleColor
 * to the paint on every draw.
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

public class CircleView extends View {

    public Paint circlePaint;
    public int circleColor;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);

            try {
                // Attribute index 0 is the circle color; when it is absent the color is 0.
                circleColor = arr.getInteger(0, 0);
            } finally {
                arr.recycle();
            }
        }

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
    }

    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        circlePaint = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is half the height, so the circle touches the top and bottom edges. In a view
        // 300 wide and 100 high, it is centred at (150, 50) with radius 50, leaving the sides
        // empty.
        float w = getHeight() / 2f;
        if (circlePaint == null) {
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setColor(circleColor);
        } else
            circlePaint.setColor(circleColor);

        canvas.drawCircle(getWidth() / 2f, w, w, circlePaint);
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
        if (circlePaint == null) {
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setColor(color);
        } else
            circlePaint.setColor(color);
        invalidate();
        requestLayout();
    }

    @Override
    public void setBackgroundColor(int color) {
        circleColor = color;
        if (circlePaint == null) {
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setColor(circleColor);
        } else
            circlePaint.setColor(color);
        invalidate();
        requestLayout();
    }
}
