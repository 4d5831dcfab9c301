package route;

import com.mc.xiaomi1.modelX.GPS;

import java.util.List;

/**
 * Climb and descent along a GPS track.
 */
public class ElevationTracker {

    /**
     * Returns {gain, loss} in meters: the sums of the rises and of the drops between consecutive
     * points, both positive. Points whose altitude is unavailable are skipped.
     */
    public static double[] calculateGainLoss(List<GPS> points) {
        double gain = 0;
        double loss = 0;
        GPS previous = null;
        for (GPS point : points) {
            if (point.isUnavailable()) {
                continue;
            }
            if (previous != null) {
                double step = point.altitude - previous.altitude;
                if (step > 0) {
                    gain += step;
                } else {
                    loss -= step;
                }
            }
            previous = point;
        }
        return new double[]{gain, loss};
    }
}
