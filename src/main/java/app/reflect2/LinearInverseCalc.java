/*
 * Computes a value that is linear in the reciprocal of the record's BMI and in the minutes until
 * the record's timestamp. The intercept and coefficients depend on whether the provider is active.
 * getLabel returns a string decoded from a fixed byte table.
 */
package app.reflect2;

import app.weight2.WeightFunction;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

public class LinearInverseCalc implements WeightFunction {

    /**
     * For bmi 20 and 100 minutes, the active branch gives 64.8 - 37.6 + 1.6 = 28.8 and the
     * inactive branch gives 51.9 - 37.0 + 2.9 = 17.8. The minutes are cast to float before they
     * are multiplied by a float constant, so that product is computed in float precision before it
     * joins the double sum.
     */
    @Override
    public float computeWeight(StatsProvider w, Weight r) {
        // Long double constants are float values widened to double.
        double b = !w.isActive()
                                ? (double) (51.900001525878906 - 1.0 / r.computeBmi(w) * 740.0 + (float) w.getMinutesUntil(r.getTimestamp()) * 0.029f)
                                : (double) (64.80000305175781 - 1.0 / r.computeBmi(w) * 752.0 + (float) w.getMinutesUntil(r.getTimestamp()) * 0.016f);
        // Narrowing to float rounds the double sum. A zero BMI makes the reciprocal term infinite,
        // so the result is -Infinity.
        return (float) b;
    }

    /**
     * Rebuilds the string on every call by casting each shifted int to a byte and decoding the
     * array with the default charset.
     */
    public String getLabel() {
            return new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                            seed = 761563760;
                            byte[] bytes = {(byte) (-730141722 >>> 20), (byte) (-434957465 >>> 20), (byte) (-1980572910 >>> 6), (byte) (-487953173 >>> 8), (byte) (586253730 >>> 10), (byte) (1286708997 >>> 10), (byte) (2083791444 >>> 15), (byte) (-2085827805 >>> 9), (byte) (-256318342 >>> 9), (byte) (-1217662715 >>> 3), (byte) (-547013068 >>> 16), (byte) (-828563418 >>> 14), (byte) (405136833 >>> 5), (byte) (-1190101211 >>> 15), (byte) (1029809362 >>> 16), (byte) (-1596420156 >>> 17), (byte) (1317144896 >>> 12), (byte) (-250152217 >>> 14), (byte) (-1936792048 >>> 4), (byte) (474925799 >>> 1), (byte) (1589982452 >>> 7), (byte) (1279461952 >>> 11), (byte) (163009348 >>> 15), (byte) (1584043472 >>> 4), (byte) (1576280142 >>> 8), (byte) (1688292097 >>> 18), (byte) (1230168466 >>> 3), (byte) (1712232514 >>> 21), (byte) (-1943836478 >>> 2), (byte) (-1543949950 >>> 3), (byte) (761563760 >>> 6)};
                            return new String(bytes);
                    }
            }.toString();
    }
}
