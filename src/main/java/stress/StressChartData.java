/*
 * Turns stress samples into MPAndroidChart line data sets: one filled series per stress zone plus
 * a max series, on an x axis of seconds since startTime. addStress classifies each value with the
 * inherited getZone and passes it to addToZone, which appends points and, on a zone change, adds
 * drops to -10 so one filled area closes where the next opens. The lists, the running min and max,
 * and the last entry and zone persist across calls; createDataSets wraps the lists for drawing.
 */
package stress;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Stress;

import java.util.ArrayList;
import java.util.List;

public class StressChartData extends StressLevelClassifier {
    public final long startTime;
    /**
     * Points for classifier zone 3 (values 80 to 999), drawn in the red colour; zone2Entries to
     * zone4Entries take zones 2, 1 and 0 in turn.
     */
    public List<Entry> zone1Entries;
    public List<Entry> zone2Entries;
    public List<Entry> zone3Entries;
    public List<Entry> zone4Entries;
    /**
     * Every accepted sample is appended here and to minEntries at the same x and y.
     */
    public List<Entry> maxEntries;
    public List<Entry> minEntries;

    /**
     * The zone list the previous sample went into; on a zone change it receives the closing points
     * before being switched to the new list.
     */
    public List<Entry> currentEntries;
    public Entry lastEntry;
    public int maxValue;
    /**
     * Integer.MAX_VALUE marks that no sample has been seen; getMinValue reports that case as 0.
     */
    public int minValue = Integer.MAX_VALUE;
    /**
     * Float.MIN_VALUE is the smallest positive float, so no int stress value equals it and it
     * marks "no earlier sample".
     */
    public float lastValue = Float.MIN_VALUE;
    public int lastZone = -1;

    public StressChartData(long startTime) {
        this.startTime = startTime;
        zone1Entries = new ArrayList<>();
        zone2Entries = new ArrayList<>();
        zone3Entries = new ArrayList<>();
        zone4Entries = new ArrayList<>();
        maxEntries = new ArrayList<>();
        minEntries = new ArrayList<>();
        // The first accepted sample replaces this list without adding any closing points.
        currentEntries = zone4Entries;
    }

    public void addStresses(List<Stress> samples) {
        for (Stress sample : samples) {
            addStress(sample);
        }
    }

    public void addStress(Stress sample) {
        // Skip invalid values
        if (sample == null || sample.getValue() == 0) {
            return;
        }

        // Example: 65 gives zone 2 and goes to zone2Entries; 85 gives zone 3 and goes to
        // zone1Entries; 1000 and above fall back to zone 0 and so to zone4Entries.
        int currentZone = getZone(sample.getValue());
        
        if (currentZone == 3) {
            addToZone(sample, zone1Entries, currentZone);
        } else if (currentZone == 2) {
            addToZone(sample, zone2Entries, currentZone);
        } else if (currentZone == 1) {
            addToZone(sample, zone3Entries, currentZone);
        } else {
            addToZone(sample, zone4Entries, currentZone);
        }
    }

    public final void addToZone(Stress sample, List<Entry> zoneEntries, int currentZone) {
        int value = sample.getValue();
        maxValue = Math.max(maxValue, value);
        minValue = Math.min(minValue, value);
        
        int seconds = toElapsedSeconds(sample.getTime());
        
        if (lastValue == Float.MIN_VALUE) {
            lastValue = value;
            lastZone = currentZone;
            currentEntries = zoneEntries;
        } else {
            // Handle zone transitions
            boolean isNewZone = currentZone != lastZone;
            // Worked example of the test below: from 55 to 62 the midpoint 58.5 rounds to 59,
            // giving distances 4 and -3, so the break lands at the new sample; from 50 to 70 the
            // midpoint is 60 and the distances tie at 10, so the else branch breaks at the old
            // point. Because Math.round rounds halves up, the first branch is taken only when the
            // sum is odd and the value rises.
            if (isNewZone && lastEntry != null) {
                int midPoint = Math.round((lastEntry.getY() + value) / 2.0f);
                float midPointDistance = midPoint - lastEntry.getY();
                int midPointToCurrent = midPoint - value;
                
                if (Math.abs(midPointDistance) > Math.abs(midPointToCurrent)) {
                    // The current value is closer to the rounded midpoint,
                    // so close the previous zone at the current sample
                    currentEntries.add(new Entry(seconds, value, sample));
                    // The -10 points pull both filled areas below the baseline at the same x, so
                    // the old series closes and the new one opens there before the new point is
                    // appended to the new list.
                    currentEntries.add(new Entry(seconds, -10, sample));
                    zoneEntries.add(new Entry(seconds, -10, sample));
                } else {
                    // Otherwise switch zones at the previous entry's position
                    currentEntries.add(new Entry(lastEntry.getX(), -10, sample));
                    zoneEntries.add(new Entry(lastEntry.getX(), -10, sample));
                    // The new series starts with a drop at the previous x followed by the previous
                    // point itself, so both filled areas share that edge.
                    zoneEntries.add(new Entry(lastEntry.getX(), lastEntry.getY(), sample));
                }
            }
            lastZone = currentZone;
            currentEntries = zoneEntries;
            lastValue = value;
        }
        
        // Add the entry to the appropriate zone
        zoneEntries.add(lastEntry = new Entry(seconds, value, sample));
        
        // Add to min/max lines
        maxEntries.add(new Entry(seconds, sample.getValue(), sample));
        maxValue = Math.max(maxValue, sample.getValue());
        minEntries.add(new Entry(seconds, sample.getValue(), sample));
        minValue = Math.min(minValue, sample.getValue());
    }

