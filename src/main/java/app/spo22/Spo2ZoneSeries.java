/*
 * Turns SpO2 samples into MPAndroidChart line entries, split into four lists by zone, plus
 * full-series max and min lists and the running value range. addSample drops null and zero
 * readings and routes each sample by zone to addToZone. addToZone scales the value, converts the
 * time to seconds since startTime and, when the zone changes, inserts points at y -10 so each
 * zone's filled shape closes rather than being smoothed into the next zone. Samples must arrive in
 * time order, because each one is compared with the previous one held in lastEntry and
 * currentZone. buildDataSets styles the lists and returns them in drawing order.
 */
package app.spo22;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Spo2;

import java.util.ArrayList;
import java.util.List;

public class Spo2ZoneSeries extends BaseZoneSeries {
	/**
	 * Epoch milliseconds. Entry x values are whole seconds relative to this.
	 */
	public final long startTime;
	/**
	 * Plotted y is (raw - baseline) * scale, truncated. For example, raw 95 with baseline 80 and
	 * scale 2 gives 30. The one-argument constructor uses 1 and 0, so raw values plot unchanged.
	 */
	public final int baseline;
	public final float scale;
	
	public List zone1Entries;
	public List zone2Entries;
	public List zone3Entries;
	public List zone4Entries;
	public List maxEntries;
	public List minEntries;
	
	/**
	 * Previous sample's state. lastValue equal to Float.MIN_VALUE means no sample yet, and since
	 * every stored value is an int cast to float it can never equal that value.
	 */
	public Entry lastEntry;
	public float lastValue;
	public int currentZone;
	public List currentEntries;
	/**
	 * Starts at 0, so getMaxValue never reports a value below 0.
	 */
	public int maxValue;
	public int minValue;
	
	public Spo2ZoneSeries(long startTime) {
		this(startTime, 1f,0);
	}
	
	public Spo2ZoneSeries(long startTime, float scale, int baseline) {
		this.minValue = Integer.MAX_VALUE;
		this.lastValue = Float.MIN_VALUE;
		this.currentZone = -1;
		this.startTime = startTime;
		this.scale = scale;
		this.baseline = baseline;
		zone1Entries = new ArrayList();
		zone2Entries = new ArrayList();
		zone3Entries = new ArrayList();
		zone4Entries = new ArrayList();
		maxEntries = new ArrayList();
		minEntries = new ArrayList();
		// Placeholder until the first sample sets the real zone list.
		currentEntries = zone4Entries;
	}
	
	public void addSamples(List<Spo2> list) {
		for (Spo2 spo2 : list) {
			addSample(spo2);
		}
	}
	
	public void addSample(Spo2 sample) {
		if (sample == null) {
			return;
		}
		int val = sample.getValue();
		if (val == 0) {
			return;
		}
		
		// Zone 0 maps to the first list, 1 to the second and 2 to the third. Every other zone
		// number, including negative ones, goes to the fourth list.
		int zone = sample.getZone();
		if (zone == 0) {
			addToZone(sample, zone1Entries, zone);
		}
		else if (zone == 1) {
			addToZone(sample, zone2Entries, zone);
		}
		else if (zone == 2) {
			addToZone(sample, zone3Entries, zone);
		}
		else {
			addToZone(sample, zone4Entries, zone);
		}
	}
	
	public final void addToZone(Spo2 sample, List zoneEntries, int zone) {
		// The int cast truncates toward zero, so 94.7 becomes 94.
		int val = (int)((sample.getValue() - baseline) * scale);
		maxValue = Math.max(maxValue, val);
		minValue = Math.min(minValue, val);
		
		int time = secondsSinceStart(sample.getTimestamp());
		
		// The first sample only records state; there is nothing yet to bridge from.
		if (lastValue == Float.MIN_VALUE) {
			lastValue = (float) val;
			currentZone = zone;
			currentEntries = zoneEntries;
		}
		else {
			// Special handling: in regards to smooth: do not smooth from one zone to another
			if (zone != currentZone) {
				// Non-null after the first sample, so every zone change after it inserts bridge
				// points.
				if (lastEntry != null) {
					// Math.round rounds half up. For example, last y 91 and new val 96 give avg
					// 94; the distance to the previous point is 3 and to the new point is 2, so
					// the first branch runs. Last y 96 and new val 91 also give avg 94, but the
					// distances are 2 and 3, so the else branch runs.
					int avg = Math.round((lastEntry.getY() + val) / 2f);
					// will be draw / or \
					if (Math.abs(avg - lastEntry.getY()) > Math.abs(avg - val)) {
						// The old zone draws the connecting segment up to the new point and then
						// drops to -10 at the new x. The new zone starts from -10 at that same x,
						// and its real point is appended further down.
						currentEntries.add(new Entry(time, val, sample)); // fill the gap (draw diagonal)
						currentEntries.add(new Entry(time, -10, sample)); // resume end
						zoneEntries.add(new Entry(time, -10, sample));
					}
					else {
						// Here the new zone draws the segment instead. The old zone closes at -10
						// at the previous x, and the new zone rises from -10 to the previous point
						// before the new point is appended.
						currentEntries.add(new Entry(lastEntry.getX(), -10, sample)); // End point
						zoneEntries.add(new Entry(lastEntry.getX(), -10, sample)); // Draw diagonal
						zoneEntries.add(new Entry(lastEntry.getX(), lastEntry.getY(), sample));
					}
				}
			}
			
			currentZone = zone;
			currentEntries = zoneEntries;
			lastValue = (float) val;
		}
		lastEntry = new Entry(time, val, sample);
		zoneEntries.add(lastEntry);
		// Every accepted sample also goes into the max and min lists, whatever its zone, so they
		// trace the whole series without bridge points.
		maxEntries.add(new Entry(time, val, sample));
		maxValue = Math.max(maxValue, val);
		minEntries.add(new Entry(time, val, sample));
		minValue = Math.min(minValue, val);
	}
	
