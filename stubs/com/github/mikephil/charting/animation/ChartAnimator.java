// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the phases (0..1)
// up to which a chart's data is drawn. This stand-in does not animate: an animation call ends
// at once at phase 1.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator() {
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void animateX(int durationMillis) {
        mPhaseX = 1f;
    }

    public void animateY(int durationMillis) {
        mPhaseY = 1f;
    }
}
