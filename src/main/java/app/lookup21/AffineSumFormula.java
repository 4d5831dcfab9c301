/*
 * Computes a weight value as a linear function of the provider's status and the weight in
 * kilograms. The slope and intercept constants depend on the active flag. The status term is
 * evaluated in float and the weight term in double, and the sum is narrowed back to float.
 * getLabel returns a fixed text that is rebuilt byte by byte on each call. It shares no state with
 * computeWeight, so the two can be called in any order.
 */
package app.lookup21;

import app.weight2.WeightFunction;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

/**
 * Weight formula: an affine status term plus a weight term, with coefficients chosen by the active
 * flag.
 */
public class AffineSumFormula implements WeightFunction {


    /**
     * Reads isActive once to pick a branch, then getStatus and getKilograms once each. Nothing is
     * stored, so repeated calls with the same inputs give the same result.
     */
    @Override
    public float computeWeight(StatsProvider provider, Weight weight) {
        // The status term is computed in float before widening to double, so it carries float
        // rounding even though the sum is double. Status 100 and weight 50 give 24.3057 - 28.3497 +
        // 18.3124 ≈ 14.27.
        if (!provider.isActive()){
                float status = provider.getStatus() * 0.243057f + -28.3497f;
                double d2 = 0.3662480115890503;
                double w = weight.getKilograms();
                // The weight slope d2 is a double, so w * d2 is double. The float status term is
                // widened when added, and the cast at the return can round the last digits.
                double f2 = status + w * d2;

                return (float) f2;
                }
        else {
                // Active coefficients: status 100 and weight 50 give 26.2513 - 26.6224 + 11.6474 ≈
                // 11.28. Low status and weight make both branches negative, since the intercepts are
                // about -28 and -27.
                float status = provider.getStatus() * 0.262513f + -26.6224f;
                // Active slopes are smaller per kilogram (about 0.233 against 0.366 when inactive)
                // and larger per status point (about 0.263 against 0.243).
                double d2 = 0.23294800519943237;
                double w = weight.getKilograms();

                double f2 = status + w * d2;
                return (float) f2;
                }
        }

    /**
     * Fills a 33-byte array in which each byte is the low eight bits of an int constant shifted
     * right without sign. It then decodes the array with the platform default charset, making a
     * new array and String on every call.
     */
    public String getLabel() {
        return new Object() {
            int t;
            public String toString() {
                byte[] buf = new byte[33];
                t = 694766735;
                buf[0] = (byte) (t >>> 8);
                t = 425423160;
                buf[1] = (byte) (t >>> 22);
                t = 1709406270;
                buf[2] = (byte) (t >>> 24);
                t = -447771872;
                buf[3] = (byte) (t >>> 6);
                t = 98038019;
                buf[4] = (byte) (t >>> 3);
                t = -1189041666;
                buf[5] = (byte) (t >>> 7);
                t = 460926403;
                buf[6] = (byte) (t >>> 19);
                t = 592864696;
                buf[7] = (byte) (t >>> 2);
                t = -2128183359;
                buf[8] = (byte) (t >>> 12);
                t = 94341082;
                buf[9] = (byte) (t >>> 21);
                t = 1818958977;
                buf[10] = (byte) (t >>> 2);
                t = 390692429;
                buf[11] = (byte) (t >>> 13);
                t = -712680859;
                buf[12] = (byte) (t >>> 6);
                t = -488989787;
                buf[13] = (byte) (t >>> 17);
                t = -1832700065;
                buf[14] = (byte) (t >>> 20);
                t = 1847631665;
                buf[15] = (byte) (t >>> 16);
                t = 599569613;
                buf[16] = (byte) (t >>> 4);
                t = 919653145;
                buf[17] = (byte) (t >>> 9);
                t = -967221309;
                buf[18] = (byte) (t >>> 20);
                t = -1203502212;
                buf[19] = (byte) (t >>> 13);
                t = -803038858;
                buf[20] = (byte) (t >>> 6);
                t = -727028832;
                buf[21] = (byte) (t >>> 3);
                t = 158721990;
                buf[22] = (byte) (t >>> 19);
                t = 552777391;
                buf[23] = (byte) (t >>> 24);
                t = -294722018;
                buf[24] = (byte) (t >>> 4);
                t = 1826257766;
                buf[25] = (byte) (t >>> 24);
                t = -1829429031;
                buf[26] = (byte) (t >>> 8);
                t = -2055878097;
                buf[27] = (byte) (t >>> 6);
                t = -1092085496;
                buf[28] = (byte) (t >>> 7);
                t = -221673558;
                buf[29] = (byte) (t >>> 11);
                t = -1100916366;
                buf[30] = (byte) (t >>> 17);
                t = 228115208;
                buf[31] = (byte) (t >>> 15);
                t = -890236261;
                buf[32] = (byte) (t >>> 4);
                return new String(buf);
            }
        }.toString();


    }
}
