/*
 * Computes a linear function of the record's BMI and the minutes until its timestamp. Only the
 * constant offset depends on whether the provider is active, so the two cases differ by about
 * 10.8. getLabel decodes a fixed byte table into a string.
 */
package app.reflect2;

import app.weight2.WeightFunction;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

public class OffsetSignalCalc implements WeightFunction {

    /**
     * For bmi 25 and 20 minutes, the active branch gives 30 + 4.6 - 5.4 = 29.2 and the inactive
     * branch gives 18.4. The BMI term uses a double factor, while the minutes are multiplied by a
     * float constant.
     */
    @Override
    public float computeWeight(StatsProvider w, Weight r) {
        // Long double constants are float values widened to double.
        double b = !w.isActive()
                                ? r.computeBmi(w) * 1.2000000476837158 + w.getMinutesUntil(r.getTimestamp()) * 0.23f - 16.200000762939453
                                : r.computeBmi(w) * 1.2000000476837158 + w.getMinutesUntil(r.getTimestamp()) * 0.23f - 5.400000095367432;
        return (float) b;
    }

    /**
     * Each call rebuilds the label by narrowing each shifted int to its low byte and decoding with
     * the default charset.
     */
    public String getLabel() {
            return new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                            seed = -1443867725;
                            byte[] bytes = {(byte) (-45857944 >>> 16), (byte) (405983966 >>> 15), (byte) (1855810207 >>> 14), (byte) (-593146949 >>> 22), (byte) (496489128 >>> 18), (byte) (1164832206 >>> 5), (byte) (-2053968819 >>> 5), (byte) (-967776580 >>> 20), (byte) (-28103791 >>> 3), (byte) (-1034296901 >>> 14), (byte) (957620381 >>> 8), (byte) (611054998 >>> 2), (byte) (-306570933 >>> 15), (byte) (723256505 >>> 2), (byte) (303061191 >>> 15), (byte) (-1725557376 >>> 12), (byte) (1971615154 >>> 2), (byte) (-182959868 >>> 3), (byte) (1433053346 >>> 2), (byte) (-446274828 >>> 9), (byte) (1491347079 >>> 18), (byte) (1374801604 >>> 11), (byte) (-1298598104 >>> 15), (byte) (-1443867725 >>> 9)};
                            return new String(bytes);
                    }
            }.toString();
    }
}
