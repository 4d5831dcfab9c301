// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the chart's size, the
// content area inside its offsets, and the horizontal zoom (scale and translation in pixels).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Only horizontal zoom is kept, as plain fields; MPAndroidChart keeps a touch matrix with x and y
 * scale and translation, so here mScaleY stays 1 and nothing zooms or moves vertically.
 */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX = 0f;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;

    public ViewPortHandler() {
    }

    public void setChartDimens(float width, float height) {
        float offsetLeft = offsetLeft();
        float offsetTop = offsetTop();
        float offsetRight = offsetRight();
        float offsetBottom = offsetBottom();
        mChartHeight = height;
        mChartWidth = width;
        restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX() {
        return mTransX;
    }

    public void setMinimumScaleX(float scale) {
        mMinScaleX = Math.max(1f, scale);
        setZoom(mScaleX, mTransX);
    }

    public void setMaximumScaleX(float scale) {
        mMaxScaleX = scale == 0f ? Float.MAX_VALUE : scale;
        setZoom(mScaleX, mTransX);
    }

    /** Sets scale and translation, kept within the scale limits and the content's edges. */
    public void setZoom(float scaleX, float transX) {
        // MPAndroidChart's setZoom takes an x and a y scale; this one takes an x scale and an x
        // translation and clamps both.
        mScaleX = Math.max(mMinScaleX, Math.min(scaleX, mMaxScaleX));
        float maxTrans = -mContentRect.width() * (mScaleX - 1f);
        mTransX = Math.max(maxTrans, Math.min(transX, 0f));
    }

    public boolean isFullyZoomedOutX() {
        return mScaleX <= mMinScaleX && mMinScaleX <= 1f;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return mContentRect.right >= x - 1;
    }

    public boolean isInBoundsTop(float y) {
        return mContentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        y = (float) ((int) (y * 100.f)) / 100.f;
        return mContentRect.bottom >= y;
    }
}
