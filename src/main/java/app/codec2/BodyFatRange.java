/*
 * Builds the three-band scale used to rate a body-fat percentage, picking one of sixteen fixed
 * tables from two settings read from UserPreferences: the isGEnabled flag and the value of
 * getDayCount. Each table has an insufficient band in orange, a normal band in green and a good
 * band in blue. Each band also carries a display string such as "36-43%". The returned list feeds
 * the inherited WeightRangeBase lookups. Those lookups match a value with min inclusive and max
 * exclusive, and take the top band's max as the scale maximum.
 */
package app.codec2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Weight;

import java.util.ArrayList;
import java.util.List;

public class BodyFatRange extends WeightRangeBase
{
   public BodyFatRange(Weight weight)
   {
      super(weight);
   }

   /**
    * Builds a new list on every call and resolves every label and color from the given Context
    * each time. Because nothing is cached, each getRange or getMaxValue call from the base class
    * rebuilds the whole table.
    */
   @Override
   public List getRanges(Context context)
   {
      // The settings are read on each call, so a changed preference takes effect the next time any
      // lookup runs.
      UserPreferences settings = UserPreferences.getInstance(context);

      // The list is a raw List holding only WeightRange objects; WeightRangeBase casts each
      // element back to WeightRange.
      List ranges = new ArrayList<>();
      // The flag selects one of two families of tables. The flagged family has lower cut points;
      // for example, in the first bracket the cuts are 36 and 43 instead of 44 and 57.
      if (settings.isGEnabled())
      {
         // The chain tests the upper limits 14, 19, 29, 39, 49, 59 and 69 in that order, and the
         // first limit not exceeded picks the table. Anything above 69 takes the final else. A
         // zero or negative day count lands in this first bracket.
         if (settings.getDayCount() <= 14)
         {
            // The first band starts at 0. It is also the band findRange returns when no band
            // matches, such as for a negative value or for exactly 100.
            ranges.add(new WeightRange(0f, 36f, "<36%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            // Each band's upper bound equals the next band's lower bound, so the three bands cover
            // 0 to 100 with no gap. A value of exactly 36 falls here because min is inclusive,
            // while 43 moves on to the good band.
            ranges.add(new WeightRange(36f, 43f, "36-43%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            // The top bound of 100 is what getMaxValue reports. Since max is exclusive, 100 itself
            // matches no band and falls back to the insufficient band.
            ranges.add(new WeightRange(43f, 100f, ">43%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else if (settings.getDayCount() <= 19)
         {
            // For example, a day count of 17 fails the limit of 14 and passes the limit of 19, so
            // this table applies and a value of 40 rates as normal.
            ranges.add(new WeightRange(0f, 35f, "<35%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(35f, 41f, "35-41%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(41f, 100f, ">41%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else if (settings.getDayCount() <= 29)
         {
            // Worked example: a day count of 25 reaches this table, and a value of 36.5 satisfies
            // 34 <= 36.5 < 39, so it rates normal in green. A value of exactly 39 rates good.
            ranges.add(new WeightRange(0f, 34f, "<34%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(34f, 39f, "34-39%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(39f, 100f, ">39%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else if (settings.getDayCount() <= 39)
         {
            // In this family the normal band narrows from 7 points (36-43) to 6 (35-41) and then
            // stays 5 points wide from this bracket onward, while both cuts move down.
            ranges.add(new WeightRange(0f, 33f, "<33%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(33f, 38f, "33-38%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(38f, 100f, ">38%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else if (settings.getDayCount() <= 49)
         {
            // The cuts drop by 2 here, from 33/38 to 31/36, whereas most neighbouring brackets
            // move by 1.
            ranges.add(new WeightRange(0f, 31f, "<31%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(31f, 36f, "31-36%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(36f, 100f, ">36%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else if (settings.getDayCount() <= 59)
         {
            // Keep the numbers in percentText in step with the min and max passed beside them;
            // nothing checks that they agree.
            ranges.add(new WeightRange(0f, 29f, "<29%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(29f, 34f, "29-34%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(34f, 100f, ">34%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else if (settings.getDayCount() <= 69)
         {
            // Bracket for day counts above 59 and up to 69.
            ranges.add(new WeightRange(0f, 28f, "<28%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(28f, 33f, "28-33%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(33f, 100f, ">33%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else
         {
            // Final else for any day count above 69; in this family it has the lowest cut points,
            // 27 and 32.
            ranges.add(new WeightRange(0f, 27f, "<27%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(27f, 32f, "27-32%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(32f, 100f, ">32%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
      }
      else
      {
         // The second family repeats the same bracket limits in the same order, so changing a
         // limit means editing both chains.
         if (settings.getDayCount() <= 14)
         {
            // In this family the normal band is wider and narrows as the day count grows: 13
            // points here (44-57), then 13, 12, 11, 10, and 9 for the last three brackets.
            ranges.add(new WeightRange(0f, 44f, "<44%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(44f, 57f, "44-57%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(57f, 100f, ">57%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else if (settings.getDayCount() <= 19)
         {
            ranges.add(new WeightRange(0f, 43f, "<43%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(43f, 56f, "43-56%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(56f, 100f, ">56%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else if (settings.getDayCount() <= 29)
         {
            ranges.add(new WeightRange(0f, 42f, "<42%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(42f, 54f, "42-54%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(54f, 100f, ">54%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else if (settings.getDayCount() <= 39)
         {
            ranges.add(new WeightRange(0f, 41f, "<41%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(41f, 52f, "41-52%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(52f, 100f, ">52%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else if (settings.getDayCount() <= 49)
         {
            ranges.add(new WeightRange(0f, 40f, "<40%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(40f, 50f, "40-50%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            // Here both bounds of the normal band are round numbers, 40 and 50, a width of 10.
            ranges.add(new WeightRange(50f, 100f, ">50%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else if (settings.getDayCount() <= 59)
         {
            ranges.add(new WeightRange(0f, 39f, "<39%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(39f, 48f, "39-48%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(48f, 100f, ">48%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else if (settings.getDayCount() <= 69)
         {
            ranges.add(new WeightRange(0f, 38f, "<38%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(38f, 47f, "38-47%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(47f, 100f, ">47%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
         else
         {
            // Final else for day counts above 69, with cuts at 37 and 46.
            ranges.add(new WeightRange(0f, 37f, "<37%", context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)));
            ranges.add(new WeightRange(37f, 46f, "37-46%", context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)));
            ranges.add(new WeightRange(46f, 100f, ">46%", context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)));
         }
      }


      // Every branch adds exactly three bands, so the list is never empty. The base class's get(0)
      // fallback and last-band max depend on that.
      return ranges;
   }
}
