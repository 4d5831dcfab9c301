/*
 * Collects heart readings into chart line data in which consecutive readings of the same zone form
 * one series, plus a max-rate line and a min-rate line. addHearts feeds each reading to addHeart.
 * addHeart skips null or zero-bpm readings, opens a new series whenever the zone changes and
 * appends points through addEntries, which also tracks the overall min and max for the axis.
 * createDataSets then turns the gathered lists into styled LineDataSets. X values are whole
 * seconds since startTime.
 */
package app.bytes;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.HeartRateHelper;
import com.mc.xiaomi1.model.NumericSettings;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;

import java.util.ArrayList;
import java.util.List;

public class HeartZoneChartData implements HeartChartSource {
    /**
     * Epoch milliseconds that map to x = 0.
     */
    public final long startTime;

    /**
     * Most recent bpm point. It is copied to the head of the next series so that zone segments
     * join without a gap.
     */
    public Entry lastEntry;
    public List zoneSeries;
    public List maxSeriesEntries;
    public List minSeriesEntries;

    public int maxValue;
    /**
     * Integer.MAX_VALUE means no reading has been added yet; getMinValue turns it into 0.
     */
    public int minValue = Integer.MAX_VALUE;

    /**
     * Zone of currentZoneList. It is -1 until the first reading, so that reading always opens a
     * series.
     */
    public int currentZone = -1;
    public List currentZoneList;

    public HeartZoneChartData(long startTime) {
        this.startTime = startTime;

        zoneSeries = new ArrayList();
        maxSeriesEntries = new ArrayList();
        minSeriesEntries = new ArrayList();
    }

    @Override
    public List createDataSets(Context context, boolean isLight) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        final int heartColor = ContextCompat.getColor(context, R.color.heart);
        userPreferences.getHeartZone1Color(context);
        userPreferences.getHeartZone2Color(context);
        userPreferences.getHeartZone3Color(context);
        userPreferences.getHeartZone4Color(context);
        userPreferences.getHeartZone5Color(context);
        final int zone6 = userPreferences.getHeartZoneColor(context);

        final int backgroundColor = ContextCompat.getColor(context, R.color.background);
        List dataSets = new ArrayList();

        int i = 0;

        {
            // Max-rate line with a translucent zone6 fill. It is added before the min line, so the
            // opaque background-colored min fill drawn after it covers the area below the min
            // line. This leaves a tinted band between the two rates.
            LineDataSet set1 = new LineDataSet(maxSeriesEntries, "ZoneMax");
            set1.setCubicIntensity(.95f);
            set1.setDrawCircles(false);
            set1.setLineWidth(0.01f);

            set1.setFillColor(zone6);
            set1.setColor(zone6);
            set1.setFillAlpha(70);
            set1.setDrawFilled(true);
            set1.setDrawHorizontalHighlightIndicator(true);
            set1.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

            dataSets.add(set1);
        }

        {
            LineDataSet set1 = new LineDataSet(minSeriesEntries, "ZoneMin");
            set1.setCubicIntensity(.95f);
            set1.setDrawCircles(false);
            set1.setLineWidth(0.01f);

            set1.setColor(backgroundColor);
            set1.setFillColor(backgroundColor);
            set1.setDrawFilled(true);
            set1.setFillAlpha(255);
            set1.setDrawHorizontalHighlightIndicator(true);
            set1.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

            dataSets.add(set1);
        }

        // Each series is colored by the zone of its last reading. Every list holds at least one
        // entry because addHeart adds a point to each list it creates, so get(size - 1) always
        // finds an element.
        for (Object listObj : zoneSeries) {
            List entries = (List)listObj;
            Entry lastEntry = (Entry) entries.get(entries.size() - 1);
            Heart lastHeart = (Heart)lastEntry.getData();
            int zoneColor = HeartRateHelper.getInstance().getZoneColorForHeart(lastHeart, context);

            LineDataSet set1 = new LineDataSet(entries, "Zone" + i);
            set1.setCubicIntensity(.1f);
            set1.setDrawCircles(false);
            set1.setLineWidth(2.2f);
            set1.setCircleRadius(2.4f);
            set1.setCircleColor(heartColor);

            set1.setColor(zoneColor);
            set1.setDrawFilled(false);
            set1.setDrawHorizontalHighlightIndicator(true);
            set1.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

            dataSets.add(set1);
        }

        return dataSets;
    }

    @Override
    public int toElapsedSeconds(long timestamp) {
        // Integer division truncates. With startTime 1000 and timestamp 3500 the result is 2, and
        // readings before startTime give negative seconds.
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
        // Reports 0 when no reading has been added.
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

        int heartZone = heart.getZone(settings);

        List currentList = currentZoneList;
        // Example: zones 2, 2, 3 give one list for the two zone 2 points, then a new list that
        // starts with the last zone 2 point followed by the zone 3 point. The first reading gets
        // no seed point because currentZoneList is still null.
        if (heartZone != currentZone || currentList == null) {
            // start a new series for the new zone, joined to the previous point
            currentList = new ArrayList();
            if (currentZoneList != null && lastEntry != null) {
                currentList.add(lastEntry);
            }
            currentZone = heartZone;

            this.currentZoneList = currentList;
        }

        addEntries(heart, currentList, heartZone);
        zoneSeries.add(currentList);
    }

    /**
     * Adds the bpm point to the given series, and adds a max-rate point and a min-rate point at
     * the same x to the band lists. maxValue and minValue cover bpm and both rates, so the axis
     * also fits the band. heartZone is not read here.
     */
    public final void addEntries(Heart heart, List newEntries, int heartZone) {
        int bpm = heart.getBpm();
        maxValue = Math.max(maxValue, bpm);
        minValue = Math.min(minValue, bpm);
        int elapsedSeconds = toElapsedSeconds(heart.getTimestamp2());

        this.lastEntry = new Entry(elapsedSeconds, bpm, heart);
        newEntries.add(lastEntry);

        maxSeriesEntries.add(new Entry(elapsedSeconds, heart.getMaxRate(), heart));

        maxValue = Math.max(maxValue, heart.getMaxRate());

        minSeriesEntries.add(new Entry(elapsedSeconds, heart.getMinRate(), heart));

        minValue = Math.min(minValue, heart.getMinRate());
    }
}
