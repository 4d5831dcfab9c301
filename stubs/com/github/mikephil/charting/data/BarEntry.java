// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a bar's entry,
// single or stacked; a stacked entry's y is the sum of its values.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {
    private float[] yVals;
    private float negativeSum;
    private float positiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
    }

    public BarEntry(float x, float y, Drawable icon, Object data) {
        super(x, y, icon, data);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        setVals(vals);
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        setVals(vals);
    }

    public BarEntry(float x, float[] vals, Drawable icon) {
        super(x, sum(vals), icon);
        setVals(vals);
    }

    /** The stack's values, or null for a single bar. */
    public float[] getYVals() {
        return yVals;
    }

    public void setVals(float[] vals) {
        yVals = vals;
        setY(sum(vals));
        negativeSum = 0f;
        positiveSum = 0f;
        if (vals != null) {
            for (float v : vals) {
                if (v <= 0f) {
                    negativeSum += Math.abs(v);
                } else {
                    positiveSum += v;
                }
            }
        }
    }

    public boolean isStacked() {
        return yVals != null;
    }

    /** The sum of the negative stack values, as a positive number. */
    public float getNegativeSum() {
        return negativeSum;
    }

    public float getPositiveSum() {
        return positiveSum;
    }

    @Override
    public BarEntry copy() {
        BarEntry copy = new BarEntry(getX(), getY(), getData());
        copy.setIcon(getIcon());
        if (yVals != null) {
            copy.setVals(yVals.clone());
        }
        return copy;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        return sum;
    }
}
