// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: fills four floats
// (left, top, right, bottom) for each bar, or for each segment of a stacked bar, in values.
// Positive segments stack up from zero; negative ones stack up from minus the negative sum.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer extends AbstractBuffer<IBarDataSet> {
    protected int mDataSetIndex = 0;
    protected int mDataSetCount = 1;
    protected boolean mContainsStacks = false;
    protected boolean mInverted = false;
    protected float mBarWidth = 1f;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size);
        mDataSetCount = dataSetCount;
        mContainsStacks = containsStacks;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    @Override
    public int size() {
        return index;
    }

    protected void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    @Override
    public void feed(IBarDataSet data) {
        reset();
        float size = data.getEntryCount() * phaseX;
        float halfWidth = mBarWidth / 2f;
        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float x = e.getX();
            float[] vals = e.getYVals();
            if (!mContainsStacks || vals == null) {
                float y = e.getY();
                // Unlike MPAndroidChart's BarBuffer, which swaps top and bottom when the axis is
                // inverted, this stub never reads mInverted (set by setInverted). Both the plain
                // and the stacked paths always put the larger value on top.
                addBar(x - halfWidth, Math.max(y, 0f) * phaseY, x + halfWidth, Math.min(y, 0f) * phaseY);
            } else {
                float posY = 0f;
                float negY = -e.getNegativeSum();
                for (float value : vals) {
                    float from;
                    float to;
                    if (value >= 0f) {
                        from = posY;
                        to = posY + value;
                        posY = to;
                    } else {
                        from = negY;
                        to = negY - value;
                        negY = to;
                    }
                    addBar(x - halfWidth, Math.max(from, to) * phaseY, x + halfWidth, Math.min(from, to) * phaseY);
                }
            }
        }
    }
}
