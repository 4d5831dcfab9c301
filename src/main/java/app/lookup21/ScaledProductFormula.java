/*
 * Computes a weight value from the provider's status alone: a coefficient times the status
 * squared, scaled by 0.72 and divided by 100. The coefficient is larger when the provider is
 * inactive, and the Weight argument is never read. getLabel returns a fixed 13-byte text.
 */
package app.lookup21;

import app.weight2.WeightFunction;
import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

public class ScaledProductFormula implements WeightFunction {

    @Override
    public float computeWeight(StatsProvider provider, Weight weight) {
        // All arithmetic is float. Status 100 gives 20.4 * 100 * 0.72 / 100 = 14.688 when inactive
        // and 18 * 100 * 0.72 / 100 = 12.96 when active. Because status is squared, a negative
        // status still gives a non-negative result.
        if (!provider.isActive()){
                float top = provider.getStatus() * 0.204f;
                int status = provider.getStatus();
                float bottom = top * status * 0.72f / 100.0f;
                return bottom;

        }
        else {
            float top1 = provider.getStatus() * 0.18f;
            int status1 = provider.getStatus();
            float bottom1 = top1 * status1 * 0.72f / 100.0f;
            return bottom1;


        }
    }

    /**
     * Decodes 13 low bytes of shifted int constants with the platform default charset.
     */
    public String getLabel() {
        return new Object() {
            int t;
            public String toString() {
                byte[] buf = new byte[13];
                t = 950935934;
                buf[0] = (byte) (t >>> 7);
                t = 1640801559;
                buf[1] = (byte) (t >>> 13);
                t = -550753017;
                buf[2] = (byte) (t >>> 5);
                t = 1515527083;
                buf[3] = (byte) (t >>> 6);
                t = 901243223;
                buf[4] = (byte) (t >>> 23);
                t = -750612278;
                buf[5] = (byte) (t >>> 1);
                t = 639669926;
                buf[6] = (byte) (t >>> 16);
                t = 844168703;
                buf[7] = (byte) (t >>> 17);
                t = 2014392602;
                buf[8] = (byte) (t >>> 8);
                t = 1316214750;
                buf[9] = (byte) (t >>> 17);
                t = -2043217351;
                buf[10] = (byte) (t >>> 16);
                t = 1369107246;
                buf[11] = (byte) (t >>> 19);
                t = 637433939;
                buf[12] = (byte) (t >>> 1);
                return new String(buf);
            }
        }.toString();
    }
}
