/*
 * Splits a stream of heart records into six chart series, one per heart zone, so each stretch of
 * the line is drawn and filled in its zone's color. addHeart asks each record for its zone and
 * passes it to addEntry, which appends an Entry at seconds since startTime. On every zone change,
 * addEntry also adds bridging points at a -10 baseline. The running min and max bpm feed the
 * interface getters, and createDataSets wraps the six lists in styled LineDataSets. Bridging
 * points reuse the previous entry's x, so points are laid out in the order records arrive.
 */
package app.bytes;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineDataSet.Mode;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NumericSettings;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;

import java.util.ArrayList;
import java.util.List;

public class HeartZoneChart implements HeartChartSource {
   /**
    * maxHeart starts at 0, so getMaxValue returns 0 before any record. minHeart starts at
    * Integer.MAX_VALUE as a no-data marker, which getMinValue turns into 0.
    */
   public int maxHeart;
   public int minHeart = Integer.MAX_VALUE;
   public Entry lastEntry;
   /**
    * Float.MIN_VALUE is the smallest positive float, and no int bpm converts to it, so it can mark
    * that no point has been added yet.
    */
   public float lastValue = Float.MIN_VALUE;
   public int lastZone = -1;
   /**
    * currentEntries is the zone list that received the last point; on a zone change, bridging
    * points are appended to it before switching.
    */
   public List<Entry> currentEntries;
   public List<Entry> zone1Entries;
   public List<Entry> zone2Entries;
   public List<Entry> zone3Entries;
   public List<Entry> zone4Entries;
   public List<Entry> zone5Entries;
   public List<Entry> zone6Entries;
   public final long startTime;

   public HeartZoneChart(long startTime) {
      this.startTime = startTime;
      this.zone1Entries = new ArrayList<>();
      this.zone2Entries = new ArrayList<>();
      this.zone3Entries = new ArrayList<>();
      this.zone4Entries = new ArrayList<>();
      this.zone5Entries = new ArrayList<>();
      this.zone6Entries = new ArrayList<>();
      // Points would go to zone 6 until the first addEntry replaces this with the first record's
      // list.
      this.currentEntries = this.zone6Entries;
   }

   /**
    * Updates the running min and max, converts the timestamp to elapsed seconds, and appends the
    * point to list. The first call only sets lastValue, lastZone and currentEntries, with no
    * bridging.
    */
   private void addEntry(Heart heart, List<Entry> list, int newZone) {
      int value = heart.getBpm();
      this.maxHeart = Math.max(this.maxHeart, value);
      this.minHeart = Math.min(this.minHeart, value);
      int time = this.toElapsedSeconds(heart.getTimestamp2());
      if (this.lastValue == Float.MIN_VALUE) {
         this.lastValue = value;
         this.lastZone = newZone;
         this.currentEntries = list;
      } else {
         // On a zone change, close the previous series and open the new one at the
         // point nearer to the midpoint, dropping both to the baseline so the fills meet.
         if (newZone != this.lastZone && this.lastEntry != null) {
            // Worked case: the previous point is (100 s, 90 bpm) in zone 2, and a new 131 bpm
            // arrives at 110 s in zone 3. mx = round(110.5) = 111, jumpUp is 21 and jumpDown is
            // 20, so the first branch runs: zone 2 gets (110,131) and (110,-10), zone 3 gets
            // (110,-10), then (110,131) below. With 130 instead, mx is 110 and both jumps are 20.
            // The tie falls to the else branch, which bridges at x 100 and repeats (100,90) in
            // zone 3.
            float mx = Math.round((this.lastEntry.getY() + value) / 2.0f);
            float jumpUp = Math.abs(mx - this.lastEntry.getY());
            float jumpDown = Math.abs(mx - value);
            if (jumpUp > jumpDown) {
               this.currentEntries.add(new Entry(time, value, heart));
               this.currentEntries.add(new Entry(time, -10.0f, heart));
               list.add(new Entry(time, -10.0f, heart));
            } else {
               this.currentEntries.add(new Entry(this.lastEntry.getX(), -10.0f, heart));
               list.add(new Entry(this.lastEntry.getX(), -10.0f, heart));
               list.add(new Entry(this.lastEntry.getX(), this.lastEntry.getY(), heart));
            }
         }

         // These updates run on every later point, zone change or not, so the next change bridges
         // from this one.
         this.lastZone = newZone;
         this.currentEntries = list;
         this.lastValue = value;
      }

      // lastEntry is a new Entry, separate from any bridging copy, and is what the next zone
      // change measures from.
      this.lastEntry = new Entry(time, value, heart);
      list.add(this.lastEntry);
   }

