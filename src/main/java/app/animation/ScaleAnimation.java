/*
 * Supplies scale holders that interpolate between the inherited radius and radius times
 * scaleFactor, using an IntEvaluator.
 */
package app.animation;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;

import app.chart.ChartConfig;

public class ScaleAnimation extends SizeAnimation {
    public ScaleAnimation(ChartConfig.ChartOptions listener) {
        super(listener);
    }

    @Override // app.animation.SizeAnimation
    public PropertyValuesHolder createScaleHolder(boolean reverse) {
        int radius;
        int reverseRadius;
        String id;
        if (reverse) {
            reverseRadius = this.radius;
            // The reverse holder runs from the scaled size back to radius. The int cast truncates:
            // radius 10 with factor 0.75 gives 7, not 7.5.
            radius = (int) (reverseRadius * this.scaleFactor);
            id = "ANIMATION_SCALE_REVERSE";
        } else {
            radius = this.radius;
            reverseRadius = (int) (radius * this.scaleFactor);
            id = "ANIMATION_SCALE";
        }
        PropertyValuesHolder holder = PropertyValuesHolder.ofInt(id, radius, reverseRadius);
        holder.setEvaluator(new IntEvaluator());
        return holder;
    }
}
