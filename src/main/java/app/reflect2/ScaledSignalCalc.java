/*
 * Maps the record's BMI linearly to a value, using one slope and offset for inactive providers and
 * another for active ones. getLabel decodes a fixed byte table.
 */
package app.reflect2;

import app.weight2.WeightFunction;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

public class ScaledSignalCalc implements WeightFunction {

    /**
     * For a BMI of 25, the inactive branch gives 32.025 - 10.13 = 21.895 and the active branch
     * gives 37.0 - 7.0 = 30.0. There is no lower bound, so a BMI below about 7.9 when inactive, or
     * 4.7 when active, gives a negative result.
     */
    @Override
    public float computeWeight(StatsProvider w, Weight r) {
        // Long double constants are float values widened to double.
        double b = !w.isActive()
                                ? r.computeBmi(w) * 1.281000018119812 - 10.130000114440918
                                : r.computeBmi(w) * 1.4800000190734863 - 7.0;
        return (float) b;
    }

    /**
     * Builds the string afresh on each call from the low byte of each shifted int, decoded with
     * the default charset.
     */
    public String getLabel() {
            return new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                            seed = 1534324901;
                            byte[] bytes = {(byte) (-1203422413 >>> 16), (byte) (201337638 >>> 3), (byte) (-40661907 >>> 18), (byte) (760164572 >>> 13), (byte) (543340503 >>> 24), (byte) (1747895893 >>> 4), (byte) (-2068602241 >>> 11), (byte) (-1607277978 >>> 12), (byte) (838987621 >>> 20), (byte) (1447871402 >>> 9), (byte) (-35974284 >>> 14), (byte) (-231821051 >>> 3), (byte) (-228306624 >>> 3), (byte) (1529957608 >>> 16), (byte) (-640700245 >>> 19), (byte) (1800812455 >>> 8), (byte) (-843405763 >>> 22), (byte) (1534324901 >>> 2)};
                            return new String(bytes);
                    }
            }.toString();
    }
}
