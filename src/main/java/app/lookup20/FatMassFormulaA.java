/*
 * Returns a linear estimate from weight in kilograms and the provider's status, using one
 * coefficient pair and offset when the provider is active and another pair and offset when it is
 * not.
 */
package app.lookup20;

import app.weight2.WeightFunction;

import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

public class FatMassFormulaA implements WeightFunction {
    @Override
    public float computeWeight(final StatsProvider statsProvider, final Weight weight) {
        double weighted;
        double offset;
        // Active example: 70 kg and status 175 give about 17.64 + 82.78 - 48.3 = 52.1.
        if (statsProvider.isActive()) {
            weighted = weight.getKilograms() * 0.25200000405311584 + statsProvider.getStatus() * 0.473f;
            offset = 48.29999923706055;
        }
        else {
            weighted = weight.getKilograms() * 0.40709999203681946 + statsProvider.getStatus() * 0.267f;
            offset = 19.200000762939453;
        }
        return (float)(weighted - offset);
    }
}