   /**
    * Builds one LineDataSet per zone list with the same curve, width and fill alpha of 180,
    * differing only in color. Colors come from user preferences, with the gm value used for zone
    * 2. isSummary swaps zone 6's flat fill for a fading drawable.
    */
   @Override
   public List createDataSets(Context context, boolean isSummary) {
      UserPreferences userPreferences = UserPreferences.getInstance(context);
      List sets = new ArrayList();
      int colorHeart = ContextCompat.getColor(context, R.color.heart);
      int zone1Color = userPreferences.getHeartZone1Color(context);
      int gm = userPreferences.gmValue(context);
      int zone3Color = userPreferences.getHeartZone3Color(context);
      int zone4Color = userPreferences.getHeartZone4Color(context);
      int zone5Color = userPreferences.getHeartZone5Color(context);
      int zone6Color = userPreferences.getHeartZoneColor(context);
      LineDataSet set = new LineDataSet(this.zone1Entries, "Zone1");
      set.setMode(Mode.HORIZONTAL_BEZIER);
      set.setCubicIntensity(0.1F);
      set.setDrawCircles(false);
      set.setLineWidth(2.0f);
      set.setCircleRadius(1.1f);
      set.setCircleColor(colorHeart);
      set.setColor(zone1Color);
      set.setFillColor(zone1Color);
      set.setFillAlpha(180);
      set.setDrawFilled(true);
      set.setDrawHorizontalHighlightIndicator(true);
      set.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
      LineDataSet zone2 = new LineDataSet(this.zone2Entries, "Zone2");
      zone2.setMode(Mode.HORIZONTAL_BEZIER);
      zone2.setCubicIntensity(0.1F);
      zone2.setDrawCircles(false);
      zone2.setLineWidth(2.0f);
      zone2.setCircleRadius(1.1f);
      zone2.setCircleColor(colorHeart);
      zone2.setColor(gm);
      zone2.setFillColor(gm);
      zone2.setFillAlpha(180);
      zone2.setDrawFilled(true);
      zone2.setDrawHorizontalHighlightIndicator(true);
      zone2.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
      LineDataSet zone3 = new LineDataSet(this.zone3Entries, "Zone3");
      zone3.setMode(Mode.HORIZONTAL_BEZIER);
      zone3.setCubicIntensity(0.1F);
      zone3.setDrawCircles(false);
      zone3.setLineWidth(2.0f);
      zone3.setCircleRadius(1.1f);
      zone3.setCircleColor(colorHeart);
      zone3.setColor(zone3Color);
      zone3.setFillColor(zone3Color);
      zone3.setFillAlpha(180);
      zone3.setDrawFilled(true);
      zone3.setDrawHorizontalHighlightIndicator(true);
      zone3.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
      LineDataSet zone4 = new LineDataSet(this.zone4Entries, "Zone4");
      zone4.setMode(Mode.HORIZONTAL_BEZIER);
      zone4.setCubicIntensity(0.1F);
      zone4.setDrawCircles(false);
      zone4.setLineWidth(2.0f);
      zone4.setCircleRadius(1.1f);
      zone4.setCircleColor(colorHeart);
      zone4.setColor(zone4Color);
      zone4.setFillColor(zone4Color);
      zone4.setFillAlpha(180);
      zone4.setDrawFilled(true);
      zone4.setDrawHorizontalHighlightIndicator(true);
      zone4.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
      LineDataSet zone5 = new LineDataSet(this.zone5Entries, "Zone5");
      zone5.setMode(Mode.HORIZONTAL_BEZIER);
      zone5.setCubicIntensity(0.1F);
      zone5.setDrawCircles(false);
      zone5.setLineWidth(2.0f);
      zone5.setCircleRadius(1.1f);
      zone5.setCircleColor(colorHeart);
      zone5.setColor(zone5Color);
      zone5.setFillColor(zone5Color);
      zone5.setFillAlpha(180);
      zone5.setDrawFilled(true);
      zone5.setDrawHorizontalHighlightIndicator(true);
      zone5.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
      LineDataSet zone6 = new LineDataSet(this.zone6Entries, "Zone6");
      zone6.setMode(Mode.HORIZONTAL_BEZIER);
      zone6.setCubicIntensity(0.1F);
      zone6.setDrawCircles(false);
      zone6.setLineWidth(2.0f);
      zone6.setCircleRadius(1.1f);
      zone6.setCircleColor(colorHeart);
      zone6.setColor(zone6Color);
      if (isSummary) {
         zone6.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.graph_heart_zone6_fill_fade));
      } else {
         zone6.setFillColor(zone6Color);
         zone6.setFillAlpha(180);
      }

      zone6.setDrawFilled(true);
      zone6.setDrawHorizontalHighlightIndicator(true);
      zone6.setHighLightColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
      // Sets are listed from zone 6 down to zone 1; the chart draws them in list order, so zone 1
      // is painted last where fills overlap.
      sets.add(zone6);
      sets.add(zone5);
      sets.add(zone4);
      sets.add(zone3);
      sets.add(zone2);
      sets.add(set);
      return sets;
   }

   /**
    * Whole seconds from startTime, truncated toward zero: a timestamp 65 500 ms after start gives
    * 65, and earlier timestamps give negative values.
    */
   @Override
   public int toElapsedSeconds(long timestamp) {
      return (int)((timestamp - this.startTime) / 1000L);
   }

   @Override
   public void addHearts(List heartList, NumericSettings basic) {
      for(Object o : heartList) {
         Heart item = (Heart)o;
         this.addHeart(item, basic);
      }

   }

   @Override
   public int getMinValue() {
      return this.minHeart == Integer.MAX_VALUE ? 0 : this.minHeart;
   }

   @Override
   public int getMaxValue() {
      return this.maxHeart;
   }

   /**
    * Null records are skipped. Zones 1 to 5 go to their own lists, and any other zone value, 6 or
    * otherwise, lands in zone 6.
    */
   public void addHeart(Heart heart, NumericSettings basic) {
      if (heart != null) {
         int value = heart.getZone(basic);
         if (value == 1) {
            this.addEntry(heart, this.zone1Entries, value);
         } else if (value == 2) {
            this.addEntry(heart, this.zone2Entries, value);
         } else if (value == 3) {
            this.addEntry(heart, this.zone3Entries, value);
         } else if (value == 4) {
            this.addEntry(heart, this.zone4Entries, value);
         } else if (value == 5) {
            this.addEntry(heart, this.zone5Entries, value);
         } else {
            this.addEntry(heart, this.zone6Entries, value);
         }
      }

   }
}
