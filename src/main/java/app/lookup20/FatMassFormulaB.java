/*
 * Returns weight in kilograms and the provider's status, each scaled by a coefficient, minus an
 * offset, with the coefficients and the offset chosen by the provider's active flag.
 */
package app.lookup20;

import app.weight2.WeightFunction;

import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

public class FatMassFormulaB implements WeightFunction {
    @Override
    public float computeWeight(final StatsProvider statsProvider, final Weight weight) {
        double weighted;
        double offset;
        if (statsProvider.isActive()) {
            weighted = weight.getKilograms() * 0.29569000005722046 + statsProvider.getStatus() * 0.41813f;
            offset = 43.29330062866211;
        }
        else {
            // Inactive example: 60 kg and status 165 give about 19.69 + 55.98 - 29.53 = 46.14.
            weighted = weight.getKilograms() * 0.3280999958515167 + statsProvider.getStatus() * 0.33929f;
            offset = 29.533599853515625;
        }
        return (float)(weighted - offset);
    }
}
