/*
 * Provides a fixed three-band scale from 0 to 25 where lower is better: good in green below 10,
 * bad in orange from 10 to below 15, and very bad in red from 15 to below 25. No percent text is
 * set.
 */
package app.codec2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Weight;

import java.util.ArrayList;
import java.util.List;

public class WeightIndexSmallRange extends WeightRangeBase
{
   
   public WeightIndexSmallRange(Weight weight)
   {
      super(weight);
   }
   
   
   @Override
   public List getRanges(Context context)
   {
      List ranges= new ArrayList<>();
      
      ranges.add( new WeightRange( 0f,10f, context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_green)) );
      ranges.add( new WeightRange( 10f,15f, context.getString(R.string.weight_result_bad), ContextCompat.getColor(context, R.color.weight_result_orange)) );
      // A value of 25 or above matches nothing and falls back to the first band, so it is reported
      // as good.
      ranges.add( new WeightRange( 15f,25f, context.getString(R.string.weight_result_verybad), ContextCompat.getColor(context, R.color.weight_result_red)) );
      
      return ranges;
   }
   
}
