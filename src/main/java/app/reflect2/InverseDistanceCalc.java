/*
 * Estimates a value from the reciprocal of the record's BMI and the minutes until its timestamp,
 * with different linear coefficients for active and inactive providers. computeWeight passes the
 * provider to the record's BMI computation and reads the provider's state; getLabel returns a
 * string built from a fixed byte table.
 */
package app.reflect2;

import app.weight2.WeightFunction;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

public class InverseDistanceCalc implements WeightFunction {

    @Override
    public float computeWeight(StatsProvider w, Weight r) {
        // The inactive branch reduces to 48.1 - 809/bmi + 0.129*minutes. For bmi 20 and 100
        // minutes it gives 20.55, while the active branch gives 64.5 - 42.4 + 7.9 = 30.0. A BMI of
        // 0 makes the reciprocal infinite, which yields -Infinity when active and NaN when
        // inactive.
        double b = !w.isActive()
                                ? (double) (64.5 - 1.0 / r.computeBmi(w) * 848.0 + w.getMinutesUntil(r.getTimestamp()) * 0.079f - 16.399999618530273 + w.getMinutesUntil(r.getTimestamp()) * 0.05f + 1.0 / r.computeBmi(w) * 39.0)
                                : (double) (64.5 - 1.0 / r.computeBmi(w) * 848.0 + w.getMinutesUntil(r.getTimestamp()) * 0.079f);
        return (float) b;
    }

    /**
     * Each call creates a new anonymous object whose toString keeps the low 8 bits of each
     * unsigned-shifted int and decodes the bytes with the platform default charset.
     */
    public String getLabel() {
            return new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                            seed = 689229639;
                            byte[] bytes = {(byte) (-1996862721 >>> 21), (byte) (-1284647403 >>> 4), (byte) (-249448896 >>> 7), (byte) (-1246577040 >>> 18), (byte) (1403558594 >>> 1), (byte) (1719612583 >>> 20), (byte) (438477884 >>> 22), (byte) (1696246121 >>> 24), (byte) (479391029 >>> 22), (byte) (67811342 >>> 21), (byte) (-1292946116 >>> 23), (byte) (-2035382589 >>> 13), (byte) (1165588061 >>> 1), (byte) (8501849 >>> 18), (byte) (-2020059301 >>> 14), (byte) (-1919454375 >>> 21), (byte) (119550155 >>> 16), (byte) (915060315 >>> 9), (byte) (435016099 >>> 13), (byte) (1486614935 >>> 14), (byte) (1280498593 >>> 6), (byte) (-1665885764 >>> 18), (byte) (476849175 >>> 13), (byte) (232819148 >>> 2), (byte) (-516514394 >>> 12), (byte) (1483511672 >>> 22), (byte) (-1437117581 >>> 3), (byte) (-2087618647 >>> 10), (byte) (-1922036160 >>> 1), (byte) (757641822 >>> 16), (byte) (-1986843322 >>> 12), (byte) (-645524805 >>> 19), (byte) (-441517694 >>> 3), (byte) (1156093970 >>> 7), (byte) (689229639 >>> 24)};
                            return new String(bytes);
                    }
            }.toString();
    }
}
