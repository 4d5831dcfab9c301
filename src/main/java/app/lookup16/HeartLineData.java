/*
 * LineData that also keeps the full list of heart readings and their start timestamp, so a
 * renderer can cut out the readings for the visible axis range and rebuild its data sets from
 * them.
 */
package app.lookup16;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mc.xiaomi1.modelX.Heart;

import app.bytes.HeartMonitorFragment;

import java.util.ArrayList;
import java.util.List;

public class HeartLineData extends LineData {
    public final long mStartTime;
    public final List mHearts;
    // Milliseconds per axis unit
    public final int mScale = 1000;

    public HeartLineData(List<ILineDataSet> dataSets, long startTime, List<Heart> hearts) {
        super(dataSets);
        mStartTime = startTime;
        mHearts = hearts;
    }

    // Filter heart data based on timestamp
    public List filterHearts(float start, float end, int maxHearts) {
        // Axis positions become timestamps through mScale; for example start time 1000000 and
        // position 10 give 1010000, and both bounds are inclusive.
        long startT = (long) (mStartTime + start * mScale);
        long endT = (long) (mStartTime + end * mScale);
        List filtered = new ArrayList();
        for (Heart tr : (List<Heart>)mHearts) {
            if (tr.getTimestamp2() >= startT && tr.getTimestamp2() <= endT) {
                filtered.add(tr);
            }
        }
        // Add the neighbouring point on each side of the filtered range
        if (filtered.size() > 0) {
            // When no reading falls in range, no neighbours are added; indexOf finds the first
            // equal element, so duplicate readings can change which neighbour is picked.
            int firstIndex = mHearts.indexOf(filtered.get(0));
            if (firstIndex > 0) {
                filtered.add(0, (Heart) mHearts.get(firstIndex - 1));
            }
            int lastIndex = mHearts.indexOf(filtered.get(filtered.size() - 1));
            if (lastIndex < mHearts.size() - 1) {
                filtered.add((Heart) mHearts.get(lastIndex + 1));
            }
        }
        // Any return value is ignored, so only changes made to the list in place take effect; any
        // exception yields an empty list instead.
        try {
            HeartMonitorFragment.downsampleHeartData(filtered, maxHearts);
        } catch (Exception e) {
            filtered = new ArrayList();
        }
        return filtered;
    }
}
