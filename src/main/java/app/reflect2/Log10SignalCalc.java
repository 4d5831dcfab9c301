/*
 * Derives a value from logarithms of the provider's level, total, minute of hour and status, with
 * separate coefficient sets for active and inactive providers. It then maps the intermediate W
 * through 495/W - 450. computeWeight reads only the provider, not the Weight record.
 */
package app.reflect2;

import app.weight2.WeightFunction;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

public class Log10SignalCalc implements WeightFunction {

    @Override
    public float computeWeight(StatsProvider w, Weight r) {
        double W;
        // Math.max keeps the first log10 argument at least 1, so that term is never negative.
        // Inactive example: level minus minute equal to 1 and a status of 1 give W = 1.0324, and
        // 495/1.0324 - 450 is about 29.5.
        W = w.isActive() ?
                1.29579d - Math.log10(Math.max(1, w.getLevel() + w.getTotal() - w.getMinuteOfHour())) * 0.35004d + Math.log10(w.getStatus()) * 0.221d
                        : 1.0324d - Math.log10(Math.max(1, w.getLevel() - w.getMinuteOfHour())) * 0.19077d + Math.log10(w.getStatus()) * 0.15456d;
        // A W of 0 makes this infinite and so out of range. A status of 0 drives W to -Infinity
        // and the result to -450, which is reported as 0. A negative status makes W NaN, which
        // fails both comparisons below and is returned as NaN.
        double weight = 495.0d / W - 450d;
        // Results outside 0..60 are reported as 0.
        return (float) (weight < 0 || weight > 60 ? 0 : weight);
    }

    /**
     * Returns a string decoded from the low byte of each unsigned-shifted int.
     */
    public String getLabel() {
            return new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                            seed = 1019236681;
                            byte[] bytes = {(byte) (1921291369 >>> 9), (byte) (-1406758017 >>> 21), (byte) (1167639314 >>> 14), (byte) (917776810 >>> 20), (byte) (-1850808755 >>> 9), (byte) (1843421526 >>> 21), (byte) (175028113 >>> 16), (byte) (1761804283 >>> 19), (byte) (1105201367 >>> 24), (byte) (1117781243 >>> 19), (byte) (547895421 >>> 24), (byte) (1520738346 >>> 10), (byte) (1712917357 >>> 15), (byte) (621592720 >>> 10), (byte) (-1670332034 >>> 10), (byte) (-194650259 >>> 17), (byte) (1019236681 >>> 3)};
                            return new String(bytes);
                    }
            }.toString();
    }
}
