/*
 * Animates two ARGB colors in opposite directions over 350 ms and reports each frame to the
 * listener. setColors stores the colors and loads a forward and a reverse int holder into the
 * ValueAnimator built by createAnimator. On every frame updateColors reads both named values into
 * the shared ColorValues and passes it to listener.onValueUpdated. setProgress seeks the animator
 * by play time instead of running it, and it does nothing until setColors has given the animator
 * values.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.chart.ChartConfig;
import app.values.ColorValues;

public class ColorAnimation extends PageAnimation {
    /**
     * One holder is reused for every frame, so the listener gets the same object each time and
     * must copy any values it wants to keep.
     */
    public ColorValues colors = new ColorValues();
    /**
     * Both colors start at 0, so a first setColors(0, 0) counts as unchanged and loads no holders.
     */
    public int fromColor;
    public int toColor;

    public ColorAnimation(ChartConfig.ChartOptions listener) {
        super(listener);
    }

    public static void dispatchUpdate(ColorAnimation colorAnimation, ValueAnimator animation) {
        colorAnimation.updateColors(animation);
    }

    private void updateColors(ValueAnimator animation) {
        // These names must match the ids set in createHolder; an unknown name makes
        // getAnimatedValue return null, and the unboxing then throws.
        int color = ((Integer) animation.getAnimatedValue("ANIMATION_COLOR")).intValue();
        int colorBg = ((Integer) animation.getAnimatedValue("ANIMATION_COLOR_REVERSE")).intValue();
        this.colors.setColor(color);
        this.colors.setColorReverse(colorBg);
        if (this.listener != null) {
            this.listener.onValueUpdated(this.colors);
        }
    }

    /**
     * This runs from PageAnimation's constructor before this class's field initializers. It only
     * builds the animator; the colors field is read later, from update callbacks.
     */
    @Override // app.animation.PageAnimation
    public ValueAnimator createAnimator() {
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(350L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                ColorAnimation.dispatchUpdate(ColorAnimation.this, valueAnimator);
            }
        });
        return animator;
    }

    /**
     * The forward holder runs fromColor to toColor under ANIMATION_COLOR, and the reverse holder
     * runs toColor to fromColor under ANIMATION_COLOR_REVERSE. For example, from red to blue: at
     * half progress both are the same midpoint blend, and at the end color is blue and
     * colorReverse is red.
     */
    public PropertyValuesHolder createHolder(boolean reverse) {
        String id;
        int color = this.toColor;
        int colorReverse = this.fromColor;
        if (reverse) {
            id = "ANIMATION_COLOR_REVERSE";
        } else {
            id = "ANIMATION_COLOR";
        }
        if (!reverse) {
            color = this.fromColor;
            colorReverse = this.toColor;
        }
        PropertyValuesHolder holder = PropertyValuesHolder.ofInt(id, color, colorReverse);
        // ArgbEvaluator blends alpha, red, green and blue separately, instead of interpolating the
        // packed int as one number.
        holder.setEvaluator(new ArgbEvaluator());
        return holder;
    }

    public final boolean isDifferent(int fromColor, int toColor) {
        if (this.fromColor != fromColor) {
            return true;
        }
        return this.toColor != toColor;
    }

    @Override // app.animation.PageAnimation
    public ColorAnimation setProgress(float progress) {
        if (this.animator != null) {
            // For example, progress 0.5 with duration 350 seeks to 175 ms. This uses the duration
            // field, which setDuration keeps equal to this ValueAnimator's duration.
            long playTime = (long) (progress * this.duration);
            ValueAnimator animator = (ValueAnimator) this.animator;
            // Seeking an animator with no holders is skipped; holders exist only after setColors
            // has run with new colors.
            if (animator.getValues() != null && animator.getValues().length > 0) {
                animator.setCurrentPlayTime(playTime);
            }
        }
        return this;
    }

    public ColorAnimation setColors(int fromColor, int toColor) {
        // When the colors have not changed, the current holders are kept rather than replaced.
        if (this.animator == null || !isDifferent(fromColor, toColor)) {
            return this;
        }
        this.fromColor = fromColor;
        this.toColor = toColor;
        PropertyValuesHolder first = createHolder(false);
        PropertyValuesHolder second = createHolder(true);
        ((ValueAnimator) this.animator).setValues(first, second);
        return this;
    }
}
