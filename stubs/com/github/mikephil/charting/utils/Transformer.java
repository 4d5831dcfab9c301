// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: turns values into
// pixels and back for one y axis: the x range and y range are stretched over the content area,
// then the horizontal zoom of the ViewPortHandler is applied.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXChartMin = 0f;
    private float mDeltaX = 1f;
    private float mYChartMin = 0f;
    private float mDeltaY = 1f;
    private boolean mInverted = false;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXChartMin = xChartMin;
        mDeltaX = deltaX == 0f || Float.isInfinite(deltaX) || Float.isNaN(deltaX) ? 1f : deltaX;
        mYChartMin = yChartMin;
        mDeltaY = deltaY == 0f || Float.isInfinite(deltaY) || Float.isNaN(deltaY) ? 1f : deltaY;
    }

    public void prepareMatrixOffset(boolean inverted) {
        mInverted = inverted;
    }

    private float xToPixel(float x) {
        ViewPortHandler h = mViewPortHandler;
        float base = (x - mXChartMin) / mDeltaX * h.contentWidth();
        return h.contentLeft() + base * h.getScaleX() + h.getTransX();
    }

    private float yToPixel(float y) {
        ViewPortHandler h = mViewPortHandler;
        float part = (y - mYChartMin) / mDeltaY * h.contentHeight();
        return mInverted ? h.contentTop() + part : h.contentBottom() - part;
    }

    private float pixelToX(float px) {
        ViewPortHandler h = mViewPortHandler;
        float width = h.contentWidth() == 0f ? 1f : h.contentWidth();
        float base = (px - h.contentLeft() - h.getTransX()) / h.getScaleX();
        return mXChartMin + base / width * mDeltaX;
    }

    private float pixelToY(float py) {
        ViewPortHandler h = mViewPortHandler;
        float height = h.contentHeight() == 0f ? 1f : h.contentHeight();
        float part = mInverted ? py - h.contentTop() : h.contentBottom() - py;
        return mYChartMin + part / height * mDeltaY;
    }

    /** Turns x, y pairs of values into pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xToPixel(pts[i]);
            pts[i + 1] = yToPixel(pts[i + 1]);
        }
    }

    /** Turns x, y pairs of pixels into values, in place. */
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = pixelToX(pixels[i]);
            pixels[i + 1] = pixelToY(pixels[i + 1]);
        }
    }

    /** Turns a rectangle of values (left, top = higher y, right, bottom) into pixels, in place. */
    public void rectValueToPixel(RectF r) {
        float left = xToPixel(r.left);
        float right = xToPixel(r.right);
        float top = yToPixel(r.top);
        float bottom = yToPixel(r.bottom);
        r.set(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
    }
}
