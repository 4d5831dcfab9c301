/*
 * Animates a shape's width, height and radius as an AnimatorSet and reports every frame through
 * one shared SizeValues. setParams rebuilds the set whenever any input differs. Width runs across
 * the whole duration, while height and radius move to their targets in the first half and back in
 * the second. Each child ValueAnimator routes its updates through applyValues, which writes the
 * one property it drives and notifies the listener. setProgress seeks the children by hand and
 * offsets those that belong to the second half.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.chart.ChartConfig;
import app.values.SizeValues;

public class WormAnimation extends PageAnimation {
    /**
     * These are the last inputs to setParams. All start at 0, so a first call with all zeros
     * counts as unchanged and builds no children.
     */
    public int fromHeight;
    public int fromWidth;
    public int radius;
    public int toHeight;
    public int toWidth;
    /**
     * This one object is shared by every child, so each report carries the newest value of all
     * three properties.
     */
    public SizeValues values = new SizeValues();

    public WormAnimation(ChartConfig.ChartOptions listener) {
        super(listener);
    }

    public static void dispatchUpdate(WormAnimation wormAnimation, ValueAnimator animation, AnimatedProperty property) {
        wormAnimation.applyValues(animation, property);
    }

    /**
     * The set built by the constructor has no children, so setProgress on it moves nothing until
     * setParams replaces it.
     */
    @Override // app.animation.PageAnimation
    public AnimatorSet createAnimator() {
        AnimatorSet animator = new AnimatorSet();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    /**
     * Each child carries the property it drives, so one applyValues method serves all five
     * children.
     */
    public final ValueAnimator createValueAnimator(int fromValue, int toValue, long duration, final AnimatedProperty property) {
        ValueAnimator animator = ValueAnimator.ofInt(fromValue, toValue);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                WormAnimation.dispatchUpdate(WormAnimation.this, valueAnimator, property);
            }
        });
        return animator;
    }

    /**
     * The animator is an AnimatorSet, so only the duration field changes; the children take the
     * new length the next time setParams rebuilds them.
     */
    public WormAnimation withDuration(long duration) {
        super.setDuration(duration);
        return this;
    }

    public final boolean isDifferent(int fromWidth, int toWidth, int fromHeight, int toHeight, int radius) {
        if (this.fromWidth != fromWidth) {
            return true;
        }
        if (this.toWidth != toWidth) {
            return true;
        }
        if (this.fromHeight != fromHeight) {
            return true;
        }
        if (this.toHeight != toHeight) {
            return true;
        }
        return this.radius != radius;
    }

    public final void applyValues(ValueAnimator animation, AnimatedProperty property) {
        int value = ((Integer) animation.getAnimatedValue()).intValue();
        // Dispatching by ordinal ties this to the enum order Width, Height, Radius; reordering
        // AnimatedProperty would send values to the wrong field.
        int ordinal = property.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    this.values.setRadius(value);
                }
            } else {
                this.values.setHeight(value);
            }
        } else {
            this.values.setWidth(value);
        }
        // Each child fires on its own, so the listener is called once for each single field
        // change.
        if (this.listener != null) {
            this.listener.onValueUpdated(this.values);
        }
    }

    @Override // app.animation.PageAnimation
    public WormAnimation setProgress(float progress) {
        if (this.animator != null) {
            // For example, duration 350 and progress 0.8 give playTime 280.
            long playTime = (long) (progress * this.duration);
            boolean hasDurationEnd = false;
            for (Animator child : ((AnimatorSet) this.animator).getChildAnimations()) {
                ValueAnimator animator2 = (ValueAnimator) child;
                long duration = animator2.getDuration();
                long currentPlayTime;
                // Children after the first full-length one play in the second half
                if (hasDurationEnd) {
                    // The offset is the child's own length: 280 becomes 280 − 175 = 105 for a
                    // half-length child.
                    currentPlayTime = playTime - duration;
                } else {
                    currentPlayTime = playTime;
                }
                // A second-half child before its start is left where it is; progress 0.3 gives 105
                // − 175, which is below 0.
                if (currentPlayTime < 0) {
                    continue;
                }
                // The clamp keeps a first-half child at its end once the midpoint has passed: 280
                // becomes 175.
                if (currentPlayTime >= duration) {
                    currentPlayTime = duration;
                }
                if (animator2.getValues() != null && animator2.getValues().length > 0) {
                    animator2.setCurrentPlayTime(currentPlayTime);
                }
                // The switch depends on the order getChildAnimations returns. Children listed
                // before the first full-length one are treated as first-half children.
                if (!hasDurationEnd && duration >= this.duration) {
                    hasDurationEnd = true;
                }
            }
        }
        return this;
    }

    public enum AnimatedProperty {
        Width,
        Height,
        Radius;

        public static AnimatedProperty[] all() {
            return new AnimatedProperty[]{Width, Height, Radius};
        }
    }

    public WormAnimation setParams(int fromWidth, int toWidth, int fromHeight, int toHeight, int radius) {
        if (!isDifferent(fromWidth, toWidth, fromHeight, toHeight, radius)) {
            return this;
        }
        // A fresh set is built each time, so builder links from earlier parameters do not pile up
        // on one set.
        this.animator = createAnimator();
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        this.radius = radius;
        // The cast truncates: radius 12 gives 8, and radius 10 gives 6.
        int reversedRadius = (int) (radius / 1.5d);
        long totalDuration = this.duration;
        // This is integer division: 350 gives 175, and 351 also gives 175, so the second half ends
        // 1 ms before the width child.
        long halfDuration = totalDuration / 2;
        ValueAnimator widthAnimation = createValueAnimator(fromWidth, toWidth, totalDuration, AnimatedProperty.Width);
        ValueAnimator heightAnimation = createValueAnimator(fromHeight, toHeight, halfDuration, AnimatedProperty.Height);
        ValueAnimator radiusAnimation = createValueAnimator(radius, reversedRadius, halfDuration, AnimatedProperty.Radius);
        // play(height).with(radius).with(width) starts those three together. Each before(...)
        // starts its reverse child when heightAnimation ends, so the reverse pair runs from
        // halfDuration to the end.
        ValueAnimator heightReverseAnimation = createValueAnimator(toHeight, fromHeight, halfDuration, AnimatedProperty.Height);
        ValueAnimator radiusReverseAnimation = createValueAnimator(reversedRadius, radius, halfDuration, AnimatedProperty.Radius);
        ((AnimatorSet) this.animator).play(heightAnimation).with(radiusAnimation).with(widthAnimation).before(heightReverseAnimation).before(radiusReverseAnimation);
        return this;
    }
}
