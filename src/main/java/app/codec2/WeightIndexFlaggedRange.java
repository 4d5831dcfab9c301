/*
 * Provides a five-band scale running from very good to very bad, colored blue, light blue, green,
 * orange and red. It chooses between two fixed tables using the isGEnabled preference. The
 * preference is read on every getRanges call, so the inherited getRange and getMaxValue always
 * follow its current value.
 */
package app.codec2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Weight;

import java.util.ArrayList;
import java.util.List;

public class WeightIndexFlaggedRange extends WeightRangeBase
{
   public WeightIndexFlaggedRange(Weight weight)
   {
      super(weight);
   }

   @Override
   public List getRanges(Context context)
   {
      List ranges= new ArrayList<>();
      // With the flag set the scale ends at 42, otherwise at 35. For example, a value of 25 rates
      // normal under the first table but bad under the second, where the bad band starts at 24.
      if (UserPreferences.getInstance(context).isGEnabled())
      {
         ranges.add( new WeightRange( 0f,14f, context.getString(R.string.weight_result_verygood), ContextCompat.getColor(context, R.color.weight_result_blue)) );
         ranges.add( new WeightRange( 14f,23f, context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_bluelight)) );
         ranges.add( new WeightRange( 23f,27f, context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)) );
         ranges.add( new WeightRange( 27f,33f, context.getString(R.string.weight_result_bad), ContextCompat.getColor(context, R.color.weight_result_orange)) );
         // A value of 42 or above matches nothing and falls back to the first band, very good,
         // even though the top band is very bad.
         ranges.add( new WeightRange( 33f,42f, context.getString(R.string.weight_result_verybad), ContextCompat.getColor(context, R.color.weight_result_red)) );
      }
      else
      {
         ranges.add( new WeightRange( 0f,15f, context.getString(R.string.weight_result_verygood), ContextCompat.getColor(context, R.color.weight_result_blue)) );
         ranges.add( new WeightRange( 15f,20f, context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_bluelight)) );
         ranges.add( new WeightRange( 20f,24f, context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)) );
         ranges.add( new WeightRange( 24f,27f, context.getString(R.string.weight_result_bad), ContextCompat.getColor(context, R.color.weight_result_orange)) );
         ranges.add( new WeightRange( 27f,35f, context.getString(R.string.weight_result_verybad), ContextCompat.getColor(context, R.color.weight_result_red)) );
      }

      return ranges;
   }

}
