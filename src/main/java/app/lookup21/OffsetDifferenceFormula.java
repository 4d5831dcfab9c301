/*
 * Computes a weight value by adding a status product and a kilogram product and then subtracting a
 * fixed offset. All three coefficients depend on whether the provider is active. The status
 * product is a float, the rest is double, and the result is narrowed to float. getLabel returns a
 * fixed 20-byte text built anew on each call.
 */
package app.lookup21;

import app.weight2.WeightFunction;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

/**
 * Weight formula adding a status term and a weight term, then subtracting a fixed offset, with
 * separate coefficients for inactive and active providers.
 */
public class OffsetDifferenceFormula implements WeightFunction {

    @Override
    public float computeWeight(StatsProvider provider, Weight weight) {
        // Inactive branch: status 50 and weight 60 give 9.7393 + 17.8071 - 14.0129 ≈ 13.53.
        if (!provider.isActive()) {
                float day = provider.getStatus() * 0.194786f;
                double w = weight.getKilograms();
                double f3 = day + w * 0.29678499698638916;
                // The inactive offset is about 14.01, so zero status and zero weight give -14.01.
                double f4 = f3 - 14.012933731079102;
                return (float) f4;
                }
        else {
                // Status 50 and weight 60 give 17.227 + 11.0285 - 35.2701 ≈ -7.01. For these
                // inputs the active result is lower than the inactive one and goes negative.
                float day1 = provider.getStatus() * 0.34454f;
                double w1 = weight.getKilograms();
                double f5 = day1 + w1 * 0.18380899727344513;
                double f6 = f5 - 35.27012252807617;

                return (float) f6;

                }

    }

    /**
     * Assembles 20 bytes, keeping the low byte of each unsigned-shifted int constant, and decodes
     * them with the platform default charset.
     */
    public String getLabel() {
        return new Object() {
            int t;
            public String toString() {
                byte[] buf = new byte[20];
                t = -1033299326;
                buf[0] = (byte) (t >>> 13);
                t = -1685784749;
                buf[1] = (byte) (t >>> 4);
                t = 919900881;
                buf[2] = (byte) (t >>> 23);
                t = 1696208050;
                buf[3] = (byte) (t >>> 24);
                t = -308223482;
                buf[4] = (byte) (t >>> 4);
                t = 1137190524;
                buf[5] = (byte) (t >>> 8);
                t = -46272959;
                buf[6] = (byte) (t >>> 1);
                t = -1715295269;
                buf[7] = (byte) (t >>> 7);
                t = -1171336809;
                buf[8] = (byte) (t >>> 2);
                t = 790164227;
                buf[9] = (byte) (t >>> 9);
                t = 348863637;
                buf[10] = (byte) (t >>> 17);
                t = -1580634397;
                buf[11] = (byte) (t >>> 18);
                t = 1768371528;
                buf[12] = (byte) (t >>> 12);
                t = -427202496;
                buf[13] = (byte) (t >>> 1);
                t = 1042618907;
                buf[14] = (byte) (t >>> 13);
                t = -865919841;
                buf[15] = (byte) (t >>> 17);
                t = 310496737;
                buf[16] = (byte) (t >>> 11);
                t = -1355991211;
                buf[17] = (byte) (t >>> 8);
                t = -1656158667;
                buf[18] = (byte) (t >>> 5);
                t = -1936413156;
                buf[19] = (byte) (t >>> 15);
                return new String(buf);
            }
        }.toString();
    }
}
