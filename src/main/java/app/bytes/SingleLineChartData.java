/*
 * Collects heart readings into a single chart series of bpm against seconds since startTime.
 * addHearts passes each reading to addHeart, which drops null and zero-bpm readings and hands the
 * rest to addEntry. createDataSets wraps the list in one styled LineDataSet with no zone coloring
 * and no min/max band.
 */
package app.bytes;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NumericSettings;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;

import java.util.ArrayList;
import java.util.List;

public class SingleLineChartData implements HeartChartSource {
    public final long startTime;

    /**
     * The most recent point added.
     */
    public Entry lastEntry;
    public List entries;

    public int maxValue;
    /**
     * MAX_VALUE marks that no reading has been added yet; getMinValue then reports 0.
     */
    public int minValue = Integer.MAX_VALUE;

    public SingleLineChartData(long startTime) {
        this.startTime = startTime;

        entries = new ArrayList();
    }

    @Override
    public List createDataSets(Context context, boolean isLight) {
        UserPreferences.getInstance(context);
        final int heartColor = ContextCompat.getColor(context, R.color.heart);
        ContextCompat.getColor(context, R.color.background);

        List dataSets = new ArrayList();

        LineDataSet set1 = new LineDataSet(entries, "Line");
        set1.setCubicIntensity(.1f);
        set1.setDrawCircles(false);
        set1.setLineWidth(1.2f);
        set1.setCircleRadius(1.6f);
        set1.setCircleColor(heartColor);

        set1.setColor(heartColor);
        set1.setDrawFilled(false);
        set1.setDrawHorizontalHighlightIndicator(true);
        set1.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        dataSets.add(set1);

        return dataSets;
    }

    @Override
    public int toElapsedSeconds(long timestamp) {
        // Truncating division: a timestamp 90500 ms after startTime gives 90.
        return (int)((timestamp - startTime) / 1000);
    }

    @Override
    public void addHearts(List list, NumericSettings settings) {
        for (Object heartObj : list) {
            addHeart((Heart)heartObj, settings);
        }
    }

    @Override
    public int getMinValue() {
        return minValue == Integer.MAX_VALUE ? 0 : minValue;
    }

    @Override
    public int getMaxValue() {
        return maxValue;
    }

    public void addHeart(Heart heart, NumericSettings settings) {
        if (heart == null || heart.getBpm() == 0) {
            return;
        }

        addEntry(heart);
    }

    /**
     * Only bpm is plotted. maxValue and minValue also take the reading's max and min rates, so the
     * axis range reported by the getters fits those values too.
     */
    public final void addEntry(Heart heart) {
        int bpm = heart.getBpm();
        maxValue = Math.max(maxValue, bpm);
        minValue = Math.min(minValue, bpm);
        int elapsedSeconds = toElapsedSeconds(heart.getTimestamp2());

        this.lastEntry = new Entry(elapsedSeconds, bpm, heart);
        entries.add(lastEntry);

        maxValue = Math.max(maxValue, heart.getMaxRate());

        minValue = Math.min(minValue, heart.getMinRate());
    }
}
