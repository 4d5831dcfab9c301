/*
 * Computes a weight value from the provider's status and the weight in kilograms, and also from
 * the day count when the provider is inactive. Arithmetic stays in double throughout and is
 * narrowed to float only at the return. getLabel independently yields a fixed 15-byte text.
 */
package app.lookup21;

import app.weight2.WeightFunction;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

/**
 * Weight formula whose inactive branch also reads the day count, while the active branch uses only
 * status and weight.
 */
public class BranchedLinearFormula implements WeightFunction {
    /**
     * Only the inactive branch calls getDayCount. A large day count pulls that result down without
     * bound: day count 300 takes about 27.47 off the sum.
     */
    @Override
    public float computeWeight(StatsProvider provider, Weight weight) {
        // Each added day lowers the inactive result by 0.09156. Day count 0, status 100 and weight
        // 30 give 2.447 + 10.74 + 10.086 = 23.273.
        if (!provider.isActive()){
                double f3 = 2.447 - provider.getDayCount() * 0.09156 + provider.getStatus() * 0.1074;
                // The weight slope here is 0.3362 per kilogram, against 0.2466 in the active
                // branch.
                double f4 = f3 + weight.getKilograms() * 0.3362;
                return (float) f4;
            }

        else {
            // Active branch: status 100 and weight 30 give 10.69 - 2.097 + 7.398 = 15.991.
            double f5 = provider.getStatus() * 0.1069 + -2.097;
            double f6 = f5 + weight.getKilograms() * 0.2466;
            return (float) f6;
       }

    }

    /**
     * Assembles 15 bytes, each the low byte of an unsigned-shifted int constant. It decodes them
     * with the platform default charset into a new String on each call.
     */
    public String getLabel() {
        return new Object() {
            int t;
            public String toString() {
                byte[] buf = new byte[15];
                t = 1260800248;
                buf[0] = (byte) (t >>> 19);
                t = 725174928;
                buf[1] = (byte) (t >>> 15);
                t = 774036760;
                buf[2] = (byte) (t >>> 24);
                t = 531059265;
                buf[3] = (byte) (t >>> 1);
                t = -1991232184;
                buf[4] = (byte) (t >>> 16);
                t = -1013709363;
                buf[5] = (byte) (t >>> 5);
                t = -1710844833;
                buf[6] = (byte) (t >>> 4);
                t = -1183425253;
                buf[7] = (byte) (t >>> 19);
                t = -485483968;
                buf[8] = (byte) (t >>> 1);
                t = -486181714;
                buf[9] = (byte) (t >>> 1);
                t = 1626169827;
                buf[10] = (byte) (t >>> 8);
                t = 984839219;
                buf[11] = (byte) (t >>> 8);
                t = -171066077;
                buf[12] = (byte) (t >>> 18);
                t = 1542486793;
                buf[13] = (byte) (t >>> 22);
                t = 1849499156;
                buf[14] = (byte) (t >>> 24);
                return new String(buf);
            }
        }.toString();
    }
}
