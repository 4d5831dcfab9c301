/*
 * Declares what a rating scale offers: its bands, the band holding a given value, and its top
 * bound, each resolved with an Android Context.
 */
package app.codec2;

import android.content.Context;

import java.util.List;

public interface WeightRangeProvider
{
   float getMaxValue(Context context);
   WeightRange getRange(Context context, float value);
   List getRanges(Context context);
}
