/*
 * Collects heart readings into one filled area series per zone, plus max-rate and min-rate band
 * lines. Zones 1 to 5 each have a list, and a sixth list takes any other zone value. addHearts
 * feeds each reading to addHeart, which skips null and zero-bpm readings and picks the target list
 * by zone. addEntries appends the point, and when the zone differs from the previous reading's, it
 * adds drop points at -10 so each zone's area closes before the next one begins. createDataSets
 * then styles the eight lists and orders them for drawing.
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

public class SixZoneChartData implements HeartChartSource {
    public final long startTime;

    /**
     * Float.MIN_VALUE is a sentinel meaning no reading yet. It is the smallest positive float and
     * no int bpm converts to it, so only the first addEntries call sees it.
     */
    public float lastValue = Float.MIN_VALUE;

    /**
     * Zone of the previous reading, compared with the next zone to detect a change.
     */
    public int lastZone = -1;
    public List zone1Entries;
    public List zone2Entries;
    public List zone3Entries;
    public List zone4Entries;
    public List zone5Entries;
    public List zone6Entries;
    public List<Entry> maxEntries;
    public List<Entry> minEntries;
    public Entry lastEntry;
    /**
     * The list that received the previous reading; it gets the closing drop points when the zone
     * changes. It points at zone6Entries only until the first reading replaces it.
     */
    public List currentEntries;

    public int maxValue;
    public int minValue = Integer.MAX_VALUE;

    public SixZoneChartData(long startTime) {
        this.startTime = startTime;

        zone1Entries = new ArrayList();
        zone2Entries = new ArrayList();
        zone3Entries = new ArrayList();
        zone4Entries = new ArrayList();
        zone5Entries = new ArrayList();
        zone6Entries = new ArrayList();
        maxEntries = new ArrayList();
        minEntries = new ArrayList();

        currentEntries = zone6Entries;
    }

    @Override
    public List createDataSets(Context context, boolean isLight) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        final int heartColor = ContextCompat.getColor(context, R.color.heart);
        final int zone1 = userPreferences.getHeartZone1Color(context);
        final int zone2 = userPreferences.getHeartZone2Color(context);
        final int zone3 = userPreferences.getHeartZone3Color(context);
        final int zone4 = userPreferences.getHeartZone4Color(context);
        final int zone5 = userPreferences.getHeartZone5Color(context);
        final int zone6 = userPreferences.getHeartZoneColor(context);
        // Fill alpha for zones 1 to 5. Zone 6 uses 0, so its area is not visibly filled and only
        // its line shows.
        final int alpha = 180;

        final int backgroundColor = ContextCompat.getColor(context, R.color.background);

        LineDataSet set1 = new LineDataSet(zone1Entries, "Zone1");
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setCubicIntensity(.1f);
        set1.setDrawCircles(false);
        set1.setLineWidth(1.6f);
        set1.setCircleRadius(1.7f);
        set1.setCircleColor(heartColor);
        set1.setColor(zone1);
        set1.setFillColor(zone1);
        set1.setFillAlpha(alpha);
        set1.setDrawFilled(true);
        set1.setDrawHorizontalHighlightIndicator(true);
        set1.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet set2 = new LineDataSet(zone2Entries, "Zone2");
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setCubicIntensity(.1f);
        set2.setDrawCircles(false);
        set2.setLineWidth(1.6f);
        set2.setCircleRadius(1.7f);
        set2.setCircleColor(heartColor);
        set2.setColor(zone2);
        set2.setFillColor(zone2);
        set2.setFillAlpha(alpha);
        set2.setDrawFilled(true);
        set2.setDrawHorizontalHighlightIndicator(true);
        set2.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet set3 = new LineDataSet(zone3Entries, "Zone3");
        set3.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set3.setCubicIntensity(.1f);
        set3.setDrawCircles(false);
        set3.setLineWidth(1.6f);
        set3.setCircleRadius(1.7f);
        set3.setCircleColor(heartColor);
        set3.setColor(zone3);
        set3.setFillColor(zone3);
        set3.setFillAlpha(alpha);
        set3.setDrawFilled(true);
        set3.setDrawHorizontalHighlightIndicator(true);
        set3.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet set4 = new LineDataSet(zone4Entries, "Zone4");
        set4.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set4.setCubicIntensity(.1f);
        set4.setDrawCircles(false);
        set4.setLineWidth(1.6f);
        set4.setCircleRadius(1.7f);
        set4.setCircleColor(heartColor);
        set4.setColor(zone4);
        set4.setFillColor(zone4);
        set4.setFillAlpha(alpha);
        set4.setDrawFilled(true);
        set4.setDrawHorizontalHighlightIndicator(true);
        set4.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet set5 = new LineDataSet(zone5Entries, "Zone5");
        set5.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set5.setCubicIntensity(.1f);
        set5.setDrawCircles(false);
        set5.setLineWidth(1.6f);
        set5.setCircleRadius(1.7f);
        set5.setCircleColor(heartColor);
        set5.setColor(zone5);
        set5.setFillColor(zone5);
        set5.setFillAlpha(alpha);
        set5.setDrawFilled(true);
        set5.setDrawHorizontalHighlightIndicator(true);
        set5.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        LineDataSet set6 = new LineDataSet(zone6Entries, "Zone6");
        set6.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set6.setCubicIntensity(.1f);
        set6.setDrawCircles(false);
        set6.setLineWidth(1.6f);
        set6.setCircleRadius(1.7f);
        set6.setCircleColor(heartColor);

        set6.setColor(zone6);
        set6.setFillColor(zone6);
        set6.setFillAlpha(0);
        set6.setDrawFilled(true);
        set6.setDrawHorizontalHighlightIndicator(true);
        set6.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        // Max-rate band: a translucent zone6 fill under the max line, drawn first.
        LineDataSet set7 = new LineDataSet(maxEntries, "ZoneMax");
        set7.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set7.setCubicIntensity(.95f);
        set7.setDrawCircles(false);
        set7.setLineWidth(0.01f);

        set7.setFillColor(zone6);
        set7.setColor(zone6);
        set7.setFillAlpha(70);
        set7.setDrawFilled(true);
        set7.setDrawHorizontalHighlightIndicator(true);
        set7.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

        // Min-rate line with an opaque background-colored fill. Added last, it paints over
        // everything below the min line, zone fills included, so only the region above the min
        // rate stays colored.
        LineDataSet set8 = new LineDataSet(minEntries, "ZoneMin");
        set8.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set8.setCubicIntensity(.95f);
        set8.setDrawCircles(false);
        set8.setLineWidth(0.01f);
        set8.setColor(backgroundColor);
        set8.setFillColor(backgroundColor);
        set8.setDrawFilled(true);
        set8.setFillAlpha(255);
        set8.setDrawHorizontalHighlightIndicator(true);
        set8.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));



        List dataSets = new ArrayList();

        // Draw order follows list order: the max band first, zones from 6 down to 1, then the min
        // cover. Reordering changes which fills cover which.
        dataSets.add(set7);
        dataSets.add(set6);
        dataSets.add(set5);
        dataSets.add(set4);
        dataSets.add(set3);
        dataSets.add(set2);
        dataSets.add(set1);
        dataSets.add(set8);

        return dataSets;
    }

    @Override
    public int toElapsedSeconds(long timestamp) {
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

        int heartZone = heart.getZone(settings);

        // Zones 1 to 5 map to their own lists; any other value, 6 or otherwise, goes to
        // zone6Entries.
        if(heartZone == 1) {
            addEntries(heart, zone1Entries, heartZone);
        }
        else if(heartZone == 2) {
            addEntries(heart, zone2Entries, heartZone);
        }
        else if(heartZone == 3) {
            addEntries(heart, zone3Entries, heartZone);
        }
        else if(heartZone == 4) {
            addEntries(heart, zone4Entries, heartZone);
        }
        else if(heartZone == 5) {
            addEntries(heart, zone5Entries, heartZone);
        }
        else {
            addEntries(heart, zone6Entries, heartZone);
        }
    }

    private void addEntries(Heart heart, List newEntries, int heartZone) {
        int bpm = heart.getBpm();
        maxValue = Math.max(maxValue, bpm);
        minValue = Math.min(minValue, bpm);
        int elapsedSeconds = toElapsedSeconds(heart.getTimestamp2());

        // First reading: there is nothing to close, so it only records the zone and the list.
        if (lastValue == Float.MIN_VALUE) {
            lastValue = bpm;
            lastZone = heartZone;
            currentEntries = newEntries;

        } else {
            // on a zone change, drop the old zone's area to the baseline and start
            // the new one at whichever point lies nearer the midpoint
            if (heartZone != lastZone && lastEntry != null) {
                // Math.round rounds halves up, so with integer values the first branch is taken
                // only when bpm is higher than the previous value by an odd amount. Example:
                // previous 100, bpm 121: the middle is 110.5 and rounds to 111, the distances are
                // 11 and 10, so the first branch runs. Previous 100, bpm 120: the distances are 10
                // and 10, so the else branch runs.
                float middleValue = (lastEntry.getY() + bpm) / 2f;
                float lastDistance = Math.abs(Math.round(middleValue) - lastEntry.getY());
                float currentDistance = Math.abs(Math.round(middleValue) - bpm);
                if (lastDistance > currentDistance) {
                    // The new point is nearer the midpoint. The old zone's area runs on to the new
                    // point and drops to -10 at its x. The new zone rises from -10 at the same x,
                    // and its bpm point is appended below.
                    currentEntries.add(new Entry(elapsedSeconds, bpm, heart));
                    currentEntries.add(new Entry(elapsedSeconds, -10f, heart));
                    newEntries.add(new Entry(elapsedSeconds, -10f, heart));
                } else {

                    // The previous point is nearer the midpoint or at the same distance. The old
                    // area drops at the previous point's x, and the new zone starts from -10
                    // there, climbs to the previous value and then continues to the new point.
                    currentEntries.add(new Entry(lastEntry.getX(), -10f, heart));
                    newEntries.add(new Entry(lastEntry.getX(), -10f, heart));
                    newEntries.add(new Entry(lastEntry.getX(), lastEntry.getY(), heart));
                }

            }
            // Runs for every reading after the first, whether or not the zone changed, so the next
            // call compares against this one.
            lastZone = heartZone;
            currentEntries = newEntries;
            lastValue = bpm;
        }

        this.lastEntry = new Entry(elapsedSeconds, bpm, heart);
        newEntries.add(lastEntry);

        // Band points share the bpm point's x. minValue and maxValue also take both rates, so the
        // axis fits the band.
        maxEntries.add(new Entry(elapsedSeconds, heart.getMaxRate(), heart));

        maxValue = Math.max(maxValue, heart.getMaxRate());

        minEntries.add(new Entry(elapsedSeconds, heart.getMinRate(), heart));

        minValue = Math.min(minValue, heart.getMinRate());
    }
}
