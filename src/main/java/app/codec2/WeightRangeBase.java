/*
 * Implements the shared band lookups on top of the getRanges list that each subclass builds. It
 * finds the band that holds a value, and it reports the scale maximum as the last band's upper
 * bound. Both lookups rebuild the list through getRanges on every call.
 */
package app.codec2;

import android.content.Context;

import com.mc.xiaomi1.modelX.Weight;

import java.util.List;

public abstract class WeightRangeBase implements WeightRangeProvider
{
   /**
    * Stored for subclasses; none of the range tables shown read it.
    */
   public final Weight weight;

   public WeightRangeBase(Weight weight)
   {
      this.weight = weight;
   }

   @Override
   public float getMaxValue(Context context)
   {
      List ranges= getRanges(context);
      // This relies on getRanges returning a non-empty list in ascending order. An empty list
      // makes get throw IndexOutOfBoundsException.
      return ((WeightRange)ranges.get( ranges.size()-1)).getMax();
   }


   @Override
   public WeightRange getRange(Context context, float value)
   {
      List ranges= getRanges(context);
      return findRange(ranges, value);
   }


   public WeightRange findRange( List ranges, float value)
   {
      for (Object obj : ranges)
      {
         WeightRange range = (WeightRange) obj;
         // The test uses min inclusive and max exclusive, and the first match in list order wins,
         // so a value on a shared bound such as 18 belongs to the higher band.
         if ( (range.getMin()<=value) && (range.getMax()>value) )
             return range;
      }

      // No range contains the value: fall back to the first one
      return (WeightRange)ranges.get(0);
   }

}
