/*
 * Holds one Animator, the listener and a duration that subclasses share. The constructor stores
 * the listener, then calls the subclass's createAnimator. Subclasses seek through setProgress,
 * while start and stop drive the animator directly.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.chart.ChartConfig;

public abstract class PageAnimation {
    public Animator animator;
    public long duration = 350;
    public ChartConfig.ChartOptions listener;

    public abstract Animator createAnimator();

    public abstract PageAnimation setProgress(float f);

    public PageAnimation(ChartConfig.ChartOptions listener) {
        this.listener = listener;
        this.animator = createAnimator();
    }

    public PageAnimation setDuration(long duration) {
        this.duration = duration;
        Animator animator = this.animator;
        // Only a ValueAnimator takes the duration here; an AnimatorSet's children keep their own
        // lengths, so subclasses read the field when they rebuild.
        if (animator instanceof ValueAnimator) {
            animator.setDuration(duration);
        }
        return this;
    }

    public void stop() {
        Animator animator = this.animator;
        // end() jumps to the final values rather than leaving the animation midway.
        if (animator != null && animator.isStarted()) {
            this.animator.end();
        }
    }

    public void start() {
        Animator animator = this.animator;
        if (animator != null && !animator.isRunning()) {
            this.animator.start();
        }
    }
}
