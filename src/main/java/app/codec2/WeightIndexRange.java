/*
 * Provides a fixed six-band scale from 0 to 38 with a green normal band in the middle. Yellow
 * bands sit on either side of it, and the scale climbs to orange and then red above, with red also
 * at the low end. The bands ascend without gaps, which the base class lookups rely on.
 */
package app.codec2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Weight;

import java.util.ArrayList;
import java.util.List;

public class WeightIndexRange extends WeightRangeBase
{

   public WeightIndexRange(Weight weight)
   {
      super(weight);
   }

   @Override
   public List getRanges(Context context)
   {
      List ranges= new ArrayList<>();

      // Because the first band is very bad, any value outside 0 to below 38, such as 40 or a
      // negative number, also resolves to very bad through the fallback to the first band.
      ranges.add( new WeightRange( 0f,14f, context.getString(R.string.weight_result_verybad), ContextCompat.getColor(context, R.color.weight_result_red)) );
      ranges.add( new WeightRange( 14f,18f, context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_yellow)) );
      ranges.add( new WeightRange( 18f,25f, context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)) );
      // This is the only band using the monitor label, and it shares the yellow color with the
      // insufficient band.
      ranges.add( new WeightRange( 25f,28f, context.getString(R.string.weight_result_monitor), ContextCompat.getColor(context, R.color.weight_result_yellow)) );
      ranges.add( new WeightRange( 28f,32f, context.getString(R.string.weight_result_bad), ContextCompat.getColor(context, R.color.weight_result_orange)) );
      ranges.add( new WeightRange( 32f,38f, context.getString(R.string.weight_result_verybad), ContextCompat.getColor(context, R.color.weight_result_red)) );

      return ranges;
   }

}
