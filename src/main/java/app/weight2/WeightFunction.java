/*
 * Computes one float from a StatsProvider and a Weight record.
 */
package app.weight2;

import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

public interface WeightFunction {
    float computeWeight(StatsProvider statsProvider, Weight weight);
}