    /**
     * Builds one styled LineDataSet per zone list plus one for the max list; colours come from
     * resources of the given context, and isDark is not read.
     */
    public List<ILineDataSet> createDataSets(Context context, boolean isDark) {
        // Colors
        final int color_avg = ContextCompat.getColor(context, R.color.heart);
        final int color_line_one = ContextCompat.getColor(context, R.color.weight_result_red);
        final int color_line_two = ContextCompat.getColor(context, R.color.weight_result_yellow);
        final int color_line_three = ContextCompat.getColor(context, R.color.weight_result_green);
        final int color_line_four = ContextCompat.getColor(context, R.color.weight_result_bluelight);
        final int color_back = ContextCompat.getColor(context, R.color.background);

        // Zone 1
        LineDataSet set1 = new LineDataSet(zone1Entries, "Zone1");
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setCubicIntensity(.1f);
        set1.setDrawCircles(false);
        set1.setLineWidth(1.6f);
        set1.setCircleRadius(1.7f);
        set1.setCircleColor(color_avg);
        set1.setColor(color_line_one);
        set1.setFillColor(color_line_one);
        set1.setFillAlpha(180);
        set1.setDrawFilled(true);
        set1.setDrawHorizontalHighlightIndicator(true);
        set1.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        // Zone 2
        LineDataSet set2 = new LineDataSet(zone2Entries, "Zone2");
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setCubicIntensity(.1f);
        set2.setDrawCircles(false);
        set2.setLineWidth(1.6f);
        set2.setCircleRadius(1.7f);
        set2.setCircleColor(color_avg);
        set2.setColor(color_line_two);
        set2.setFillColor(color_line_two);
        set2.setFillAlpha(180);
        set2.setDrawFilled(true);
        set2.setDrawHorizontalHighlightIndicator(true);
        set2.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        // Zone 3
        LineDataSet set3 = new LineDataSet(zone3Entries, "Zone3");
        set3.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set3.setCubicIntensity(.1f);
        set3.setDrawCircles(false);
        set3.setLineWidth(1.6f);
        set3.setCircleRadius(1.7f);
        set3.setCircleColor(color_avg);
        set3.setColor(color_line_three);
        set3.setFillColor(color_line_three);
        set3.setFillAlpha(180);
        set3.setDrawFilled(true);
        set3.setDrawHorizontalHighlightIndicator(true);
        set3.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        // Zone 4
        LineDataSet set4 = new LineDataSet(zone4Entries, "Zone4");
        set4.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set4.setCubicIntensity(.1f);
        set4.setDrawCircles(false);
        set4.setLineWidth(1.6f);
        set4.setCircleRadius(1.7f);
        set4.setCircleColor(color_avg);
        set4.setColor(color_line_four);
        set4.setFillColor(color_line_four);
        set4.setFillAlpha(180);
        set4.setDrawFilled(true);
        set4.setDrawHorizontalHighlightIndicator(true);
        set4.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        // Max line dimensions
        LineDataSet set6 = new LineDataSet(maxEntries, "ZoneMax");
        set6.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set6.setCubicIntensity(.95f);
        set6.setDrawCircles(false);
        set6.setLineWidth(.01f);
        set6.setFillColor(color_line_four);
        set6.setColor(color_line_four);
        set6.setFillAlpha(70);
        set6.setDrawFilled(true);
        set6.setDrawHorizontalHighlightIndicator(true);
        set6.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        // Min line dimensions
        LineDataSet set7 = new LineDataSet(minEntries, "ZoneMin");
        set7.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set7.setCubicIntensity(.95f);
        set7.setDrawCircles(false);
        set7.setLineWidth(.01f);
        set7.setColor(color_back);
        set7.setFillColor(color_back);
        set7.setDrawFilled(true);
        set7.setFillAlpha(255);
        set7.setDrawHorizontalHighlightIndicator(true);
        set7.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        // The max set is listed first and zone 1 last; the library draws sets in list order, so
        // the zone fills paint over the faint max band.
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set6);
        dataSets.add(set4);
        dataSets.add(set3);
        dataSets.add(set2);
        dataSets.add(set1);

        return dataSets;
    }

    /**
     * Milliseconds since startTime, divided by 1000 and truncated: with startTime 1000 and time
     * 61999 this gives 60; times before startTime give negative x.
     */
    public int toElapsedSeconds(long time) {
        return (int) ((time - startTime) / 1000);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue == Integer.MAX_VALUE ? 0 : minValue;
    }
}
