/*
 * Subtracts the percentage share given by the weight's own score from its kilograms, and returns 0
 * when the score is 0.
 */
package app.lookup20;

import app.weight2.WeightFunction;

import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

public class LeanMassFormula implements WeightFunction {
    @Override
    public float computeWeight(final StatsProvider statsProvider, final Weight weight) {
        final float score = weight.computeScore(statsProvider);
        if (score == 0.0f) {
            return 0.0f;
        }
        // score is a percentage of the total weight
        final float share = (float)(weight.getKilograms() * score / 100.0);
        // For example, 80 kg with a score of 25 gives a share of 20 and a result of 60.
        return (float)(weight.getKilograms() - share);
    }
}
