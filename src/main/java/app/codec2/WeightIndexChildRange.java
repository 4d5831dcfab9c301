/*
 * Provides a fixed three-band scale from 0 to 10: insufficient in orange below 2, normal in green
 * from 2 to below 5, and good in blue from 5 to below 10. The bands are built without percent
 * text, so getPercentText returns null for each one.
 */
package app.codec2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Weight;

import java.util.ArrayList;
import java.util.List;

public class WeightIndexChildRange extends WeightRangeBase
{

   public WeightIndexChildRange(Weight weight)
   {
      super(weight);
   }


   @Override
   public List getRanges(Context context)
   {
      List ranges= new ArrayList<>();

      ranges.add( new WeightRange( 0f,2f, context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)) );
      ranges.add( new WeightRange( 2f,5f, context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)) );
      // A value of 10 or more matches no band, so getRange falls back to the insufficient band,
      // while getMaxValue reports 10.
      ranges.add( new WeightRange( 5f,10f, context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)) );

      return ranges;
   }

}