	/**
	 * Each zone list becomes a filled horizontal-bezier line. Zone 1 gets a denser fill alpha, 220
	 * instead of 180.
	 */
	public List buildDataSets(Context context, boolean isToday) {
		int zoneColor = ContextCompat.getColor(context, R.color.heart);
		int color0 = ContextCompat.getColor(context, R.color.weight_result_bluelight);
		int color1 = ContextCompat.getColor(context, R.color.weight_result_green);
		int color2 = ContextCompat.getColor(context, R.color.weight_result_yellow);
		int color3 = ContextCompat.getColor(context, R.color.weight_result_red);
		int backColor = ContextCompat.getColor(context, R.color.background);
		
		LineDataSet set0 = new LineDataSet(zone1Entries, "Zone1");
		set0.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
		set0.setCubicIntensity(0.1f);
		set0.setDrawCircles(false);
		set0.setLineWidth(1.6f);
		set0.setCircleRadius(1.7f);
		set0.setCircleColor(zoneColor);
		set0.setColor(color0);
		set0.setFillColor(color0);
		
		set0.setFillAlpha(220);
		set0.setDrawFilled(true);
		set0.setDrawHorizontalHighlightIndicator(true);
		set0.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
		
		LineDataSet set1 = new LineDataSet(zone2Entries, "Zone2");
		set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
		set1.setCubicIntensity(0.1f);
		set1.setDrawCircles(false);
		set1.setLineWidth(1.6f);
		set1.setCircleRadius(1.7f);
		set1.setCircleColor(zoneColor);
		set1.setColor(color1);
		set1.setFillColor(color1);
		
		set1.setFillAlpha(180);
		set1.setDrawFilled(true);
		set1.setDrawHorizontalHighlightIndicator(true);
		set1.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
		
		LineDataSet set2 = new LineDataSet(zone3Entries, "Zone3");
		set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
		set2.setCubicIntensity(0.1f);
		set2.setDrawCircles(false);
		set2.setLineWidth(1.6f);
		set2.setCircleRadius(1.7f);
		set2.setCircleColor(zoneColor);
		set2.setColor(color2);
		set2.setFillColor(color2);
		
		set2.setFillAlpha(180);
		set2.setDrawFilled(true);
		set2.setDrawHorizontalHighlightIndicator(true);
		set2.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
		
		LineDataSet set3 = new LineDataSet(zone4Entries, "Zone4");
		set3.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
		set3.setCubicIntensity(0.1f);
		set3.setDrawCircles(false);
		set3.setLineWidth(1.6f);
		set3.setCircleRadius(1.7f);
		set3.setCircleColor(zoneColor);
		set3.setColor(color3);
		set3.setFillColor(color3);
		
		set3.setFillAlpha(180);
		set3.setDrawFilled(true);
		set3.setDrawHorizontalHighlightIndicator(true);
		set3.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
		
		// Show min/max //
		LineDataSet maxSet = new LineDataSet(maxEntries, "ZoneMax");
		maxSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
		// Cubic intensity 0.95 against 0.1 for the zones gives the envelope a much rounder curve,
		// and its 0.01 line width leaves only the fill visible.
		maxSet.setCubicIntensity(0.95f);
		maxSet.setDrawCircles(false);
		maxSet.setLineWidth(0.01f);
		maxSet.setFillColor(color3);
		maxSet.setColor(color3);
		
		maxSet.setFillAlpha(70);
		maxSet.setDrawFilled(true);
		maxSet.setDrawHorizontalHighlightIndicator(true);
		maxSet.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
		
		LineDataSet minSet = new LineDataSet(minEntries, "ZoneMin");
		minSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
		minSet.setCubicIntensity(0.95f);
		minSet.setDrawCircles(false);
		minSet.setLineWidth(0.01f);
		minSet.setColor(backColor);
		// Background colour at full alpha, so the fill looks like empty chart area.
		minSet.setFillColor(backColor);
		minSet.setDrawFilled(true);
		
		minSet.setFillAlpha(255);
		minSet.setDrawHorizontalHighlightIndicator(true);
		minSet.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
		
		// The list order is the drawing order: the max envelope first, then zones 4 down to 1, so
		// later sets draw over earlier ones.
		List dataSets = new ArrayList();
		dataSets.add(maxSet);
		dataSets.add(set3);
		dataSets.add(set2);
		dataSets.add(set1);
		dataSets.add(set0);
		return dataSets;
	}
	
	public int secondsSinceStart(long value) {
		// Integer division truncates toward zero, so 1999 ms gives 1 and -500 ms gives 0. Samples
		// before startTime get negative x values.
		return (int) ((value - startTime) / 1000);
	}
	
	public int getMaxValue() {
		return maxValue;
	}
	
	public int getMinValue() {
		// Integer.MAX_VALUE means no sample was accepted, and it is reported as 0.
		if (minValue == Integer.MAX_VALUE) {
			return 0;
		}
		return minValue;
	}
}
