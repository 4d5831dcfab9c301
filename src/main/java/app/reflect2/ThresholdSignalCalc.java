/*
 * Chooses between two linear formulas of BMI and minutes according to whether the minutes until
 * the record's timestamp reach 16. It subtracts an extra offset for inactive providers. getLabel
 * decodes a fixed byte table.
 */
package app.reflect2;

import app.weight2.WeightFunction;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

public class ThresholdSignalCalc implements WeightFunction {

    /**
     * Exactly 16 minutes takes the first formula. For bmi 25 and 20 minutes the active result is
     * 30 + 4.6 - 5.4 = 29.2. For 10 minutes it is 32.35 + 2.0 - 8.0 = 26.35, and inactive
     * subtracts 11.4 more to give 14.95.
     */
    @Override
    public float computeWeight(StatsProvider w, Weight r) {
    	// i is 1 for an inactive provider and 0 otherwise, so the 10.8 or 11.4 penalty applies
    	// only when inactive.
    	int i = w.isActive() ? 0 : 1;
        // Long double constants are float values widened to double.
        double b = w.getMinutesUntil(r.getTimestamp()) >= 16
                                ? r.computeBmi(w) * 1.2000000476837158 + w.getMinutesUntil(r.getTimestamp()) * 0.23f - 10.8f * i - 5.400000095367432
                                : r.computeBmi(w) * 1.2940000295639038 + w.getMinutesUntil(r.getTimestamp()) * 0.2f - 11.4f * i - 8.0;
        return (float) b;
    }

    /**
     * Decodes the low bytes of the shifted ints with the default charset on every call.
     */
    public String getLabel() {
            return new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                            seed = 2005221199;
                            byte[] bytes = {(byte) (457923111 >>> 3), (byte) (1822528849 >>> 21), (byte) (921939035 >>> 11), (byte) (-2040754610 >>> 5), (byte) (529845044 >>> 9), (byte) (1930783607 >>> 3), (byte) (1714063738 >>> 20), (byte) (-1817498168 >>> 11), (byte) (-958064755 >>> 17), (byte) (-1127263124 >>> 17), (byte) (551914178 >>> 24), (byte) (441893511 >>> 4), (byte) (-823606503 >>> 4), (byte) (-1837970335 >>> 17), (byte) (343040110 >>> 17), (byte) (1502630400 >>> 19), (byte) (2005221199 >>> 13)};
                            return new String(bytes);
                    }
            }.toString();
    }
}
